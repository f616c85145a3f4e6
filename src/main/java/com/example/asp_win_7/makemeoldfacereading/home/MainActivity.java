/*
 * Hosts the splash fragment as the launch screen and prepares app-wide state. It starts the ad
 * SDK, fetches ad settings from a web service into static fields of Constant and AdData, creates
 * the shared AdsClasssecond, and asks for camera and storage permissions. When the splash flow
 * returns with REQUEST_CODE_NO_PHOTOS, it reopens NewPhotoActivity until an image directory
 * exists, or finishes on cancel. Back shows an exit dialog with rate and exit buttons, and a
 * launch sound plays while the activity is resumed.
 */
package com.example.asp_win_7.makemeoldfacereading.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.asp_win_7.makemeoldfacereading.AdData;
import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.datamanager.DataManager;
import com.example.asp_win_7.makemeoldfacereading.model.AdsClasssecond;
import com.example.asp_win_7.makemeoldfacereading.model.Constant;
import com.example.asp_win_7.makemeoldfacereading.model.PrefrenceADS;
import com.example.asp_win_7.makemeoldfacereading.newphoto.NewPhotoActivity;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import ly.appt.SoundEffects;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {

    private static final String TAG = "MainActivity";
    /**
     * Static so that other screens can reach the ad loader created here; it is replaced on every
     * onCreate.
     */
    public static AdsClasssecond adsClass;
    /**
     * Set true on create and whenever NewPhotoActivity is relaunched for missing photos.
     */
    public static boolean shouldScrollToTop;
    SharedPreferences sharedpreferences;
    private boolean haveImagesChanged = false;
    /**
     * Stays null if SoundEffects.create throws, which is why onResume and onPause check it first.
     */
    SoundEffects mSoundEffects = null;

    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this call comes ahead
        // of super.onCreate and the fragment transaction.
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        getFragmentManager().addOnBackStackChangedListener(this);
        onBackStackChanged();
        // The splash fragment replaces the activity's root content view; the activity sets no
        // layout of its own.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SplashScreenFragment()).commit();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MobileAds.initialize(this, getString(R.string.Google_ADMOB_APP_ID));

        sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // Offline, Priority falls back to 2. Online, the request is asynchronous, so the ad class
        // below is created before the server values arrive, and Priority keeps its earlier value
        // until then.
        if (Constant.isOnline(getApplicationContext())) {
            getAdSettings();
        } else {
            Constant.Priority = 2;
        }
        adsClass = new AdsClasssecond(MainActivity.this);

        if (shouldAskCameraPermission()) {
            askCameraPermission();
        }
        if (mSoundEffects == null) {
            try {
                mSoundEffects = SoundEffects.create(this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        shouldScrollToTop = true;
        PrefrenceADS prefrenceADS = new PrefrenceADS(getApplicationContext());
        // Each launch stores ADS_GOOGLE as the ad type, overwriting any earlier choice.
        prefrenceADS.save_STRING(Constant.type_ads, Constant.ADS_GOOGLE);
    }

    public void getAdSettings() {

        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout in milliseconds.
        client.setTimeout(30000);
        // The package name is appended to the service URL and no body is sent; getpriority parses
        // the reply.
        client.post(Constant.adsServiceUrl + getPackageName(), null, new getpriority());

    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean shouldAskCameraPermission() {

        // True if any of the three permissions is missing, so one denial is enough to ask for all
        // three again.
        return !(ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

    }

    @TargetApi(Build.VERSION_CODES.M)
    public void askCameraPermission() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Request code 99 is matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, 99);

    }

    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case 99: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    // The user-data folders are created only when camera and write-storage are
                    // both granted; the read-storage result is not checked.
                    DataManager.mkdirsForUserData();
                }
                return;
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SplashScreenFragment.REQUEST_CODE_NO_PHOTOS: {
                // Cancelling closes the activity. While no image directory exists,
                // NewPhotoActivity is relaunched with the same code.
                if (resultCode != Activity.RESULT_OK) {
                    finish();
                } else {
                    File[] imageDirs = DataManager.getAllImageDirs();
                    // A null array counts as no photos, the same as an empty one.
                    if (imageDirs == null || imageDirs.length <= 0) {
                        shouldScrollToTop = true;
                        Intent intent = new Intent(this, NewPhotoActivity.class);
                        startActivityForResult(intent, SplashScreenFragment.REQUEST_CODE_NO_PHOTOS);

                    }
                }
                break;
            }

        }

    }

    public void onDestroy() {
        super.onDestroy();

    }

    public void onResume() {
        super.onResume();

        if (mSoundEffects != null) {
            mSoundEffects.playLaunchSound();
        }

    }

    public void onPause() {
        super.onPause();
        if (mSoundEffects != null) {
            mSoundEffects.stopLaunchSound();
        }
    }

    public void onBackPressed() {
        showexitdialog();
    }

    private void showexitdialog() {

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.exitapp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back or an outside tap leaves it open; only the three buttons dismiss
        // it.
        dialog.setCancelable(false);
        Button ratenow = dialog.findViewById(R.id.rateapp);
        TextView exitapp = dialog.findViewById(R.id.exitapp);
        ImageView close = dialog.findViewById(R.id.close);

        LinearLayout nativeadview = dialog.findViewById(R.id.adlayout);
        // The native ad is loaded only when online and once adsClass exists.
        if (Constant.isOnline(getApplicationContext()) && adsClass != null) {
            adsClass.loadFacebookNativeAdWithMedia(nativeadview);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ratenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGooglePlay();
                dialog.dismiss();
            }
        });

        exitapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void toGooglePlay() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        // The market link opens only if some installed activity handles it; otherwise the tap just
        // closes the dialog.
        if ((MainActivity.this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)).size() >= 1)
            MainActivity.this.startActivity(intent);
    }

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void imagesChanged() {
        haveImagesChanged = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Below Ice Cream Sandwich an untitled item is added and always shown in the action bar;
        // newer versions get no items, but returning true still shows the menu.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            menu.add("").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return true;
    }

    @Override
    public void onBackStackChanged() {
    }

    public void onStart() {
        super.onStart();

    }

    public void onStop() {
        super.onStop();

    }

    /**
     * Response handler for getAdSettings; a failure leaves every ad setting as it was.
     */
    public class getpriority extends AsyncHttpResponseHandler {
        public void onStart() {
            super.onStart();

        }

        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }

        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // Decoded with the platform default charset; the body must be a JSON array or the
                // parse throws into the catch below.
                String jsonprio = new String(responseBody);
                JSONArray jobjprio = new JSONArray(jsonprio);
                // Each element overwrites the same static fields, so the last one wins. Example:
                // [{"adspriority":"1","showrate":"3",...}] sets Priority 1 and showrateflag 3.
                for (int i = 0; i < jobjprio.length(); i++) {
                    JSONObject innerobjtprio = jobjprio.getJSONObject(i);
                    String prio = innerobjtprio.getString("adspriority");
                    String rate = innerobjtprio.getString("showrate");
                    // The priority and show rate arrive as strings and are parsed here. A missing
                    // key or a non-number throws, and any fields already set during this pass keep
                    // their new values.
                    Constant.Priority = Integer.parseInt(prio);
                    Constant.showrateflag = Integer.parseInt(rate);
                    Log.e(TAG, "onSuccess: " + Constant.Priority);
                    Log.e(TAG, "onSuccess: " + Constant.showrateflag);
                    AdData.showpopup = innerobjtprio.getInt("showpopup");
                    Log.e(TAG, "onSuccess: " + AdData.showpopup);
                    AdData.forcetotap = innerobjtprio.getInt("forcetotap");
                    AdData.popupimage = innerobjtprio.getString("popupimage");
                    AdData.popuptitle = innerobjtprio.getString("popuptitle");
                    AdData.popupappid = innerobjtprio.getString("popupappid");
                    AdData.popupmessage = innerobjtprio.getString("popupmessage");
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
}
