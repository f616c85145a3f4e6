/*
 * Robolectric tests for MyCreationActivity, which shows saved images and saved videos on two
 * ViewPager pages, each a RecyclerView fragment. setUp creates two empty images with last-modified
 * times 1000 and 2000 and one video, launches the activity and runs the looper so the lists are
 * filled. The tests check newest-first order, that a tap opens ShareActivity with the file's path
 * and sets Constant.isfromimage, that the share button scans the file, and how the delete dialog
 * behaves.
 */
package com.example.asp_win_7.makemeoldfacereading.newphoto;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.datamanager.DataManager;
import com.example.asp_win_7.makemeoldfacereading.home.ShareActivity;
import com.example.asp_win_7.makemeoldfacereading.model.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    private File older, newer, video;
    private MyCreationActivity activity;

    @Before
    public void setUp() throws IOException {
        DataManager.mkdirsForUserData();
        // newer.jpg gets the larger time, so it is expected as the first row.
        older = savedFile(DataManager.getSavedImagesDir(), "older.jpg", 1000);
        newer = savedFile(DataManager.getSavedImagesDir(), "newer.jpg", 2000);
        video = savedFile(DataManager.getSavedVideosDir(), "aged.mp4", 1000);
        activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // The lists fill in queued main-thread work, so the looper must run before they are read.
        idle();
    }

    @Test
    public void bothTabsListTheSavedFilesNewestFirstAndATapOpensTheShareScreen() {
        RecyclerView album = list(0);
        assertEquals(2, album.getAdapter().getItemCount());
        // Row 0 is newer.jpg, so its path is expected in the share intent.
        album.getChildAt(0).findViewById(R.id.content_view).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), share.getStringExtra("shareimagepath"));
        assertTrue(Constant.isfromimage);

        activity.findViewById(R.id.tab_video).performClick();
        // Lets the page switch and the video list lay out.
        idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView videos = list(1);
        assertEquals(1, videos.getAdapter().getItemCount());
        videos.getChildAt(0).findViewById(R.id.content_view).performClick();
        assertEquals(video.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("shareimagepath"));
        assertFalse(Constant.isfromimage);

        // The video's share button hands the file to the media scanner, so its path shows up among
        // the scanned paths.
        videos.getChildAt(0).findViewById(R.id.share).performClick();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getAbsolutePath()));
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndItsRowButKeepsARowWhoseFileIsGone() {
        RecyclerView album = list(0);
        album.getChildAt(0).findViewById(R.id.delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Answering no keeps both the file and its row.
        ask.findViewById(R.id.no).performClick();
        assertTrue(newer.exists());
        assertEquals(2, album.getAdapter().getItemCount());

        album.getChildAt(0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(newer.exists());
        assertEquals(1, album.getAdapter().getItemCount());

        // Lets the list lay out after the removed row, so row 0 is now older.jpg.
        idle();
        // The file is removed outside the app, and confirming delete on its row then leaves the
        // row in place, so the count stays at 1.
        older.delete();
        album.getChildAt(0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(1, album.getAdapter().getItemCount());
    }

    private RecyclerView list(int page) {
        // The support fragments are in page order, 0 for images and 1 for videos, and each one's
        // root view is its RecyclerView.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(page);
        return (RecyclerView) fragment.getView();
    }

    /**
     * Empty files are enough here, since the tests check names, order and paths only.
     */
    private static File savedFile(File dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    private static void idle() {
        // Runs queued tasks and delayed ones due within 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
