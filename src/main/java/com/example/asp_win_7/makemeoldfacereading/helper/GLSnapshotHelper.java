/*
 * Reads a rectangle of the current GL framebuffer and returns it as an upright ARGB_8888 bitmap.
 */
package com.example.asp_win_7.makemeoldfacereading.helper;

import android.graphics.Bitmap;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLSnapshotHelper {

    public static Bitmap savePixels(int x, int y, int w, int h, GL10 gl) {
        int b[] = new int[w * h];
        int bt[] = new int[w * h];
        IntBuffer ib = IntBuffer.wrap(b);
        ib.position(0);
        gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);
        // flip vertically and swap the red and blue channels
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                int pix = b[i * w + j];
                // Example: 0xFF0000FF becomes 0xFFFF0000; alpha and green stay put while red and
                // blue trade places.
                int pb = (pix >> 16) & 0xff;
                int pr = (pix << 16) & 0xff0000;
                int pix1 = (pix & 0xff00ff00) | pr | pb;
                // Row i goes to row h-i-1 because GL rows start at the bottom.
                bt[(h - i - 1) * w + j] = pix1;
            }
        }

        return Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
    }
}
