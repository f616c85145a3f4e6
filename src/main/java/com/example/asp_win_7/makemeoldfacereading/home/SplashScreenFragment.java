/*
 * Shows the splash screen and decides when to move on. A background thread copies StorageHelper's
 * copy progress into the progress bar every 100 ms until StorageHelper reports copying finished.
 * When online, a Google interstitial is loaded into the static mInterstitialAd, but it is not
 * shown here. Separately, an AsyncTask initializes DataManager off the main thread. When it
 * completes, a Handler waits SPLASH_TIME_OUT and then replaces the activity content with
 * PhotoListFragment.
 */
package com.example.asp_win_7.makemeoldfacereading.home;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.datamanager.DataManager;
import com.example.asp_win_7.makemeoldfacereading.datamanager.StorageHelper;
import com.example.asp_win_7.makemeoldfacereading.model.Constant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class SplashScreenFragment extends Fragment {
    public static final int REQUEST_CODE_NO_PHOTOS = 5;
    /**
     * Delay in milliseconds between DataManager finishing and the switch to PhotoListFragment, so
     * the splash stays at least 3000 ms after loading.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private static final String TAG = SplashScreenFragment.class.getSimpleName();
    /**
     * Public and static, so other code can reach the ad that loadgoogle created; each loadgoogle
     * call replaces it with a new instance.
     */
    public static InterstitialAd mInterstitialAd;

    View view;

    public SplashScreenFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_splash_screen, container, false);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // The loop exits only when StorageHelper.getFinishedCopying returns true. An interrupt
        // during sleep is swallowed and polling continues, so the thread cannot be stopped from
        // outside.
        Thread t2 = new Thread()
        {
            public void run()
            {
                while(!StorageHelper.getFinishedCopying())
                {
                    try
                    {
                        sleep(100);
                    }catch(Exception e){

                    }
                    progressBar.setProgress(StorageHelper.getProgress());
                }
            }
        };
        t2.start();
        // The ad is requested only when Constant.isOnline sees a connected or connecting network;
        // otherwise mInterstitialAd keeps whatever value it had before.
        if (Constant.isOnline(getActivity())) {
            loadgoogle();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        new AsyncTask<Void, Void, File[]>() {

            @Override
            protected File[] doInBackground(Void... params) {
                // The fragment may already be detached when the task runs, and getActivity would
                // then be null, so initialization is skipped; getAllImageDirs is still called
                // either way.
                if(isAdded())
                    DataManager.initialize(getActivity());
                return DataManager.getAllImageDirs();
            }

            @Override
            protected void onPostExecute(final File[] photos) {
                // onPostExecute runs on the main thread, so this Handler binds to the main looper
                // and the delayed runnable also runs there.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Checked again after the delay because the user may have left during the
                        // 3000 ms; getFragmentManager is only usable while the fragment is added.
                        if(isAdded()) {
                            // commitAllowingStateLoss lets the transaction go through even after
                            // the activity has saved its state, where a plain commit would throw.
                            getFragmentManager().beginTransaction().replace(android.R.id.content, new PhotoListFragment(), PhotoListFragment.class.getSimpleName())
                                    .commitAllowingStateLoss();
                        }

                    }
                }, SPLASH_TIME_OUT);
            }

            @Override
            protected void onPreExecute() {
            }
        }.execute();

    }


    /**
     * The listener is attached after loadAd and only logs each event; nothing here calls show on
     * the loaded ad.
     */
    public void loadgoogle() {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.Google_Interstitial_Ad_ID));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.e(TAG, "google onAdLoaded: ");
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
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e(TAG, "onAdFailedToLoad: "+errorCode);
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
    }

}
