/*
 * Text view that draws in the bold IranSans font: each constructor lets the superclass apply its
 * XML attributes first and then sets the shared typeface, reading it from assets only when no
 * instance has loaded it yet.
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

public class IranSansBoldTextView extends AppCompatTextView {

    /**
     * Static, so one bold typeface is loaded on first construction and reused by every later
     * instance; the regular-weight view keeps its own separate field, so the two fonts cannot
     * overwrite each other.
     */
    public static Typeface typeface;

    public IranSansBoldTextView(Context context) {
        super(context);
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "IRANSansMobile_Bold.ttf");
        // Called after super, so this typeface replaces any typeface the XML attributes set.
        setTypeface(typeface);
    }

    public IranSansBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "IRANSansMobile_Bold.ttf");
        setTypeface(typeface);
    }

    public IranSansBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "IRANSansMobile_Bold.ttf");
        setTypeface(typeface);
    }
}
