/*
 * A plain ImageView subclass that forwards the three standard view constructors, for use from code
 * or layout XML; loading and display stay in ImageChooser and the image service.
 */
package com.belsatro.sdk.service.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The SDK's image view; images reach it through ImageChooser.to().
 */
public class BelsatroImageView extends ImageView {

    public BelsatroImageView(Context context) {
        super(context);
    }

    public BelsatroImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelsatroImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
