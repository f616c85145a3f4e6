/*
 * Full-screen picker that lists every image in external media storage in a three-column grid,
 * newest by date taken first. Tapping an image returns its path to the calling activity as the
 * "result" extra with RESULT_OK and closes the picker. The camera button either requests camera
 * and storage permissions, or sets shared flags in Constant, ALAppController and MainActivity and
 * opens NewPhotoActivity. The media query runs once in onCreate, so the grid shows storage as it
 * was at launch. When no images are found, no adapter or tap listener is attached and the grid
 * stays empty.
 */
package com.example.asp_win_7.makemeoldfacereading;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.asp_win_7.makemeoldfacereading.Adapter.AllImageAdapter;
import com.example.asp_win_7.makemeoldfacereading.Listner.RecyclerTouchListener;
import com.example.asp_win_7.makemeoldfacereading.datamanager.DataManager;
import com.example.asp_win_7.makemeoldfacereading.home.MainActivity;
import com.example.asp_win_7.makemeoldfacereading.model.AdsClass;
import com.example.asp_win_7.makemeoldfacereading.model.Constant;
import com.example.asp_win_7.makemeoldfacereading.newphoto.NewPhotoActivity;

import java.util.ArrayList;

public class PhotoGalleryActivity extends AppCompatActivity
{

    /**
     * Index of the file path column in the cursor, looked up once before the rows are read.
     */
    int column_index;
    Cursor cursor;
    Uri uri;
    String sortOrder;
    ArrayList<String> imageList = new ArrayList<>();
    String path = null;

    RecyclerView recyclerphotos;
    private static final String TAG = "PhotoGalleryActivity";

    public AllImageAdapter allImageAdapter;
    private static Bitmap mBitmap;
    String pathimage;
    ImageView camera,back;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);

        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClass.ShowADS(this);


        recyclerphotos = findViewById(R.id.recyclerphotos);
        back = findViewById(R.id.back);
        camera = findViewById(R.id.camera);

        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        // Only the id and file path columns are requested; the path is what each grid cell loads.
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        sortOrder = MediaStore.Images.Media.DATE_ADDED + "DESC";
        // Queried through the application context with DATE_TAKEN descending. The cursor may come
        // back null, which the read below checks for.
        cursor = this.getApplicationContext().getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        camera.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // If any of the three permissions is missing, only the request is made. After
                // granting, the user must tap the camera button again to open the camera screen.
                if (shouldAskCameraPermission())
                {
                    askCameraPermission();

                }
                else
                {

                    // These static flags are set before NewPhotoActivity starts, so they are
                    // already in place when it opens.
                    Constant.iscameraclick = true;
                    Constant.isgallerycilck = false;
                    ALAppController.shouldLaunchPhotoGallery = false;
                    ALAppController.isImageCaptured = true;
                    MainActivity.shouldScrollToTop = true;
                    Intent intent = new Intent(getApplicationContext(), NewPhotoActivity.class);
                    startActivity(intent);
                }
            }
        });


        try
        {
            if (cursor != null)
            {
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                // The cursor starts before the first row, so moveToNext visits every row in query
                // order.
                while (cursor.moveToNext())
                {
                    path = cursor.getString(column_index);
                    imageList.add(path);
                }

                // The cursor is closed after a full pass, or in the catch below when a read throws.
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // cursor is non-null here, because every call that can throw runs inside the null
            // check.
            cursor.close();
        }


        // The adapter and the tap listener are attached only when at least one path was found.
        if (imageList.size() != 0)
        {
            Log.e(TAG, "onCreateView: " + imageList.size());

            recyclerphotos.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
            // The adapter keeps imageList itself, so a grid position maps straight to an imageList
            // index.
            allImageAdapter = new AllImageAdapter(getApplicationContext(), imageList);
            recyclerphotos.setAdapter(allImageAdapter);

            recyclerphotos.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerphotos, new RecyclerTouchListener.ClickListener()
            {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View view, int position)
                {
                    // The tapped grid position indexes imageList directly, since the adapter shows
                    // that same list in order.
                    pathimage = imageList.get(position);
                    // Hand the chosen image path back to the caller
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result", pathimage);
                    setResult(RESULT_OK, returnIntent);
               // Finishing right after setResult delivers the path to the activity that started
               // this one for a result.
               finish();
                }

                @Override
                public void onLongClick(View view, int position)
                {
                }
            }));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean shouldAskCameraPermission() {
        // True when any one of the camera, write storage or read storage permissions is not
        // granted.
        return ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void askCameraPermission() {
        // Request code 99 links this request to the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(PhotoGalleryActivity.this,new String[]{ android.Manifest.permission.CAMERA,android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE}, 99);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 99) {
            // Returns early unless there are at least two results and the first two, camera and
            // write storage, are both granted. A cancelled request gives an empty array and also
            // returns here.
            if (grantResults.length <= 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Once permissions are granted, the user data directories are created. The camera
            // screen is not opened from here.
            DataManager.mkdirsForUserData();
        }
    }
}
