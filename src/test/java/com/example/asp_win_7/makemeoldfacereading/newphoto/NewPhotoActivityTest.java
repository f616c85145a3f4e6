/*
 * Robolectric tests for the new-photo flow. A photo arrives from PhotoGalleryActivity or the
 * camera and becomes a 512x512 photo.jpg in a new folder under the images directory.
 * EyesAndMouthFragment then lets the user drag eye and mouth markers, and AgingFragment draws
 * effects and saves the result, opening ShareActivity. The static ALAppController flags choose
 * gallery or camera and are set in setUp before the activity is built. Each step is a fragment in
 * new_photo_container, read through step(), and idle() runs the looper 100 ms so a step is laid
 * out before its views are touched. Native graphics mode makes bitmaps decode and compare for
 * real.
 */
package com.example.asp_win_7.makemeoldfacereading.newphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.asp_win_7.makemeoldfacereading.ALAppController;
import com.example.asp_win_7.makemeoldfacereading.EyesAndMouthView;
import com.example.asp_win_7.makemeoldfacereading.IAB.StoreBilling;
import com.example.asp_win_7.makemeoldfacereading.PhotoGalleryActivity;
import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.datamanager.DataManager;
import com.example.asp_win_7.makemeoldfacereading.home.ShareActivity;
import com.example.asp_win_7.makemeoldfacereading.model.Constant;
import com.example.asp_win_7.makemeoldfacereading.model.FaceVectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.forgetFileProviderRoots;
import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.goOffline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewPhotoActivityTest {
    private NewPhotoActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() throws Exception {
        goOffline();
        forgetFileProviderRoots();
        // The flags are set before the activity is built, so setUp takes the gallery path, which
        // the pick tests answer.
        ALAppController.shouldLaunchPhotoGallery = true;
        ALAppController.isImageCaptured = false;
        activity = Robolectric.buildActivity(NewPhotoActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    @Test
    public void aGalleryPickBecomesA512SquareInANewImageFolderAndTheEyesStepShows() throws Exception {
        pickPhoto();
        // The pick creates exactly one image folder.
        File[] dirs = DataManager.getAllImageDirs();
        assertEquals(1, dirs.length);
        // The 800x600 pick is expected back as a 512 by 512 photo.jpg.
        Bitmap square = BitmapFactory.decodeFile(new File(dirs[0], "photo.jpg").getPath());
        assertEquals(512, square.getWidth());
        assertEquals(512, square.getHeight());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(step() instanceof EyesAndMouthFragment);
    }

    @Test
    public void leavingThePickerCancelsWithoutAPhoto() {
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        // Cancelling the picker finishes the activity with RESULT_CANCELED and creates no folder.
        shadow.receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertEquals(0, DataManager.getAllImageDirs().length);
    }

    @Test
    public void aCameraPhotoIsWrittenToAFileThenMadeSquareInItsFolder() throws Exception {
        // The flags flip to the camera path before a second activity is built.
        ALAppController.shouldLaunchPhotoGallery = false;
        ALAppController.isImageCaptured = true;
        NewPhotoActivity camera = Robolectric.buildActivity(NewPhotoActivity.class).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output extra is a content URI, which the camera writes through.
        assertEquals("content", output.getScheme());

        // The image folder already exists when the capture starts; the test writes the camera's
        // output into it as capture.jpg.
        File dir = DataManager.getAllImageDirs()[0];
        // A 600x800 portrait photo, the other orientation from the gallery pick.
        writePhoto(new File(dir, "capture.jpg"), 600, 800);
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        idle();
        Bitmap square = BitmapFactory.decodeFile(new File(dir, "photo.jpg").getPath());
        assertEquals(512, square.getWidth());
        assertEquals(512, square.getHeight());
        // the photo fills the square to its edges: no black bands
        for (int corner : new int[]{square.getPixel(0, 0), square.getPixel(511, 0), square.getPixel(0, 511), square.getPixel(511, 511)}) {
            // The fill is rgb(200,150,120), and a tolerance of 8 allows for JPEG compression at
            // each of the four corners.
            assertEquals(200, Color.red(corner), 8);
            assertEquals(120, Color.blue(corner), 8);
        }
        // The capture file is deleted once photo.jpg has been written.
        assertFalse(new File(dir, "capture.jpg").exists());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
    }

    @Test
    public void draggingAMarkerMovesItUnderTheLoupeAndNextHandsOnScaledVectors() throws Exception {
        pickPhoto();
        EyesAndMouthFragment eyes = (EyesAndMouthFragment) step();
        EyesAndMouthView touch = eyes.mEyesAndMouthTouchView;
        LoupeView loupe = eyes.getView().findViewById(R.id.loupe_view);
        // The marker centre is in view coordinates, as the touch events are.
        Point start = touch.getLeftEyeCentre();

        long now = SystemClock.uptimeMillis();
        // A drag from the centre by (20,30) shows the loupe while moving, hides it on release, and
        // leaves the centre within one pixel of the end point.
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, start.x, start.y, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, start.x + 20, start.y + 30, 0));
        assertEquals(View.VISIBLE, loupe.getVisibility());
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, start.x + 20, start.y + 30, 0));
        assertEquals(View.INVISIBLE, loupe.getVisibility());
        Point moved = touch.getLeftEyeCentre();
        assertEquals(start.x + 20, moved.x, 1);
        assertEquals(start.y + 30, moved.y, 1);

        // Choosing the fourth tone button deselects the first, and index 3 is then passed on as
        // skinTone.
        eyes.selectionImageButton3.performClick();
        idle();
        assertTrue(eyes.selectionImageButton3.isSelected());
        assertFalse(eyes.selectionImageButton0.isSelected());

        // The touch view's width is the size that view coordinates are scaled from to the
        // 512-pixel photo.
        int size = touch.getWidth();
        eyes.getView().findViewById(R.id.btn_next).performClick();
        idle();
        AgingFragment aging = (AgingFragment) step();
        FaceVectors vectors = (FaceVectors) aging.getArguments().getSerializable("vectors");
        // With integer division, a moved x of 120 in a 400-wide view becomes 120 * 512 / 400 = 153
        // in the vectors.
        assertEquals(moved.x * 512 / size, vectors.leftEye.x);
        assertEquals(moved.y * 512 / size, vectors.leftEye.y);
        assertEquals(3, aging.getArguments().getInt("skinTone"));

        // Back goes from AgingFragment to the markers step.
        activity.onBackPressed();
        idle();
        assertTrue(step() instanceof EyesAndMouthFragment);
    }

    @Test
    public void aFreeEffectIsDrawnThePaidOneStaysLockedAndSaveOpensTheShareScreen() throws Exception {
        pickPhoto();
        // Next with the default marker positions goes straight to AgingFragment.
        step().getView().findViewById(R.id.btn_next).performClick();
        idle();
        View aging = step().getView();
        ImageView result = aging.findViewById(R.id.aging_image);
        RecyclerView effects = aging.findViewById(R.id.effects_list);
        Bitmap photo = BitmapFactory.decodeFile(new File(DataManager.getAllImageDirs()[0], "photo.jpg").getPath());
        Bitmap first = shown(result);
        // An effect is drawn at once, so the shown bitmap already differs from the photo.
        assertFalse(first.sameAs(photo));

        // +80 & +99 is the paid one
        effects.getChildAt(2).performClick();
        // A tap on the locked effect keeps the same bitmap object and shows a toast that says it
        // is locked.
        assertSame(first, shown(result));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("locked"));

        // Row 1 is free, so it draws a new bitmap with different pixels.
        effects.getChildAt(1).performClick();
        assertNotSame(first, shown(result));
        assertFalse(first.sameAs(shown(result)));

        // Marks the paid SKU as owned, and the idle lets the list refresh before row 2 is tapped
        // again.
        StoreBilling.setOwnedForTest("ultraold");
        Bitmap year99 = shown(result);
        idle();
        effects.getChildAt(2).performClick();
        // Once owned, the paid effect draws a new bitmap.
        assertNotSame(year99, shown(result));

        // Saving writes a non-empty file into the saved images folder and opens ShareActivity with
        // its path.
        aging.findViewById(R.id.btn_save).performClick();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("shareimagepath"));
        assertEquals(DataManager.getSavedImagesDir(), saved.getParentFile());
        assertTrue(saved.length() > 0);
        assertTrue(Constant.isfromimage);
        // save ends the flow: home and back on the share screen land on the home screen
        assertTrue(activity.isFinishing());
    }

    /**
     * Answers the gallery with a new 800x600 photo.
     */
    private void pickPhoto() throws IOException {
        // The gallery is started for a result when the activity is set up, and the answer carries
        // the file's path in the "result" extra.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(PhotoGalleryActivity.class.getName(), picker.intent.getComponent().getClassName());
        File file = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        writePhoto(file, 800, 600);
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("result", file.getPath()));
        idle();
    }

    /**
     * A solid-colour bitmap saved as JPEG at quality 90, so colour checks can allow for
     * compression.
     */
    private static void writePhoto(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 150, 120));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Steps are framework fragments in new_photo_container, not support fragments.
     */
    private android.app.Fragment step() {
        return activity.getFragmentManager().findFragmentById(R.id.new_photo_container);
    }

    /**
     * Gives the drawable's bitmap itself, so assertSame can tell whether a new bitmap was set.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Runs the main looper past the next frame, so views are laid out again.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
