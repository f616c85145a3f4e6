/*
 * Robolectric tests that launch MainActivity and check what start-up does. They check which
 * fragment fills the content view, how the saved ad network and Constant.Priority change, and
 * which user-data folders exist once the splash has passed. They also check how ad settings served
 * by a local AdSettingsServer are copied into Constant and AdData. Tests that serve settings keep
 * the server in a field so tearDown can stop it after each test.
 */
package com.example.asp_win_7.makemeoldfacereading.home;

import android.app.Fragment;

import com.example.asp_win_7.makemeoldfacereading.AdData;
import com.example.asp_win_7.makemeoldfacereading.datamanager.DataManager;
import com.example.asp_win_7.makemeoldfacereading.datamanager.StorageHelper;
import com.example.asp_win_7.makemeoldfacereading.model.Constant;
import com.example.asp_win_7.makemeoldfacereading.model.PrefrenceADS;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsettings.AdSettingsServer;

import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.goOffline;
import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.grantPermissions;
import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.runFor;
import static com.example.asp_win_7.makemeoldfacereading.AppTestSupport.serveAdSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set only by tests that serve ad settings, and null otherwise, which tearDown checks before
     * stopping it.
     */
    private AdSettingsServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void launchShowsTheSplashThenHomeAndPreparesTheUserData() throws Exception {
        goOffline();
        grantPermissions();
        // A value other than the expected one, so the assertion after launch shows that start-up
        // overwrote it.
        Constant.Priority = 5;
        PrefrenceADS preference = new PrefrenceADS(RuntimeEnvironment.getApplication());
        // FB is saved first, so the check after launch shows that start-up replaced the stored
        // type with Google.
        preference.save_STRING(Constant.type_ads, Constant.ADS_FB);

        // setup() runs create, start and resume, so the first fragment is already in the content
        // view.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(content(activity) instanceof SplashScreenFragment);
        assertEquals(Constant.ADS_GOOGLE, preference.get_STRING(Constant.type_ads, ""));
        // offline, the ads run at their default priority
        assertEquals(2, Constant.Priority);

        // Running for 4000 ms takes the app past the splash, to the photo list with the storage
        // copy finished.
        runFor(4000);
        assertTrue(content(activity) instanceof PhotoListFragment);
        assertTrue(StorageHelper.getFinishedCopying());
        assertEquals(100, StorageHelper.getProgress());
        assertTrue(DataManager.getImagesDir().isDirectory());
        assertTrue(DataManager.getSavedImagesDir().isDirectory());
        assertTrue(DataManager.getSavedVideosDir().isDirectory());
        // No photo has been made yet, so the images folder exists but holds no folders.
        assertEquals(0, DataManager.getAllImageDirs().length);
    }

    @Test
    public void adSettingsAreFetchedForTheAppAndParsed() throws Exception {
        // The one-element array carries every field that is checked; adspriority and showrate are
        // strings while showpopup and forcetotap are numbers, and both forms are expected to end
        // up as ints.
        server = serveAdSettings("[{\"adspriority\":\"3\",\"showrate\":\"0\",\"showpopup\":0,\"forcetotap\":1,"
                + "\"popupimage\":\"p.png\",\"popuptitle\":\"Title\",\"popupappid\":\"com.example.other\","
                + "\"popupmessage\":\"Message\"}]");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Gives the fetch and the parse one second before the static fields are read.
        runFor(1000);

        assertEquals(3, Constant.Priority);
        assertEquals(0, Constant.showrateflag);
        assertEquals(0, AdData.showpopup);
        assertEquals(1, AdData.forcetotap);
        assertEquals("p.png", AdData.popupimage);
        assertEquals("Title", AdData.popuptitle);
        assertEquals("com.example.other", AdData.popupappid);
        assertEquals("Message", AdData.popupmessage);
    }

    @Test
    public void aBadFieldStopsParsingAndTheFieldsBeforeItStay() throws Exception {
        // Preset values that the response would overwrite if parsing went on past the bad field.
        AdData.forcetotap = 7;
        AdData.popuptitle = "before";
        // forcetotap is "x", which is not an int, so adspriority, showrate and showpopup are
        // applied and forcetotap and the fields after it are not.
        server = serveAdSettings("[{\"adspriority\":\"4\",\"showrate\":\"1\",\"showpopup\":0,\"forcetotap\":\"x\","
                + "\"popupimage\":\"p.png\",\"popuptitle\":\"Title\",\"popupappid\":\"a\",\"popupmessage\":\"m\"}]");
        Robolectric.buildActivity(MainActivity.class).setup();
        runFor(1000);

        assertEquals(4, Constant.Priority);
        assertEquals(1, Constant.showrateflag);
        assertEquals(0, AdData.showpopup);
        assertEquals(7, AdData.forcetotap);
        assertEquals("before", AdData.popuptitle);
    }

    /**
     * Fragments are added to the activity's root content view, so looking up android.R.id.content
     * gives the one shown now.
     */
    private static Fragment content(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(android.R.id.content);
    }
}
