package com.bellenor.tianshi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bellenor.tianshi.login.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (the host): launches SplashActivity against the replacement
 * server, agrees to the privacy terms, reaches MainActivity, and writes each screen it reaches to
 * target/screens/. Run by the README's start command; not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTest {

    @Test
    public void launch() throws Exception {
        // No agreed() here, so the start shows the privacy dialog.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        shot(privacy.getWindow().getDecorView(), "1-privacy-dialog");
        click(privacy.findViewById(R.id.text_sure));
        // Lets delayed start work run before follow() looks for MainActivity.
        idle(1000);
        Activity main = follow();
        assertTrue(main instanceof MainActivity);
        // About 3 s of wall time in 100 ms looper steps, so server answers arrive and the tab
        // fills before the shot.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            idle(100);
        }
        shot(main.getWindow().getDecorView(), "2-main");
        System.out.println("Screens written to target/screens/");
    }

    private void shot(View view, String name) throws Exception {
        // Fixed 720 by 1280, so every shot is laid out at the same size.
        int w = 720, h = 1280;
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Relative to the working directory the run starts in.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
