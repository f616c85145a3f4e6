package com.example.asp_win_7.makemeoldfacereading;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.asp_win_7.makemeoldfacereading.newphoto.LoupeView;
import com.nineoldandroids.view.ViewHelper;

/**
 * Touch layer over the photo with three draggable markers: left eye, right eye and mouth. While a
 * marker is dragged the loupe, when set, magnifies it.
 */
public class EyesAndMouthView extends FrameLayout {

    /**
     * These indexes are shared by mFractionX, mFractionY and mMarkers, and must match the drawable
     * order in init.
     */
    private static final int LEFT_EYE = 0;
    private static final int RIGHT_EYE = 1;
    private static final int MOUTH = 2;
    private static final String STATE_SUPER = "super";
    private static final String STATE_X = "fractionX";
    private static final String STATE_Y = "fractionY";

    /**
     * Marker centres as fractions of this view's width and height, so they keep their place on the
     * face when the view is resized.
     */
    private final float[] mFractionX = {0.35f, 0.65f, 0.5f};
    /**
     * A 400 px wide view puts the left eye's default centre at x = 0.35 * 400 = 140.
     */
    private final float[] mFractionY = {0.4f, 0.4f, 0.7f};
    /**
     * One marker per index, made in init and never replaced.
     */
    private final ImageView[] mMarkers = new ImageView[3];

    private LoupeView mLoupe;
    /**
     * -1 means no drag is under way; otherwise it is the index of the dragged marker.
     */
    private int mDragged = -1;
    /** From the finger to the dragged marker's centre, so the marker does not jump on touch. */
    private float mOffsetX, mOffsetY;

    public EyesAndMouthView(Context context) {
        super(context);
        init();
    }

    public EyesAndMouthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EyesAndMouthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        int[] drawables = {R.drawable.marker_left_eye, R.drawable.marker_right_eye, R.drawable.marker_mouth};
        for (int i = 0; i < mMarkers.length; i++) {
            mMarkers[i] = new ImageView(getContext());
            mMarkers[i].setImageResource(drawables[i]);
            addView(mMarkers[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setLoupe(LoupeView loupe) {
        mLoupe = loupe;
    }

    public Point getLeftEyeCentre() {
        return getCentre(LEFT_EYE);
    }

    public Point getRightEyeCentre() {
        return getCentre(RIGHT_EYE);
    }

    public Point getMouthCentre() {
        return getCentre(MOUTH);
    }

    /** The marker's centre in this view's coordinates. */
    private Point getCentre(int marker) {
        // Before the first layout the size is 0, so every centre comes back as (0, 0).
        return new Point(Math.round(mFractionX[marker] * getWidth()), Math.round(mFractionY[marker] * getHeight()));
    }

    /**
     * Keeps the marker places when the fragment's view is rebuilt, e.g. on coming back from the
     * aging step.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        state.putFloatArray(STATE_X, mFractionX);
        state.putFloatArray(STATE_Y, mFractionY);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            float[] x = bundle.getFloatArray(STATE_X);
            float[] y = bundle.getFloatArray(STATE_Y);
            // Saved arrays of another length are ignored and the current places kept;
            // requestLayout re-places the markers from the restored fractions.
            if (x != null && y != null && x.length == mFractionX.length && y.length == mFractionY.length) {
                System.arraycopy(x, 0, mFractionX, 0, x.length);
                System.arraycopy(y, 0, mFractionY, 0, y.length);
                requestLayout();
            }
            // The parent gets back only the state it saved itself, not the wrapping Bundle.
            state = bundle.getParcelable(STATE_SUPER);
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Markers are placed after super.onLayout, because centring needs each marker's own
        // laid-out width and height.
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < mMarkers.length; i++) {
            placeMarker(i);
        }
    }

    private void placeMarker(int marker) {
        ImageView view = mMarkers[marker];
        // A fraction of 0.5 in a 400 px view with a 40 px wide marker gives x = 200 - 20 = 180.
        ViewHelper.setX(view, mFractionX[marker] * getWidth() - view.getWidth() / 2f);
        ViewHelper.setY(view, mFractionY[marker] * getHeight() - view.getHeight() / 2f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragged = findMarker(x, y);
                if (mDragged < 0) {
                    // Returning false here means the rest of a gesture that starts off the markers
                    // never reaches this view.
                    return false;
                }
                // A touch at x = 190 on a marker centred at 200 gives an offset of 10, so the
                // centre stays 10 px right of the finger.
                mOffsetX = mFractionX[mDragged] * getWidth() - x;
                mOffsetY = mFractionY[mDragged] * getHeight() - y;
                // Stops a parent from taking the gesture over once a marker is grabbed.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveDragged(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragged >= 0) {
                    moveDragged(x, y);
                }
                // MOVE events are consumed only while a marker is being dragged.
                return mDragged >= 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragged >= 0 && mLoupe != null) {
                    mLoupe.release();
                }
                mDragged = -1;
                // UP or CANCEL always ends the drag and releases the loupe if one was showing.
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The marker nearest to the point, if the point is within a marker's size (at least 48dp) of
     * its centre; -1 otherwise.
     */
    private int findMarker(float x, float y) {
        int found = -1;
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i < mMarkers.length; i++) {
            // The grab radius never drops below 48dp: at density 2 that is 96 px, even for a
            // smaller marker.
            double reach = Math.max(Math.max(mMarkers[i].getWidth(), mMarkers[i].getHeight()),
                    48 * getResources().getDisplayMetrics().density);
            double distance = Math.hypot(x - mFractionX[i] * getWidth(), y - mFractionY[i] * getHeight());
            // Where the reaches overlap the nearest centre wins; on an exact tie the lower index
            // keeps it.
            if (distance <= reach && distance < nearest) {
                nearest = distance;
                found = i;
            }
        }
        return found;
    }

    /** Moves the dragged marker with the finger, kept inside this view, and shows it in the loupe. */
    private void moveDragged(float x, float y) {
        // Before layout there is no size to divide by, so the fractions are left unchanged.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // The centre is clamped to 0..1: a finger at x = 450 in a 400 px view with offset 0 gives
        // 1.
        mFractionX[mDragged] = Math.max(0f, Math.min(1f, (x + mOffsetX) / getWidth()));
        mFractionY[mDragged] = Math.max(0f, Math.min(1f, (y + mOffsetY) / getHeight()));
        placeMarker(mDragged);
        if (mLoupe != null) {
            mLoupe.attachTo(mMarkers[mDragged], R.drawable.reticule);
        }
    }
}
