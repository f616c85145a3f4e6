package com.example.asp_win_7.makemeoldfacereading;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.support.v4.content.FileProvider;

import com.example.asp_win_7.makemeoldfacereading.home.MainActivity;
import com.example.asp_win_7.makemeoldfacereading.model.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import adsettings.AdSettingsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the ad-settings stand-in, the permissions, the network and the clock.
 */
public class AppTestSupport {
    public static final String PACKAGE = "com.example.asp_win_7.makemeoldfacereading";
    /**
     * The action of the intent that asks the user for permissions.
     */
    public static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * Starts the ad-settings stand-in answering json for this app and points the app at it.
     */
    public static AdSettingsServer serveAdSettings(String json) throws IOException {
        // Each call uses a new temporary folder laid out as apps/<package>.json, the file the
        // server answers for this app.
        File dir = Files.createTempDirectory("adsettings").toFile();
        File apps = new File(dir, "apps");
        apps.mkdirs();
        Files.write(new File(apps, PACKAGE + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        AdSettingsServer server = AdSettingsServer.start(dir);
        // The app reads its ad URLs from Constant, so later launches go to this server.
        Constant.adsServiceUrl = server.servicesUrl();
        Constant.adsIhalfUrl = server.iconsUrl();
        return server;
    }

    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void goOffline() {
        Application app = RuntimeEnvironment.getApplication();
        // With no active network, the app sees itself offline and makes no ad requests.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * FileProvider keeps its roots for the process, while each test has its own storage folder.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // sCache is private and static, so it is reached by reflection. Left filled, it would
        // resolve files against an earlier test's storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Runs the main looper for millis of its clock while background work (HTTP, AsyncTask) ends.
     */
    public static void runFor(long millis) throws InterruptedException {
        // Each round moves the looper clock 50 ms and sleeps 10 ms of real time. runFor(4000)
        // takes 80 rounds and about 0.8 s of real time; runFor(120) rounds up to 150 ms.
        for (long done = 0; done < millis; done += 50) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Launches MainActivity and waits past the splash to the home screen.
     */
    public static MainActivity startToHome() throws InterruptedException {
        // Four seconds of looper time covers the splash delay.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runFor(Duration.ofSeconds(4).toMillis());
        return activity;
    }
}
