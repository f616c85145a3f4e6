package com.example.asp_win_7.makemeoldfacereading.newphoto;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.example.asp_win_7.makemeoldfacereading.ALAppController;
import com.example.asp_win_7.makemeoldfacereading.PhotoGalleryActivity;
import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.datamanager.DataManager;
import com.example.asp_win_7.makemeoldfacereading.helper.ByteImageToSquareBitmapConverter;
import com.example.asp_win_7.makemeoldfacereading.model.FaceVectors;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a new photo: takes it from the gallery or the camera (as ALAppController says), saves it
 * as a 512 square in a new image folder, then hosts the eyes and mouth step and the aging step.
 * The result is RESULT_OK once the photo is saved, RESULT_CANCELED when the user leaves before.
 */
public class NewPhotoActivity extends AppCompatActivity {

    private static final String TAG = "NewPhotoActivity";
    public static final int REQUEST_GALLERY = 1;
    public static final int REQUEST_CAMERA = 2;
    private static final String STATE_CAPTURE_FILE = "captureFile";

    /** Where the camera app writes its photo; its folder becomes the new image folder. */
    private File mCaptureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_photo);

        // When recreated, nothing is started again: the earlier request still delivers its result
        // to onActivityResult, so only the capture file needs restoring.
        if (savedInstanceState != null) {
            String capturePath = savedInstanceState.getString(STATE_CAPTURE_FILE);
            mCaptureFile = capturePath == null ? null : new File(capturePath);
        } else if (ALAppController.isImageCaptured) {
            startCamera();
        } else {
            startActivityForResult(new Intent(this, PhotoGalleryActivity.class), REQUEST_GALLERY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The capture path must survive recreation, or the camera's photo could not be found
        // afterwards and cancel could not remove its folder.
        if (mCaptureFile != null) {
            outState.putString(STATE_CAPTURE_FILE, mCaptureFile.getPath());
        }
    }

    private void startCamera() {
        // Each capture gets a fresh folder from DataManager.newImageDir(). savePhoto later writes
        // photo.jpg beside the capture, so this folder becomes the image folder.
        mCaptureFile = new File(DataManager.newImageDir(), "capture.jpg");
        // The camera app writes through a content URI. The authority is the package name plus
        // ".fileprovider", and FileProvider throws if no provider with that authority covers this
        // folder.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mCaptureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Without the write grant, the camera app could not fill the file behind the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No camera app", e);
            // cancel also removes the empty folder made above.
            cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests are left alone here.
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        String photoPath = null;
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_GALLERY) {
                // The gallery returns the picked path in the "result" extra. A missing intent or
                // extra ends in cancel.
                photoPath = data == null ? null : savePhoto(data.getStringExtra("result"), false);
            } else if (mCaptureFile != null) {
                photoPath = savePhoto(mCaptureFile.getPath(), true);
            }
        }
        if (photoPath == null) {
            cancel();
            return;
        }
        // The result is set as soon as the photo is saved, so leaving later from either step still
        // reports RESULT_OK.
        setResult(RESULT_OK);
        // The first step is not on the back stack, so back from it leaves the activity.
        showStep(EyesAndMouthFragment.newInstance(photoPath), false);
    }

    /**
     * Makes the 512 square of the picked (or, rotated by its EXIF, of the taken) photo and saves it
     * in a new image folder. Returns its path, or null when the photo can't be read.
     */
    private String savePhoto(String sourcePath, boolean fromCamera) {
        if (sourcePath == null) {
            return null;
        }
        File source = new File(sourcePath);
        try {
            byte[] bytes = ByteImageToSquareBitmapConverter.readBytesFromInputStream(new FileInputStream(source));
            Bitmap square = null;
            if (bytes != null && bytes.length > 0) {
                // Only camera photos are turned by their EXIF degrees; picked photos take the
                // ARGB_8888 path without a rotation.
                square = fromCamera
                        ? ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes(exifDegrees(sourcePath), bytes)
                        : ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes_SelectedImage_ARGB8888(bytes);
            }
            if (square == null) {
                return null;
            }
            // A camera photo is saved in its capture folder; a picked photo gets a new folder.
            File photo = new File(fromCamera ? source.getParentFile() : DataManager.newImageDir(), "photo.jpg");
            FileOutputStream out = new FileOutputStream(photo);
            try {
                square.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                out.close();
            }
            if (fromCamera) {
                // The capture is deleted only after photo.jpg is written. An earlier failure
                // leaves it for cancel to remove.
                source.delete();
            }
            return photo.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "Can't make the photo from " + sourcePath, e);
            return null;
        }
    }

    /**
     * Maps the EXIF orientation to degrees: ROTATE_90 gives 90, ROTATE_180 gives 180, ROTATE_270
     * gives 270. Any other value, including a missing tag or an unreadable file, gives 0.
     */
    private static float exifDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Leaves without a photo; an unused camera folder is removed so it isn't counted as one. */
    private void cancel() {
        // File.delete removes a folder only when it is empty, so a folder that already holds
        // photo.jpg stays.
        if (mCaptureFile != null) {
            mCaptureFile.delete();
            File dir = mCaptureFile.getParentFile();
            if (dir != null) {
                dir.delete();
            }
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Shows the aging step for the photo; back returns to the eyes and mouth step. The vectors are
     * in the photo's 512 pixels.
     */
    public void showAging(String photoPath, FaceVectors vectors, int skinTone, boolean isHe) {
        showStep(AgingFragment.newInstance(photoPath, vectors, skinTone, isHe), true);
    }

    /**
     * Back from the aging step returns to the eyes and mouth step. The steps are android.app
     * fragments, which FragmentActivity leaves to Activity.onBackPressed, and not every host's
     * Activity pops them (Robolectric's finishes), so they are popped here.
     */
    @Override
    public void onBackPressed() {
        // isStateSaved guards the pop, since popping after onSaveInstanceState throws. With
        // nothing to pop (the eyes and mouth step), back falls through and leaves.
        if (!getFragmentManager().isStateSaved() && getFragmentManager().popBackStackImmediate()) {
            return;
        }
        super.onBackPressed();
    }

    private void showStep(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction()
                .replace(R.id.new_photo_container, fragment);
        if (addToBackStack) {
            // Only the aging step goes on the back stack, so back returns to the eyes and mouth
            // step.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
