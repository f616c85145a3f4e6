// Stand-in for Facebook Audience Network: MediaView, the view holding a native ad's image or video.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Media area of a native ad. Usable in XML layouts; the stand-in draws nothing.
 */
public class MediaView extends View {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
