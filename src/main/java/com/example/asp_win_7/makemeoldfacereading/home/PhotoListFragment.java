/*
 * Builds the home screen, which lets the user pick a photo, open saved creations, rate the app,
 * share it or open other store listings, and it shows promotional prompts over that screen.
 * onCreateView may show or load the interstitial held in the static field of SplashScreenFragment.
 * It shows the promo dialog when AdData.showpopup is 1, and it shows a rate prompt on later runs
 * when Constant.showrateflag is 1 and the stored rated value is 0. The "firstrun2" preference is
 * read in onCreateView but set to false only in onResume, so the rate prompt cannot appear on the
 * first creation. A gallery tap passes through the permission check first, and onActivityResult
 * keeps relaunching NewPhotoActivity while no saved image folders exist.
 */
package com.example.asp_win_7.makemeoldfacereading.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.asp_win_7.makemeoldfacereading.ALAppController;
import com.example.asp_win_7.makemeoldfacereading.AdData;
import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.datamanager.DataManager;
import com.example.asp_win_7.makemeoldfacereading.model.Constant;
import com.example.asp_win_7.makemeoldfacereading.model.PrefrenceADS;
import com.example.asp_win_7.makemeoldfacereading.newphoto.MyCreationActivity;
import com.example.asp_win_7.makemeoldfacereading.newphoto.NewPhotoActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class PhotoListFragment extends Fragment {


    public static final String TAG = PhotoListFragment.class.getSimpleName();

    /**
     * Image buttons from fragment_photo_list, looked up once in onCreateView and each given a
     * click listener there.
     */
    ImageView gallery, moreapp, rateapp, shareapp, creation;

    /**
     * Assigned in onCreateView and read again in onResume, which depends on onCreateView having
     * run first in the fragment lifecycle.
     */
    SharedPreferences sharedpreferences;
    PrefrenceADS preferenc;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View mainView = inflater.inflate(R.layout.fragment_photo_list, container,
                false);


        // All interstitial work is gated on Constant.isOnline, so with no connection the shared ad
        // field is neither read nor created.
        if(Constant.isOnline(getActivity())){
            // The interstitial lives in a static field shared with SplashScreenFragment, so an
            // instance created by the splash screen or by an earlier creation of this fragment is
            // shown directly here.
            if (SplashScreenFragment.mInterstitialAd != null) {
                SplashScreenFragment.mInterstitialAd.show();
                Log.e(TAG, "onCreate: showgogole" );
            } else {

                // Storing the new instance in the shared static field means later creations of
                // this fragment take the branch above instead of building another one.
                SplashScreenFragment.mInterstitialAd = new InterstitialAd(getActivity());
                SplashScreenFragment.mInterstitialAd.setAdUnitId(getResources().getString(R.string.Google_Interstitial_Ad_ID));
                AdRequest adRequest = new AdRequest.Builder().build();
                SplashScreenFragment.mInterstitialAd.loadAd(adRequest);
                // The listener is attached after loadAd is called; onAdLoaded is where a freshly
                // loaded ad is shown, and every other callback only logs.
                SplashScreenFragment.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e(TAG, "google onAdLoaded: ");
                        SplashScreenFragment.mInterstitialAd.show();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.e(TAG, "onAdClosed: ");
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Log.e(TAG, "onAdImpression: ");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Log.e(TAG, "onAdClicked: ");
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.e(TAG, "onAdFailedToLoad: ");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        Log.e(TAG, "onAdLeftApplication: ");
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Log.e(TAG, "onAdOpened: ");
                    }
                });

                // This runs right after loadAd, so the ad is almost never loaded yet; the listener
                // shows it on onAdLoaded.
                if (SplashScreenFragment.mInterstitialAd != null) {
                    SplashScreenFragment.mInterstitialAd.show();
                }
            }
        }
        Log.e(TAG, "onCreateView: " + AdData.showpopup);
        // onCreateView already runs on the main thread, so runOnUiThread runs adsDialog at once
        // rather than queuing it; the promo dialog is therefore built before the rate prompt check
        // below.
        if (AdData.showpopup == 1) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adsDialog();
                }
            });
        }

        // Private "MyPrefs" file holding the "firstrun2" flag, which this fragment writes in
        // onResume.
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        preferenc=new PrefrenceADS(getActivity());

        // A missing key defaults to true and counts as the first run; because onResume writes
        // false afterwards, the check below passes only on creations after the first onResume.
        Boolean yesno=sharedpreferences.getBoolean("firstrun2", true);
        if (!yesno){
            Log.e(TAG, "onCreateShowrate: "+Constant.showrateflag );
            if (Constant.showrateflag==1 ){
                // Constant.isRated1 is set to 1 only by the rate button in showRateUsDailognew;
                // choosing no thanks leaves it at 0, so the prompt comes back on the next
                // creation.
                if (preferenc.get_INT(Constant.isRated1,0)==0){
                    showRateUsDailognew();
                }
            }
        }


        gallery = (ImageView) mainView.findViewById(R.id.gallery);
        moreapp = (ImageView) mainView.findViewById(R.id.moreapp);
        rateapp = (ImageView) mainView.findViewById(R.id.rateapp);
        shareapp = (ImageView) mainView.findViewById(R.id.shareapp);
        creation = (ImageView) mainView.findViewById(R.id.creation);

        creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MyCreationActivity.class));
            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When any of the three permissions is missing, the tap only requests them, and
                // the user has to tap again after granting to reach NewPhotoActivity.
                if (shouldAskCameraPermission()) {
                    askCameraPermission();

                } else {


                    // The shared static flags are put into the gallery-pick state (gallery true,
                    // camera and captured false, scroll to top true) before NewPhotoActivity
                    // starts.
                    Constant.iscameraclick = false;
                    Constant.isgallerycilck = true;
                    ALAppController.shouldLaunchPhotoGallery = true;
                    ALAppController.isImageCaptured = false;
                    MainActivity.shouldScrollToTop = true;
                    startActivity(new Intent(getActivity(), NewPhotoActivity.class));
                }
            }
        });

        moreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreApp();
            }
        });

        rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toGooglePlay();
            }
        });

        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The text is the share_text string, a newline, and then the store listing address
                // built from this app's package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.share_text)+"\n" + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });

        return mainView;
    }

    /**
     * The dialog cannot be cancelled, so the back key does not close it; only the rate button or
     * the no-thanks area dismisses it.
     */
    private void showRateUsDailognew() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.showratedilaog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setCancelable(false);

        Button btnRate = (Button) dialog.findViewById(R.id.rateapp);
        RelativeLayout rel_nothnks = (RelativeLayout) dialog.findViewById(R.id.rel_nothnks);

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toGooglePlay();
                // The rated value is saved right after toGooglePlay returns, whether or not a
                // store activity was found and opened.
                preferenc.save_INT(Constant.isRated1,1);
                dialog.dismiss();
            }
        });

        rel_nothnks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }



    /**
     * Builds the promo dialog from the static AdData fields. Cancelling and outside touches are
     * both disabled, so when forcetotap is 1 and No Thanks is hidden, the dialog can only be
     * closed by tapping btnFree or mainView, and both open the promoted listing.
     */
    public void adsDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.ads_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button btnFree = (Button) dialog.findViewById(R.id.btnFree);
        ImageView imgLogo = (ImageView) dialog.findViewById(R.id.imgLogo);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);


        RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingbar);

        TextView txtDescription = (TextView) dialog.findViewById(R.id.txtDescription);
        TextView btnInstall = (TextView) dialog.findViewById(R.id.btnInstall);
        TextView btnNoThanks = (TextView) dialog.findViewById(R.id.btnNoThanks);
        LinearLayout mainView = (LinearLayout) dialog.findViewById(R.id.mainView);
        if (AdData.forcetotap == 1) {
            btnNoThanks.setVisibility(View.GONE);
        } else {
            btnNoThanks.setVisibility(View.VISIBLE);
        }
        // The logo loads only when popupimage is non-null; the URL is Constant.adsIhalfUrl
        // followed by popupimage.
        if (AdData.popupimage != null) {
            Glide.with(this)
                    .load(Constant.adsIhalfUrl + AdData.popupimage)
                    .into(imgLogo);
        }
        txtTitle.setText(AdData.popuptitle);
        txtDescription.setText(AdData.popupmessage);

        btnFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rateApp(AdData.popupappid);
                dialog.dismiss();
            }
        });

        // A tap anywhere on the dialog body acts like btnFree and opens AdData.popupappid in the
        // store.
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp(AdData.popupappid);
                dialog.dismiss();
            }
        });

        btnNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens the store page for appId through the market: scheme. If no activity handles that
     * scheme, it retries with the http listing address, which a browser can open.
     */
    public void rateApp(String appId) {
        Uri uri = Uri.parse("market://details?id=" + appId);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market backstack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // Only ActivityNotFoundException is caught; the fallback startActivity is outside the try,
        // so a failure there is not handled here.
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appId)));
        }
    }


    /**
     * Opens a fixed developer page in the store. The catch branch starts the same https address
     * again, this time without the added flags.
     */
    public void moreApp() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Demo+Apps+Group");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market backstack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Demo+Apps+Group")));
        }
    }


    /**
     * Asks PackageManager which activities can resolve the market: link and starts it only when at
     * least one exists; there is no browser fallback, so on a device without a store the tap does
     * nothing.
     */
    public void toGooglePlay() {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);

        goToMarket.setData(Uri.parse(("market://details?id=" + getActivity().getPackageName())));

        List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(goToMarket,
                PackageManager.MATCH_DEFAULT_ONLY);

        // A list size below 1 means nothing can open the link.
        final int MIN_STORE_APPS = 1;
        if (list.size() < MIN_STORE_APPS) {
            // App Store is not avaialable
        } else {
            startActivity(goToMarket);
        }
    }


    /**
     * Returns true if any of camera, write storage or read storage is not granted; for example,
     * with camera and write granted but read denied, result3 is true and so is the return value.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean shouldAskCameraPermission() {
        boolean result1 = false;
        boolean result2 = false;
        boolean result3 = false;

        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA);

        // true if the permission is not granted
        result1 = permissionCheck != PackageManager.PERMISSION_GRANTED;

        permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        result2 = permissionCheck != PackageManager.PERMISSION_GRANTED;

        permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE);

        result3 = permissionCheck != PackageManager.PERMISSION_GRANTED;

        return result1 || result2 || result3;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void askCameraPermission() {
        // Request code 99 is the value onRequestPermissionsResult switches on, and the array order
        // sets the order of grantResults there.
        ActivityCompat.requestPermissions(getActivity(),
                new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE },
                99);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // The length check covers a cancelled request with empty arrays. Only entries 0 and 1,
            // camera and write storage in the order askCameraPermission asked for them, must be
            // granted before the user data folders are made.
            case 99: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, create the user data folders
                    DataManager.mkdirsForUserData();

                }
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK tells the host to refresh its images; the cast requires
        // the host activity to be MainActivity.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ((MainActivity) getActivity()).imagesChanged();
        } else if (requestCode == SplashScreenFragment.REQUEST_CODE_NO_PHOTOS){
            // This is the forced first-photo flow. Cancelling it closes the whole activity
            // instead of leaving an empty list.
            if (resultCode != Activity.RESULT_OK){

                getActivity().finish();
                return;
            }
        }


        // With no saved image folders, the user is sent back into NewPhotoActivity with
        // REQUEST_CODE_NO_PHOTOS. This repeats until a photo exists or the user cancels.
        if (DataManager.getAllImageDirs().length == 0){
            MainActivity.shouldScrollToTop = true;
            startActivityForResult(new Intent(getActivity(), NewPhotoActivity.class), SplashScreenFragment.REQUEST_CODE_NO_PHOTOS);
        }

        // The fade transition is applied on every path through this method except the early return
        // after finish.
        getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }


    @Override
    public void onResume() {
        super.onResume();

        // commit writes synchronously, so "firstrun2" is already false the next time onCreateView
        // reads it, and the rate prompt becomes possible from the second creation on.
        Boolean yesno=sharedpreferences.getBoolean("firstrun2", true);
        if (yesno) {
            sharedpreferences.edit().putBoolean("firstrun2", false).commit();
            Log.e(TAG, "firstrun2: first" );
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
