/*
 * An ImageView subclass that adds no behaviour of its own; both constructors pass straight to
 * ImageView, and the second lets layout XML inflate it.
 */
package com.example.asp_win_7.makemeoldfacereading.Adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image of a list item.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
