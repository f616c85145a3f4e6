/*
 * Turns encoded image bytes into 512-pixel square bitmaps, and reads a stream fully into a byte
 * array. Every bitmap method first decodes only the bounds, in RGB_565 or ARGB_8888.
 * getSourceBitmap then picks a subsample from the height and does the full decode. The result is
 * either centre-cropped by ThumbnailUtils, or cropped to a centred square and then scaled and
 * rotated through a Matrix onto a new 512x512 canvas. readBytesFromInputStream stores its result
 * in the static toByteArray before returning it, so all calls share that field.
 */
package com.example.asp_win_7.makemeoldfacereading.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteImageToSquareBitmapConverter {
    private static final String TAG = ByteImageToSquareBitmapConverter.class
            .getSimpleName();
    /**
     * Holds the last result of readBytesFromInputStream; it is reset to null at the start of each
     * read and is shared by every caller.
     */
    static byte[] toByteArray;

    /**
     * Decodes only the header: with inJustDecodeBounds set, no pixels are allocated and
     * outWidth/outHeight are filled in for getSourceBitmap. The preferred config carries over to
     * the full decode because the same options object is reused.
     */
    private static BitmapFactory.Options decodeBitmapForOptions(byte[] imageBytes) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        return options;
    }

    private static BitmapFactory.Options decodeBitmapForOptions_ARGB8888(byte[] imageBytes) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        return options;
    }

    /**
     * Picks inSampleSize from the height alone, then halves it so the decoded image stays roughly
     * twice the target or larger. Example: outHeight 3000 with size 512 gives 3000/512 = 5 by
     * integer division, halved to 2, so it decodes 1500 high; a height of 900 gives 1 and decodes
     * at full size. Clearing inJustDecodeBounds is what makes the second decode return pixels. It
     * returns null when the bytes cannot be decoded.
     */
    private static Bitmap getSourceBitmap(final BitmapFactory.Options options, int size, byte[] imageBytes) {
        options.inSampleSize = (options.outHeight > size) ? Math
                .round(options.outHeight / size) : 1;
        if (options.inSampleSize >= 2) {
            options.inSampleSize = options.inSampleSize / 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(imageBytes, 0,
                imageBytes.length, options);
    }

    /**
     * Centre-crops and scales to 512x512 in RGB_565. OPTIONS_RECYCLE_INPUT frees the decoded
     * source once the thumbnail exists, so the first sourceBitmap must not be used afterwards.
     */
    public static Bitmap scaleAndCropBytes(byte[] imageBytes) {
        int SIZE = 512;
        final BitmapFactory.Options options = decodeBitmapForOptions(imageBytes);
        Bitmap sourceBitmap = getSourceBitmap(options, SIZE, imageBytes);
        sourceBitmap = ThumbnailUtils.extractThumbnail(sourceBitmap, SIZE, SIZE,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return sourceBitmap;
    }

    /**
     * Crops the centred square of the shorter side and builds one bitmap that is rotated by
     * degrees and scaled so the square becomes SIZE pixels. It then paints that bitmap onto a new
     * 512x512 RGB_565 bitmap and returns null if the bytes cannot be decoded.
     */
    public static Bitmap scaleCropAndRotateBytes(float degrees, byte[] imageBytes) {
        int SIZE = 512;
        final BitmapFactory.Options options = decodeBitmapForOptions(imageBytes);
        Bitmap sourceBitmap = getSourceBitmap(options, SIZE, imageBytes);

        if (sourceBitmap == null) {
            return null;
        }

        int newWidth = 0;
        int newHeight = 0;
        int startX = 0;
        int startY = 0;
        if (sourceBitmap.getWidth() > sourceBitmap.getHeight()) {
            // Half of the excess is trimmed from each side, so the crop is square. Example:
            // 1600x1200 gives startX 200, newWidth 1200, newHeight 1200.
            startX = (sourceBitmap.getWidth() - sourceBitmap.getHeight()) / 2;

            newHeight = sourceBitmap.getHeight();


            newWidth = sourceBitmap.getWidth() - startX * 2;

        } else {
            startY = (sourceBitmap.getHeight() - sourceBitmap.getWidth()) / 2;

            newWidth = sourceBitmap.getWidth();

            newHeight = sourceBitmap.getHeight() - startY * 2;

        }


        Bitmap newBitmap = Bitmap.createBitmap(SIZE, SIZE,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBitmap);
        Matrix m = new Matrix();
        // the longer side of the cropped region is scaled to SIZE
        float scaleFactor = (float) SIZE / (float) Math.max(newWidth, newHeight);
        m.preScale(scaleFactor, scaleFactor);
        // preRotate after preScale makes rotation the first step of the mapping; with a uniform
        // scale either order gives the same result. For angles that are not multiples of 90, the
        // rotated bitmap grows past 512 and the canvas clips whatever falls outside it.
        m.preRotate(degrees);
        Bitmap tempBitmap = Bitmap.createBitmap(sourceBitmap, startX, startY,
                newWidth, newHeight, m, true);

        // The crop is square, so the gap is 0 (under a pixel when the excess is odd).
        double horizontalGap = (Math.abs(newWidth - newHeight) / 2.0)
                * scaleFactor;

        canvas.drawBitmap(tempBitmap, (int) horizontalGap, 0, null); // draw bitmap to the canvas
        return newBitmap;

    }

    /**
     * Applies no rotation: after the centre-crop thumbnail, it makes a copy through an identity
     * matrix. If that copy runs out of memory the thumbnail itself is returned, and any other
     * exception gives null.
     */
    public static Bitmap scaleCropAndRotateBytes_SelectedImage_ARGB8888(byte[] imageBytes) {
        int SIZE = 512;
        final BitmapFactory.Options options = decodeBitmapForOptions_ARGB8888(imageBytes);
        Bitmap sourceBitmap = getSourceBitmap(options, SIZE, imageBytes);

        sourceBitmap = ThumbnailUtils.extractThumbnail(sourceBitmap, SIZE, SIZE,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        Bitmap rotatedBitmap = null;
        try {
            Matrix mat = new Matrix();

            rotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                    sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                    mat, true);

        } catch (OutOfMemoryError ex) {

            rotatedBitmap = sourceBitmap;
        } catch (Exception ex) {
            rotatedBitmap = null;

        }

        return rotatedBitmap;
    }

    /**
     * ARGB_8888 counterpart of scaleCropAndRotateBytes with the same crop, scale and rotation
     * steps, so a change to one usually belongs in both.
     */
    public static Bitmap scaleCropAndRotateBytes_ARGB8888(float degrees, byte[] imageBytes) {
        int SIZE = 512;
        final BitmapFactory.Options options = decodeBitmapForOptions_ARGB8888(imageBytes);
        Bitmap sourceBitmap = getSourceBitmap(options, SIZE, imageBytes);

        if (sourceBitmap == null) {
            return null;
        }

        int newWidth = 0;
        int newHeight = 0;
        int startX = 0;
        int startY = 0;
        if (sourceBitmap.getWidth() > sourceBitmap.getHeight()) {
            startX = (sourceBitmap.getWidth() - sourceBitmap.getHeight()) / 2;

            newHeight = sourceBitmap.getHeight();


            newWidth = sourceBitmap.getWidth() - startX * 2;

        } else {
            startY = (sourceBitmap.getHeight() - sourceBitmap.getWidth()) / 2;

            newWidth = sourceBitmap.getWidth();

            newHeight = sourceBitmap.getHeight() - startY * 2;

        }


        // This target keeps an alpha channel, so corners left uncovered after a rotation stay
        // transparent instead of black.
        Bitmap newBitmap = Bitmap.createBitmap(SIZE, SIZE,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Matrix m = new Matrix();
        // the longer side of the cropped region is scaled to SIZE
        float scaleFactor = (float) SIZE / (float) Math.max(newWidth, newHeight);
        m.preScale(scaleFactor, scaleFactor);
        m.preRotate(degrees);
        Bitmap tempBitmap = Bitmap.createBitmap(sourceBitmap, startX, startY,
                newWidth, newHeight, m, true);

        double horizontalGap = (Math.abs(newWidth - newHeight) / 2.0)
                * scaleFactor;

        canvas.drawBitmap(tempBitmap, (int) horizontalGap, 0, null);

        return newBitmap;

    }

    /**
     * Copies the whole stream into memory in 1024-byte chunks and closes the stream on every path,
     * so the caller must not read from it afterwards. It returns the bytes, an empty array for an
     * empty stream, or null if reading fails.
     */
    public static byte[] readBytesFromInputStream(InputStream inStream) {

        Exception ex = null;
        DataInputStream data_in = null;
        try {
            data_in = new DataInputStream(inStream);

        } catch (Exception e) {
            ex = e;
        }
        if (ex == null) {
            byte[] buffer = new byte[1024];
            int read;
            ByteArrayOutputStream outStr = new ByteArrayOutputStream();
            // a failed read gives no bytes, not those of the previous call
            toByteArray = null;

            try {
                while (true) {
                    read = data_in.read(buffer);
                    if (read == -1) {

                        toByteArray = outStr.toByteArray();
                        try {
                            data_in.close();
                        } catch (IOException e) {

                        }
                        break;
                    }
                    // Only the read count is written, because the last chunk usually fills just
                    // part of the buffer.
                    outStr.write(buffer, 0, read);
                }
            } catch (Exception e) {
                // A read error leaves toByteArray null, so any partial data is dropped.
                try {
                    data_in.close();
                } catch (IOException closeError) {

                }
            } catch (Throwable e) {
                try {
                    data_in.close();
                } catch (IOException closeError) {

                }
                e.printStackTrace();
            }
            return toByteArray;

        }
        // Reached only if wrapping the stream throws; the error is logged and null is returned.
        Log.w(TAG, ex);
        toByteArray = null;
        if (data_in != null) {
            try {
                data_in.close();
            } catch (IOException e) {

            }
        }
        return toByteArray;
    }
}
