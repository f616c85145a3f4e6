/*
 * Serves ad settings from the stubs/adsettings folder through a local AdSettingsServer and points
 * Constant's two ad URLs at it. It grants the camera and storage permissions and launches
 * whichever activity the manifest's launch intent names. It then alternates real sleeps with runs
 * of the paused main looper so background work and posted delays can finish. Finally it prints the
 * visible text and identified image views of the window and of any showing dialog, and draws the
 * window into target/home-screen.png. The server is stopped even when a step throws.
 */
package com.example.asp_win_7.makemeoldfacereading;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.asp_win_7.makemeoldfacereading.model.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import adsettings.AdSettingsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: runs the app in Robolectric as a user starts it and prints the home screen.
 * Not part of the plain test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AdSettingsServer server = AdSettingsServer.start(new File("stubs/adsettings"));
        try {
            // Set before the launch so the launched screens use this server's addresses.
            Constant.adsServiceUrl = server.servicesUrl();
            Constant.adsIhalfUrl = server.iconsUrl();
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            // The launcher class is read from the manifest's launch intent, not named, so the run
            // follows whatever activity the manifest declares.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through resume and makes it visible, so the decor view
            // has a laid-out size for the drawing below.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("Launched " + launcher.getSimpleName() + ", splash showing");
            // the ad settings arrive from the stand-in, the splash finishes its work, then its delay
            for (int i = 0; i < 50; i++) {
                // Each round sleeps 100 ms of real time so other threads can progress, then
                // advances the main looper by 100 ms; 50 rounds give about 5 s of each.
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            // A further 4 s of looper time only, with no real waiting, for delays posted after the
            // work above.
            ShadowLooper.idleMainLooper(Duration.ofSeconds(4).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);

            System.out.println("Home screen:");
            print(activity.getWindow().getDecorView(), "  ");
            // A dialog has its own window, so it isn't under the activity's decor view and is
            // printed on its own.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog on top:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
            View root = activity.getWindow().getDecorView();
            // Sized to the laid-out decor view; under the NATIVE graphics mode the draw produces
            // real pixels for the PNG.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/home-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only text views with non-empty text, and image views that have an id, are printed; an
        // image view has no text, so it is reported by its resource entry name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            System.out.println(indent + "image button: " + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children print at the same indent, so the output is a flat list in traversal
                // order.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
