// Starts the app under Robolectric as a phone would: the launcher icon, the launch screen's
// countdown, the first-launch agreement, then the home screen with a location fix. Each screen's
// texts are printed and its picture saved under target/screens.
package com.dravelix.alsd.start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.view.ViewRootImpl;

import com.dravelix.alsd.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.setUp();
        // This JVM cannot load Fresco's native library: its image memory lives in Java buffers instead.
        Fresco.initialize(Host.app(), ImagePipelineConfig.newBuilder(Host.app()).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        Activity launch = Host.launch();
        Host.show("1-launch", launch);
        Host.idleFor(4000);
        Dialog agreement = ShadowDialog.getLatestDialog();
        Host.show("2-agreement", agreement);
        agreement.findViewById(R.id.btnConfirm).performClick();
        Host.settle();
        Activity home = Host.follow();
        Host.fix(39.9087, 116.3975, "天安门");
        // Robolectric keeps windows app-invisible (and undrawn); shown, the banner's Fresco views load their
        // first image from the server stand-in, which fades in once drawn.
        ((ViewRootImpl) home.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        SimpleDraweeView banner = (SimpleDraweeView) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.xBanner)).getChildAt(0)).getChildAt(0);
        Host.await(() -> banner.getHierarchy().hasImage());
        home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        Host.idleFor(1000);
        Host.show("3-home", home);
    }
}
