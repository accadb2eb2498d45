/*
 * Text view that draws in the regular IranSans font, loading the asset once into a static field
 * and applying it at the end of every constructor.
 */
package com.tormelix.khandaniha.CustomView;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 *
 * iran sans
 */

public class IranSansTextView extends AppCompatTextView {

    /**
     * Shared across all instances and filled lazily by whichever constructor runs first; the bold
     * view's field is separate and is not affected.
     */
    public static Typeface typeface;

    public IranSansTextView(Context context) {
        super(context);
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "IRANSansMobile.ttf");
        // Set after the superclass constructor, so it replaces whatever typeface the attributes or
        // style chose.
        setTypeface(typeface);
    }

    public IranSansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "IRANSansMobile.ttf");
        setTypeface(typeface);
    }

    public IranSansTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "IRANSansMobile.ttf");
        setTypeface(typeface);
    }
}
