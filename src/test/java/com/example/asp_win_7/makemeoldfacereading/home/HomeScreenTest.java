/*
 * Drives MainActivity from launch to its home screen and checks what the home offers: the
 * promotional popup, the rate prompt, sharing the app, the gallery and My creations buttons with
 * their permission request, and the exit dialog. Each test either serves ad settings from a local
 * server or goes offline, then uses startToHome to run past the splash. Started intents are read
 * from the activity's shadow rather than actually launched. setUp resets two static flags that
 * outlive a test, and tearDown stops the server when a test started one.
 */
package com.example.asp_win_7.makemeoldfacereading.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.asp_win_7.makemeoldfacereading.ALAppController;
import com.example.asp_win_7.makemeoldfacereading.AdData;
import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.model.Constant;
import com.example.asp_win_7.makemeoldfacereading.model.PrefrenceADS;
import com.example.asp_win_7.makemeoldfacereading.newphoto.MyCreationActivity;
import com.example.asp_win_7.makemeoldfacereading.newphoto.NewPhotoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import adsettings.AdSettingsServer;

import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.PACKAGE;
import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.REQUEST_PERMISSIONS;
import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.goOffline;
import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.grantPermissions;
import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.runFor;
import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.serveAdSettings;
import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.startToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Set only by the tests that serve ad settings; null otherwise.
     */
    private AdSettingsServer server;

    @Before
    public void setUp() {
        // Static flags keep their values across tests in one process, so both are reset to 0
        // first.
        AdData.showpopup = 0;
        Constant.showrateflag = 0;
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void promoPopupWithForceToTapOpensTheStoreForItsApp() throws Exception {
        // One settings entry: showpopup 1 asks for the popup, forcetotap 1 is the case checked to
        // hide No thanks, and popupappid is the store id the tap opens.
        server = serveAdSettings("[{\"adspriority\":\"2\",\"showrate\":\"0\",\"showpopup\":1,\"forcetotap\":1,"
                + "\"popupimage\":\"promo.png\",\"popuptitle\":\"Try this\",\"popupappid\":\"com.example.promo\","
                + "\"popupmessage\":\"A promoted app\"}]");
        MainActivity activity = startToHome();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Try this", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("A promoted app", ((TextView) dialog.findViewById(R.id.txtDescription)).getText().toString());
        // With force to tap set, No thanks is gone, so the user can only tap through.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnNoThanks).getVisibility());

        // Free starts the market URI for popupappid and dismisses the dialog.
        dialog.findViewById(R.id.btnFree).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.promo"), store.getData());
        assertFalse(dialog.isShowing());

        // with no store app the body opens the web address
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.promo"));
        // Only the web intent gets a handler.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser());
        // The home is PhotoListFragment, a framework fragment in android.R.id.content; adsDialog
        // is called directly to show the popup a second time.
        PhotoListFragment home = (PhotoListFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        home.adsDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.mainView).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void ratePromptSkipsTheFirstRunThenAsksUntilRated() throws Exception {
        // Offline, so no ad settings arrive; showrateflag 1 is the case in which the prompt is
        // expected.
        goOffline();
        Constant.showrateflag = 1;
        startToHome();
        // The first launch shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        // A second launch in the same test shares the stored preferences of the first, and this
        // time the prompt shows.
        MainActivity second = startToHome();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
        // Gives the market intent a handler so the rate button's start resolves.
        shadowOf(second.getPackageManager()).addResolveInfoForIntent(market, browser());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rateapp).performClick();
        assertEquals(market.getData(), shadowOf(second).getNextStartedActivity().getData());
        // Rating stores 1 under Constant.isRated1 in PrefrenceADS.
        assertEquals(1, new PrefrenceADS(second).get_INT(Constant.isRated1, 0));

        startToHome();
        // The third launch adds no dialog; the only one ever shown is the rate prompt from the
        // second launch.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void shareAppSendsTheShareTextAndTheStoreLink() throws Exception {
        goOffline();
        MainActivity activity = startToHome();
        activity.findViewById(R.id.shareapp).performClick();

        // The share intent is wrapped in a chooser and carried as its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share text and store link are joined by a newline in one EXTRA_TEXT.
        assertEquals(activity.getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=" + PACKAGE,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void galleryAsksForPermissionsWhileOneIsMissingThenOpensNewPhoto() throws Exception {
        goOffline();
        MainActivity activity = startToHome();
        ShadowActivity shadow = shadowOf(activity);
        // the user declines the launch's own request first
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[0])
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[0]));
        // Empty names and results answer the launch's own request with nothing granted, so the
        // permissions are still missing when gallery is tapped.
        activity.findViewById(R.id.gallery).performClick();
        assertEquals(REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        // Request code 99, the same code PhotoGalleryActivityTest sees from the camera button.
        assertEquals(99, shadow.getLastRequestedPermission().requestCode);

        grantPermissions();
        // Cleared first so the assertion below shows that the tap itself sets it.
        ALAppController.shouldLaunchPhotoGallery = false;
        activity.findViewById(R.id.gallery).performClick();
        assertEquals(NewPhotoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The tap sets the gallery flag and clears the capture flag, so NewPhotoActivity opens
        // PhotoGalleryActivity rather than the camera.
        assertTrue(ALAppController.shouldLaunchPhotoGallery);
        assertFalse(ALAppController.isImageCaptured);

        activity.findViewById(R.id.creation).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backShowsTheExitDialogWithANativeAdAndExitFinishes() throws Exception {
        // An empty settings list is served; the dialog is still expected to hold one ad view.
        server = serveAdSettings("[]");
        MainActivity activity = startToHome();
        activity.onBackPressed();
        // Gives the dialog's posted work and layout 100 ms of looper time.
        runFor(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // adlayout holds exactly one child.
        assertEquals(1, ((LinearLayout) dialog.findViewById(R.id.adlayout)).getChildCount());
        // the ad leaves room for the question and the buttons
        View exit = dialog.findViewById(R.id.exitapp);
        // The question is found by position, as the third child two levels above the exit button,
        // so a change to that layout breaks this lookup.
        View question = ((ViewGroup) exit.getParent().getParent()).getChildAt(2);
        assertEquals("Do you want to exit?", ((TextView) question).getText().toString());
        assertTrue(question.getHeight() > 0);
        assertTrue(exit.getHeight() > 0);

        // Close dismisses only the dialog; the activity keeps running.
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // A second back shows a new dialog, and its exit button finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.exitapp).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * A minimal handler entry: only the package and class names are set, which is enough for the
     * shadow package manager to resolve an intent to it.
     */
    private static ResolveInfo browser() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.browser";
        info.activityInfo.name = "Browser";
        return info;
    }
}
