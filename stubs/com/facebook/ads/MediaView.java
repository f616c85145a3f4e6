// Stand-in for Facebook Audience Network: MediaView, the view holding a native ad's image or video.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Media area of a native ad. Usable in XML layouts; the stand-in shows one solid colour.
 */
public class MediaView extends View {
    private static final int COLOUR = Color.rgb(0xB0, 0xBE, 0xC5);

    public MediaView(Context context) {
        super(context);
        setBackgroundColor(COLOUR);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(COLOUR);
    }
}
