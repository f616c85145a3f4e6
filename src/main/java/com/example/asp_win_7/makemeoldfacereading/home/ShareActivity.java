/*
 * Displays a finished image or video whose path arrives in the "shareimagepath" extra, and sends
 * that file to a chosen app. The static Constant.isfromimage picks the mode: images are shown and
 * shared through a Uri parsed straight from the path, and videos are played in VideoView and
 * shared through a FileProvider content Uri with the authority package name + ".fileprovider".
 * onCreate also triggers AdsClass.ShowADS and a rate prompt while the stored isRated value is 0,
 * and it shows a blocking progress dialog that is dismissed only when the path is non-null.
 * onResume repeats the display step, so the preview is set up again each time the activity returns
 * to the foreground.
 */
package com.example.asp_win_7.makemeoldfacereading.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.model.AdsClass;
import com.example.asp_win_7.makemeoldfacereading.model.Constant;
import com.example.asp_win_7.makemeoldfacereading.model.PrefrenceADS;
import com.example.asp_win_7.makemeoldfacereading.videoplayer.VideoView;

import java.io.File;
import java.util.List;
import java.util.Random;

public class ShareActivity extends AppCompatActivity {
    ImageView facebookshare, instagramshare, whatsappshare, moreshare, snapshare,twittershare,home, shareimge;
    VideoView sharevideo;
    /**
     * Read once from the launching intent in onCreate, then used by every share handler and by
     * onResume; when it is null the progress dialog is never dismissed.
     */
    String imagepath;
    ProgressDialog progressDialog;
    PrefrenceADS preferenc;

    private static final String TAG = "ShareActivity";

    /**
     * Get a random number within a range
     *
     * @param min - minimum value
     * @param max - maximum value
     *
     * @return - a random number
     */
    private int getRandomNumber(int min, int max) {
        // The result lies in min to max-1. max must exceed min or nextInt throws.
        Random rand = new Random();
        return (rand.nextInt(max - min) + min);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        //show fullscreen view of an activty
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preferenc=new PrefrenceADS(this);

        AdsClass.ShowADS(ShareActivity.this);

        Log.e(TAG, "onCreateShowrate: "+Constant.showrateflag );
        // This prompt uses Constant.isRated, a different key from the isRated1 used by
        // PhotoListFragment, so the two prompts are tracked separately. There is no showrateflag
        // or first-run check here, so it appears on every open until the rate button is tapped.
        if (preferenc.get_INT(Constant.isRated,0)==0){
            showRateUsDailognew();
        }

        // Shown before the path is read; being non-cancellable, it blocks the screen until the
        // path check below dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        shareimge = (ImageView) findViewById(R.id.shareimge);
        sharevideo = (VideoView) findViewById(R.id.sharevideo);
        whatsappshare = (ImageView) findViewById(R.id.whatsappshare);
        instagramshare = (ImageView) findViewById(R.id.instagramshare);
        facebookshare = (ImageView) findViewById(R.id.facebookshare);
        moreshare = (ImageView) findViewById(R.id.moreshare);
        home = (ImageView) findViewById(R.id.home);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        imagepath = getIntent().getStringExtra("shareimagepath");
        Log.e(TAG, "onCreate: " + imagepath);
        if (imagepath != null) {
            progressDialog.dismiss();
            // Constant.isfromimage is a static flag set elsewhere; it must match the kind of file
            // at imagepath, because it alone decides between the image and video paths here and in
            // every share handler.
            if (Constant.isfromimage) {
                shareimge.setVisibility(View.VISIBLE);
                sharevideo.setVisibility(View.GONE);
                shareimge.setImageURI(Uri.parse(imagepath));
            } else {
                shareimge.setVisibility(View.GONE);
                sharevideo.setVisibility(View.VISIBLE);
                // Playback starts immediately after the path is set, with the image view hidden.
                sharevideo.setVideoPath(imagepath).getPlayer().start();
            }
        }

        // The image branch passes the path as parsed, while the video branch wraps the file with
        // FileProvider.getUriForFile, which throws IllegalArgumentException for a file outside the
        // provider's configured paths.
        whatsappshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.isfromimage) {
                    Intent whatsappIntent = new Intent();
                    whatsappIntent.setAction(Intent.ACTION_SEND);
                    // setPackage limits the send to one app; if it is not installed, startActivity
                    // throws ActivityNotFoundException and a toast is shown instead.
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagepath));
                    whatsappIntent.setType("image/*");
                    whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(ShareActivity.this, "Whatsapp doesn't installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The content Uri together with FLAG_GRANT_READ_URI_PERMISSION lets the
                    // receiving app read the video without direct file access.
                    Uri videoUri = FileProvider.getUriForFile(ShareActivity.this, getApplicationContext().getPackageName() + ".fileprovider", new File(imagepath));
                    Log.e(TAG, "onCreate: " + videoUri);
                    Intent whatsappIntent = new Intent();
                    whatsappIntent.setAction(Intent.ACTION_SEND);
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    whatsappIntent.setType("video/*");
                    whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(ShareActivity.this, "Whatsapp doesn't installed", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Same image and video split as the handler above, with a different target package and
        // toast text.
        instagramshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.isfromimage) {
                    Intent instagramIntent = new Intent();
                    instagramIntent.setAction(Intent.ACTION_SEND);
                    instagramIntent.setPackage("com.instagram.android");
                    instagramIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagepath));
                    instagramIntent.setType("image/*");
                    instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(instagramIntent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Uri videoUri = FileProvider.getUriForFile(ShareActivity.this, getApplicationContext().getPackageName() + ".fileprovider", new File(imagepath));
                    Log.e(TAG, "onCreate: " + videoUri);
                    Intent instagramIntent = new Intent();
                    instagramIntent.setAction(Intent.ACTION_SEND);
                    instagramIntent.setPackage("com.instagram.android");
                    instagramIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    instagramIntent.setType("video/*");
                    instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(instagramIntent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Same pattern again, with its own target package and its own not-installed toast.
        facebookshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.isfromimage) {
                    Intent facebookIntent = new Intent();
                    facebookIntent.setAction(Intent.ACTION_SEND);
                    facebookIntent.setPackage("com.facebook.katana");
                    facebookIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagepath));
                    facebookIntent.setType("image/*");
                    facebookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(facebookIntent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Uri videoUri = FileProvider.getUriForFile(ShareActivity.this, getApplicationContext().getPackageName() + ".fileprovider", new File(imagepath));
                    Log.e(TAG, "onCreate: " + videoUri);
                    Intent facebookIntent = new Intent();
                    facebookIntent.setAction(Intent.ACTION_SEND);
                    facebookIntent.setPackage("com.facebook.katana");
                    facebookIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    facebookIntent.setType("video/*");
                    facebookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(facebookIntent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // No package is set and no chooser is created, so the system resolves the send among all
        // ACTION_SEND handlers for the type; a failure here is only printed, with no toast.
        moreshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.isfromimage) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagepath));
                    shareIntent.setType("image/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(shareIntent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Uri videoUri = FileProvider.getUriForFile(ShareActivity.this, getApplicationContext().getPackageName() + ".fileprovider", new File(imagepath));
                    Log.e(TAG, "onCreate: " + videoUri);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    shareIntent.setType("video/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(shareIntent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Repeats onCreate's display step. Because onResume also follows onCreate, this runs on first
     * launch as well, and on each return from a share target it reloads the preview and calls
     * setVideoPath and start again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (imagepath != null) {
            progressDialog.dismiss();
            if (Constant.isfromimage) {
                shareimge.setVisibility(View.VISIBLE);
                sharevideo.setVisibility(View.GONE);
                shareimge.setImageURI(Uri.parse(imagepath));
            } else {
                shareimge.setVisibility(View.GONE);
                sharevideo.setVisibility(View.VISIBLE);
                sharevideo.setVideoPath(imagepath).getPlayer().start();
            }
        }
    }

    /**
     * Same non-cancellable rate dialog as the home screen, but a rate tap stores Constant.isRated
     * here.
     */
    private void showRateUsDailognew() {
        final Dialog dialog = new Dialog(this);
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
                // Saved after toGooglePlay returns, even when no store activity was found.
                preferenc.save_INT(Constant.isRated,1);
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
     * Starts the market: link for this package only when PackageManager finds at least one
     * matching activity; otherwise nothing happens and there is no web fallback.
     */
    public void toGooglePlay() {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);

        goToMarket.setData(Uri.parse(("market://details?id=" + getPackageName())));

        List<ResolveInfo> list = getPackageManager().queryIntentActivities(goToMarket,
                PackageManager.MATCH_DEFAULT_ONLY);

        // At least one store activity must resolve market:, or nothing happens.
        final int MIN_STORE_APPS = 1;
        if (list.size() < MIN_STORE_APPS) {
            // App Store is not avaialable
        } else {
            startActivity(goToMarket);
        }
    }

    /**
     * The home icon routes here, so it behaves exactly like the system back key.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
