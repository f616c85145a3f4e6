/*
 * Shows a magnifier-style inset. setPreviewImage snapshots an ImageView's rendered pixels,
 * attachTo centres the inset on another view and chooses a reticule drawable, and onDraw copies
 * the part of the snapshot around that centre under the reticule and a frame image. Nothing is
 * drawn until all three bitmaps exist, so setPreviewImage's posted task must have run and attachTo
 * must have been called. release hides the inset and moves it off-screen by its own size.
 */
package com.example.asp_win_7.makemeoldfacereading.newphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.asp_win_7.makemeoldfacereading.R;
import com.nineoldandroids.view.ViewHelper;

public class LoupeView extends FrameLayout {

    private static final String TAG = "LoupeView";
    /**
     * Position the inset moves to in attachTo; set by the posted snapshot task.
     */
    private int mLeft=0,mTop=0;

    public LoupeView(Context context) {
        super(context);
        init();
    }

    public LoupeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoupeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        // A FrameLayout skips its own onDraw by default; without this the inset would never draw.
        setWillNotDraw(false);
        mZoomFrame = BitmapFactory.decodeResource(getResources(), R.drawable.btn_zoom);
    }

    private Bitmap mBitmap,mZoomFrame,mReticule;
    private Point mPoint;
    private int mResId;

    /**
     * The bmp argument is not read; the snapshot comes from drawing preview itself.
     */
    public void setPreviewImage(Bitmap bmp, final ImageView preview){
        if (preview!=null) {
            // Posted so it runs after the preview has measured sizes; with a zero width or height
            // no snapshot is taken and any earlier one is kept.
            preview.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mTop = 0;
                        // Example: a 1716 px wide preview on a 1080 px screen gives mLeft = 318.
                        mLeft = (preview.getMeasuredWidth() - getResources().getDisplayMetrics().widthPixels) / 2;

                        if (preview.getMeasuredWidth() > 0 && preview.getMeasuredHeight() > 0) {
                            mBitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
                            preview.draw(new Canvas(mBitmap));
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public void attachTo(View view, int resId){
        ViewHelper.setX(this, mLeft);
        ViewHelper.setY(this, mTop);

        mPoint = new Point();

        float x = ViewHelper.getX(view);
        float y = ViewHelper.getY(view);
        // Centre of the target in parent coordinates, including any translation ViewHelper
        // reports; onDraw uses mPoint directly as a pixel position in the snapshot.
        mPoint.x = (int) x + view.getWidth()/2;
        mPoint.y = (int) y + view.getHeight()/2;

        // The reticule is decoded only when the id changes, and the old bitmap is recycled first;
        // mResId starts at 0, so the first call with a real id decodes.
        if (mResId!=resId){
            if (mReticule!=null) mReticule.recycle();
            mReticule = BitmapFactory.decodeResource(getResources(), resId);
            mResId = resId;
        }

        setVisibility(VISIBLE);

        invalidate();
    }

    public void release(){
        setVisibility(INVISIBLE);

        // Offset by its own measured size so it sits fully outside the parent's top-left corner.
        ViewHelper.setX(this, -getMeasuredWidth());
        ViewHelper.setY(this, -getMeasuredHeight());
    }


    @Override
    public void onDraw(Canvas canvas){
        if (mBitmap != null && mZoomFrame != null && mReticule != null) {
            int left=0,top=0;
            Rect dest = new Rect(0,0,super.getMeasuredWidth(),super.getMeasuredHeight());
            // When not visible, the canvas is wiped to transparent so no stale inset stays on
            // screen.
            if (super.getVisibility()!=VISIBLE){
                Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                tempPaint.setColor(Color.TRANSPARENT);
                tempPaint.setAntiAlias(true);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.drawRect(dest,tempPaint);
            }else{
                Rect src = new Rect();
                // The source window has the view's size and is centred on mPoint, so the snapshot
                // is copied at about 1:1 into dest.
                src.left = mPoint.x - super.getMeasuredWidth()/2;
                src.right = mPoint.x + super.getMeasuredWidth()/2;
                src.top = mPoint.y - super.getMeasuredHeight()/2;
                src.bottom = mPoint.y + super.getMeasuredHeight()/2;

                // Shifts the window back inside the bitmap and keeps the shift in left, so the
                // reticule still marks mPoint. Example: width 200 and mPoint.x 40 give src
                // -60..140, diff -60, then src 0..200 and left -60, so the reticule is centred at
                // 100 - 60 = 40.
                if (src.left < 0){
                    int diff = src.left - 0;
                    src.left -= diff;
                    src.right -= diff;
                    left = diff;
                }else if (src.right > mBitmap.getWidth()) {
                    int diff = src.right - mBitmap.getWidth();
                    src.left -= diff;
                    src.right -= diff;
                    left = diff;
                }

                if (src.top < 0){
                    int diff = src.top - 0;
                    src.top -= diff;
                    src.bottom -= diff;
                    top = diff;
                }else if (src.bottom > mBitmap.getHeight()) {
                    int diff = src.bottom - mBitmap.getHeight();
                    src.top -= diff;
                    src.bottom -= diff;
                    top = diff;
                }
                canvas.drawBitmap(mBitmap, src, dest, null);
                // The reticule keeps its own size, centred and then offset by the clamping shift.
                canvas.drawBitmap(mReticule,(dest.width() - mReticule.getWidth()) / 2 + left
                        ,(dest.height() - mReticule.getHeight()) / 2 + top,null);
                // The frame is stretched over the whole view and drawn last so it sits on top.
                canvas.drawBitmap(mZoomFrame, null, dest, null);
            }
        }
    }
}
