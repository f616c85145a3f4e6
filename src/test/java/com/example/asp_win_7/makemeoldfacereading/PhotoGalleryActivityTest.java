/*
 * Tests PhotoGalleryActivity against a media store made from a ContentProvider registered under
 * MediaStore.AUTHORITY. That provider answers every query with a static cursor that setUp creates
 * and each test fills. One test checks that rows become a three-column grid and that a tap
 * finishes with the tapped row's path in the "result" extra, the extra NewPhotoActivity reads. The
 * other checks the empty case, and that the camera button first asks for permissions and then
 * opens NewPhotoActivity with the capture flag set.
 */
package com.example.asp_win_7.makemeoldfacereading;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.asp_win_7.makemeoldfacereading.newphoto.NewPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.goOffline;
import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.grantPermissions;
import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.REQUEST_PERMISSIONS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryActivityTest {
    /**
     * Static because Robolectric builds MediaProvider itself; the provider can reach the test's
     * rows only through this field.
     */
    private static MatrixCursor images;

    /**
     * The device's media store, answering the rows of images.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query gets the same cursor whatever the uri, projection or sort order, so rows
            // arrive in the order they were added.
            return images;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        goOffline();
        // Only the _ID and DATA columns; a new cursor for each test so rows don't carry over
        // between tests.
        images = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
        // Registers the provider under the media store's authority, so the activity's queries on
        // MediaStore uris reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void listsTheDeviceImagesThreeARowAndATapReturnsThePath() {
        // Added newer first; the grid keeps this order, so child 1 is older.jpg.
        images.addRow(new Object[]{2, "/sdcard/DCIM/newer.jpg"});
        images.addRow(new Object[]{1, "/sdcard/DCIM/older.jpg"});
        PhotoGalleryActivity activity = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        // Runs what the activity posted to the main looper, so the list is filled before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recyclerphotos);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // A real touch on the list at the second cell rather than a click call on the cell.
        tap(list, list.getChildAt(1));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/DCIM/older.jpg", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void withNoImagesTheListStaysEmptyAndTheCameraAsksPermissionsFirst() {
        PhotoGalleryActivity activity = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerphotos);
        // With no rows the adapter is never set at all, rather than set empty.
        assertNull(list.getAdapter());

        ShadowActivity shadow = shadowOf(activity);
        // Drops activities started during setup, so the next one is the camera button's.
        shadow.clearNextStartedActivities();
        activity.findViewById(R.id.camera).performClick();
        // Without the permissions the camera button starts the system request, with request code
        // 99.
        assertEquals(REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertEquals(99, shadow.getLastRequestedPermission().requestCode);

        grantPermissions();
        activity.findViewById(R.id.camera).performClick();
        Intent camera = shadow.getNextStartedActivity();
        assertEquals(NewPhotoActivity.class.getName(), camera.getComponent().getClassName());
        // NewPhotoActivity reads this static flag in onCreate and opens the camera instead of the
        // gallery.
        assertTrue(ALAppController.isImageCaptured);
    }

    private static void tap(RecyclerView list, View child) {
        // Center of the cell in the list's coordinates, since getLeft and getTop are relative to
        // the parent.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, so the gesture reads as a tap rather than a
        // scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
