/*
 * Robolectric tests for ShareActivity, which gets a saved file's path in the "shareimagepath"
 * extra and, by Constant.isfromimage, shows it as an image or plays it as a video. setUp works
 * offline, clears the FileProvider roots and creates the user-data folders, so the files the tests
 * write go into the saved images and videos folders. The tests cover the shown file, the intents
 * of the share buttons, the toast for a missing app, the home button and the rate prompt. Native
 * graphics mode lets the written PNG decode into a real drawable.
 */
package com.example.asp_win_7.makemeoldfacereading.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.datamanager.DataManager;
import com.example.asp_win_7.makemeoldfacereading.model.Constant;
import com.example.asp_win_7.makemeoldfacereading.model.PrefrenceADS;
import com.example.asp_win_7.makemeoldfacereading.videoplayer.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.PACKAGE;
import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.forgetFileProviderRoots;
import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.goOffline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    @Before
    public void setUp() throws Exception {
        goOffline();
        forgetFileProviderRoots();
        // The saved images and videos folders must exist before the tests write files into them.
        DataManager.mkdirsForUserData();
    }

    @Test
    public void showsTheSavedImageAndSaysWhenTheChosenAppIsMissing() throws Exception {
        File image = new File(DataManager.getSavedImagesDir(), "aged.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A blank 64x64 PNG is enough for the image view to get a drawable.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before launch, so the activity shows the image view and hides the video view.
        Constant.isfromimage = true;
        ShareActivity activity = start(image);

        ImageView shown = activity.findViewById(R.id.shareimge);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertNotNull(shown.getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.sharevideo).getVisibility());

        activity.findViewById(R.id.moreshare).performClick();
        Intent any = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, any.getAction());
        // The generic share sends a Uri parsed from the plain file path, not a content URI.
        assertEquals(Uri.parse(image.getPath()), any.getParcelableExtra(Intent.EXTRA_STREAM));

        // With checkActivities on, starting an intent that no activity resolves throws, so the
        // WhatsApp button meets the missing-app case and shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.whatsappshare).performClick();
        assertEquals("Whatsapp doesn't installed", ShadowToast.getTextOfLatestToast());

        // The home button finishes the activity.
        activity.findViewById(R.id.home).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playsASavedVideoAndSharesItThroughTheFileProvider() {
        File video = new File(DataManager.getSavedVideosDir(), "aged.mp4");
        // Registers a 1000 ms length with no preparation delay for the path, so ShadowMediaPlayer
        // can open a file that was never written.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Constant.isfromimage = false;
        ShareActivity activity = start(video);

        VideoView player = activity.findViewById(R.id.sharevideo);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(player.getPlayer().isPlaying());

        // Unlike moreshare, the Instagram button targets the Instagram package with a video type
        // and a FileProvider content URI under saved_videos.
        activity.findViewById(R.id.instagramshare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", share.getPackage());
        assertEquals("video/*", share.getType());
        assertEquals(Uri.parse("content://" + PACKAGE + ".fileprovider/saved_videos/aged.mp4"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theRatePromptHasItsOwnKeyAndStopsOnceRated() {
        PrefrenceADS preference = new PrefrenceADS(RuntimeEnvironment.getApplication());
        // A value under the isRated1 key must not stop the prompt; only isRated, which the rate
        // tap sets, is checked next.
        preference.save_INT(Constant.isRated1, 1);
        // A null file launches the activity with no path extra.
        start(null);
        Dialog prompt = ratePrompt();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.rateapp).performClick();
        assertEquals(1, preference.get_INT(Constant.isRated, 0));

        // Counted before the second launch so the next check can tell how many dialogs that launch
        // added.
        int shown = ShadowDialog.getShownDialogs().size();
        start(null);
        // The newest prompt is still the first one, so the second launch showed no new prompt.
        assertEquals(prompt, ratePrompt());
        // only the wait dialog came
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Builds the launch intent, leaving out "shareimagepath" when the file is null.
     */
    private static ShareActivity start(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        if (file != null) {
            intent.putExtra("shareimagepath", file.getPath());
        }
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /**
     * Finds the rate prompt by its rel_nothnks view among all shown dialogs, keeping the last
     * match, and gives null if no dialog has that view.
     */
    private static Dialog ratePrompt() {
        Dialog prompt = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.rel_nothnks) != null) {
                prompt = dialog;
            }
        }
        return prompt;
    }
}
