// Stand-in for Facebook Audience Network: AdIconView, the view holding a native ad's icon.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Icon area of a native ad. Usable in XML layouts; the stand-in shows one solid colour.
 */
public class AdIconView extends View {
    private static final int COLOUR = Color.rgb(0x43, 0xA0, 0x47);

    public AdIconView(Context context) {
        super(context);
        setBackgroundColor(COLOUR);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(COLOUR);
    }
}
