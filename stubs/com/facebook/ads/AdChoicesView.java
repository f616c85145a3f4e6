// Stand-in for Facebook Audience Network: AdChoicesView, the small "AdChoices" mark of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * The AdChoices mark shown with a native ad. The stand-in is an empty view.
 */
public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setContentDescription("AdChoices");
    }
}
