/*
 * Stand-in for the face-aging renderer: the real engine is not rebuilt here. This one only does
 * plain colour work and draws a few marks on a copy of the square photo.
 */
package com.example.asp_win_7.makemeoldfacereading.oldify;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.example.asp_win_7.makemeoldfacereading.model.FaceVectors;

public class AgingRenderer {
    public static final int MODE_80 = 303;
    public static final int MODE_99 = 304;
    /** Left half +80, right half +99. */
    public static final int MODE_80_99 = 100;

    /** The colour the aged grey takes, per skin tone 0 (lightest) to 5 (darkest). */
    private static final int[] TONE_TINTS = {0xFFFFE8D0, 0xFFF5D6B8, 0xFFE0B890, 0xFFC69C72, 0xFF9C7450, 0xFF6E5038};

    /**
     * Returns an aged copy of the photo, or an unchanged copy for an unknown mode. The vectors are
     * in the photo's pixels; null draws no marks. He draws the marks stronger than she.
     */
    public static Bitmap render(Bitmap photo, int mode, FaceVectors vectors, int skinTone, boolean isHe) {
        Bitmap out = photo.copy(Bitmap.Config.ARGB_8888, true);
        if (mode != MODE_80 && mode != MODE_99 && mode != MODE_80_99) {
            return out;
        }
        // How far each half is aged.
        float left = mode == MODE_99 ? 0.7f : 0.45f;
        float right = mode == MODE_80 ? 0.45f : 0.7f;
        int tint = TONE_TINTS[Math.max(0, Math.min(TONE_TINTS.length - 1, skinTone))];
        int size = out.getWidth();
        age(out, 0, size / 2, left, tint);
        age(out, size / 2, size, right, tint);
        if (vectors != null) {
            float strength = isHe ? 1f : 0.6f;
            Canvas canvas = new Canvas(out);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1f, size / 170f));
            float r = size / 14f;
            // Two arcs under each eye.
            for (Point eye : new Point[]{vectors.leftEye, vectors.rightEye}) {
                if (eye == null) continue;
                setStrength(paint, eye.x < size / 2 ? left : right, strength);
                canvas.drawArc(new RectF(eye.x - r, eye.y - r * 0.5f, eye.x + r, eye.y + r * 0.8f), 20, 140, false, paint);
                canvas.drawArc(new RectF(eye.x - r, eye.y - r * 0.3f, eye.x + r, eye.y + r * 1.2f), 30, 120, false, paint);
            }
            // A fold beside each corner of the mouth.
            Point mouth = vectors.mouth;
            if (mouth != null) {
                float m = size / 8f;
                RectF oval = new RectF(mouth.x - m, mouth.y - 1.4f * m, mouth.x + m, mouth.y + 0.6f * m);
                setStrength(paint, left, strength);
                canvas.drawArc(oval, 150, 60, false, paint);
                setStrength(paint, right, strength);
                canvas.drawArc(oval, -30, 60, false, paint);
            }
        }
        return out;
    }

    private static void setStrength(Paint paint, float amount, float strength) {
        paint.setColor(Color.argb((int) (200 * amount * strength), 60, 40, 30));
    }

    /** Moves the columns from..to-1 toward a tinted, slightly darker grey by amount. */
    private static void age(Bitmap bmp, int from, int to, float amount, int tint) {
        int w = to - from, h = bmp.getHeight();
        if (w <= 0 || h <= 0) return;
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, from, 0, w, h);
        float dark = 1f - 0.15f * amount;
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int grey = (int) (0.3f * Color.red(c) + 0.59f * Color.green(c) + 0.11f * Color.blue(c));
            px[i] = Color.argb(Color.alpha(c), mix(Color.red(c), grey * Color.red(tint) / 255, amount, dark),
                    mix(Color.green(c), grey * Color.green(tint) / 255, amount, dark),
                    mix(Color.blue(c), grey * Color.blue(tint) / 255, amount, dark));
        }
        bmp.setPixels(px, 0, w, from, 0, w, h);
    }

    private static int mix(int from, int to, float amount, float dark) {
        return (int) ((from + (to - from) * amount) * dark);
    }
}
