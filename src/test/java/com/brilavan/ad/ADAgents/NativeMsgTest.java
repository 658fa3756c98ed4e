/*
 * Covers KSAgent's message ads end to end: turning a KsNativeAd into NativeAdData, rendering it
 * into the activity content through NativeMsgView, the reports for show, click and close, and the
 * forwarding of download and video events. Each helper places its ad under 9L, so every param here
 * uses code "9".
 */
package com.brilavan.ad.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.NativeMsgView;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeMsgTest extends AdTestBase {

    /**
     * The test cases map materialType 1 to "video", 2 to "SignleImg", 3 to "GroupImgs", and treat
     * 4 as unknown.
     */
    private KsNativeAd nativeAd(int materialType, KsImage... images) {
        KsNativeAd ad = new KsNativeAd();
        ad.appName = "Title";
        ad.adDescription = "Desc";
        ad.materialType = materialType;
        ad.imageList = Arrays.asList(images);
        inventory.put(9L, List.of(ad));
        return ad;
    }

    private KsNativeAd videoAd() {
        KsNativeAd ad = nativeAd(1);
        // The cover path points at no file; the video view is a bare View.
        ad.videoCoverImage = new KsImage("file:/none/cover.png");
        ad.videoView = new View(app);
        return ad;
    }

    private static View shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws when nothing matches, so each call doubles as an assertion that the text
        // is shown.
        return found.get(0);
    }

    @Test
    public void singleImageMessageAdLoadsOpensShowsClicksAndCloses() throws Exception {
        File png = File.createTempFile("adimage", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 4 by 4 PNG lets the background decode succeed.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = png.toURI().toString();
        nativeAd(2, new KsImage(url));
        ADParam param = new ADParam(3, "9");
        agent.loadMsg(param);
        NativeAdData data = param.getNativeData();
        assertEquals("SignleImg", data.getRenderType());
        assertEquals(List.of(url), data.getImageList());
        Activity activity = startActivity();
        agent.openMsg(param, new ADContainer(activity));
        NativeMsgView view = agent.msgViews.get(3);
        assertSame(activity.findViewById(android.R.id.content), view.getParent());
        shown(view, "Title");
        shown(view, "Desc");
        shown(view, "立即下载");
        // Child 0 is the content column; in it 0 is the header, 1 the description and 2 the image
        // row, whose first child is the image.
        ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) view.getChildAt(0)).getChildAt(2)).getChildAt(0);
        // Waits at most 250 rounds of 20 ms, about 5 seconds, idling the main looper each round so
        // the posted setImageBitmap runs.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
        view.performClick();
        shown(view, "关闭").performClick();
        // The close tap is expected to detach the view from the content.
        assertNull(view.getParent());
        // OPENSUCC is expected twice, once before and once after SHOW.
        assertEquals(List.of("DATALOADED", "LOADSUCC", "OPENSUCC", "SHOW", "OPENSUCC", "CLICKED", "CLOSED"), events);
    }

    @Test
    public void videoMessageAdShowsItsVideoViewAndAUsedOneFailsTheLoad() {
        KsNativeAd ad = videoAd();
        // With interactionType 2 the button text is expected to differ from the label seen in the
        // image test.
        ad.interactionType = 2;
        ADParam param = new ADParam(4, "9");
        agent.loadMsg(param);
        assertEquals("video", param.getNativeData().getRenderType());
        assertEquals("立即查看", param.getNativeData().getButtonText());
        agent.openMsg(param, new ADContainer(startActivity()));
        // The media view sits in the content column, which sits in the rendered view.
        assertSame(agent.msgViews.get(4), ad.videoView.getParent().getParent());
        events.clear();
        // A second open on the same param is expected to find no data, and reloading the ad whose
        // video view is already shown is expected to fail.
        agent.openMsg(param, new ADContainer(startActivity()));
        agent.loadMsg(param);
        assertEquals(List.of("OPENFAIL  Msg data is null", "DATALOADED",
                "LOADFAIL  Ad type is video,but video is null"), events);
    }

    @Test
    public void imageMessageAdsKeepOnlyValidImagesAndBadAnswersFail() {
        ADParam param = new ADParam(5, "9");
        // The empty URL and the null image are dropped, leaving one URL.
        nativeAd(3, new KsImage(""), null, new KsImage("file:/none/b.png"));
        agent.loadMsg(param);
        assertEquals("GroupImgs", param.getNativeData().getRenderType());
        assertEquals(List.of("file:/none/b.png"), param.getNativeData().getImageList());
        nativeAd(3, new KsImage(""));
        // A group with no valid URL fails the load.
        agent.loadMsg(param);
        nativeAd(2, new KsImage(""), new KsImage("file:/none/b.png"));
        // A single image with an empty first URL fails even though a valid one follows.
        agent.loadMsg(param);
        nativeAd(4, new KsImage("file:/none/b.png"));
        agent.loadMsg(param);
        inventory.put(9L, List.of());
        agent.loadMsg(param);
        // Both a null container and one with no activity fail the open.
        agent.openMsg(param, null);
        agent.openMsg(param, new ADContainer(null));
        // Dropped so the list shows only the outcome of each load and open.
        events.removeIf(e -> e.equals("DATALOADED"));
        assertEquals(List.of("LOADSUCC", "LOADFAIL  Image urls is null", "LOADFAIL  Img url is null",
                "LOADFAIL  Msg is unknown type", "LOADFAIL  Msg load fail,data return empty",
                "OPENFAIL  adContainer is null", "OPENFAIL  adContainer is null"), events);
    }

    @Test
    public void downloadAndVideoEventsReachTheListenersSetOnTheData() {
        KsNativeAd ad = videoAd();
        ADParam param = new ADParam(6, "9");
        agent.loadMsg(param);
        // These calls come before any listener is set on the data, and the expected list holds
        // none of them.
        ad.downloadListener.onProgressUpdate(10);
        ad.videoPlayListener.onVideoPlayStart();
        List<String> heard = new ArrayList<>();
        NativeData data = param.getNativeData();
        data.setDownloadListener(new NativeData.DownloadListener() {
            public void downloadActive(int progress) { heard.add("active " + progress); }
            public void downloadFinished() { heard.add("finished"); }
            public void downloadFailed(int code, String msg) { heard.add("failed " + code); }
            public void appInstalled() { heard.add("installed"); }
        });
        data.setMediaListener(new NativeData.MediaListener() {
            public void onVideoAdStartPlay() { heard.add("start"); }
            public void onVideoAdComplete() { heard.add("complete"); }
            public void onVideoError(int code, String msg) { heard.add("error " + code + " " + msg); }
        });
        ad.downloadListener.onProgressUpdate(50);
        ad.downloadListener.onDownloadFinished();
        // The failure carries no code, and -1 is expected to reach the listener.
        ad.downloadListener.onDownloadFailed();
        ad.downloadListener.onInstalled();
        ad.videoPlayListener.onVideoPlayStart();
        ad.videoPlayListener.onVideoPlayComplete();
        ad.videoPlayListener.onVideoPlayError(1, 2);
        assertEquals(List.of("active 50", "finished", "failed -1", "installed", "start", "complete",
                "error 1 extra:2"), heard);
    }
}
