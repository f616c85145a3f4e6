// Stand-in for Facebook Audience Network: AdIconView, the view holding a native ad's icon.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Icon area of a native ad. Usable in XML layouts; the stand-in draws nothing.
 */
public class AdIconView extends View {

    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
