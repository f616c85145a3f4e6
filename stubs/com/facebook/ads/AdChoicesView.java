// Stand-in for Facebook Audience Network: AdChoicesView, the small "AdChoices" mark of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * The AdChoices mark shown with a native ad. The stand-in is a small solid square of a fixed size.
 */
public class AdChoicesView extends View {
    private static final int SIZE_DP = 16;

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        // Both ad arguments are ignored, unlike Audience Network.
        super(context);
        setContentDescription("AdChoices");
        setBackgroundColor(Color.rgb(0x29, 0xB6, 0xF6));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }
}
