/*
 * Draws and measures text with a given typeface while keeping any bold or italic that the paint's
 * previous typeface had. Where the new typeface lacks those styles, they are faked on the paint.
 * Applying this to both drawing and measuring keeps measured widths in line with the drawn text.
 */
package com.tormelix.khandaniha.Utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypefaceStyle(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypefaceStyle(paint, typeface);
    }

    private static void applyTypefaceStyle(Paint paint, Typeface tf) {
        Typeface oldTf = paint.getTypeface();
        // A paint with no typeface counts as style 0, so nothing is faked.
        int oldStyle = oldTf == null ? 0 : oldTf.getStyle();

        // styles the old typeface had that the new one lacks are faked on the paint
        int fakeStyle = oldStyle & ~tf.getStyle();
        // Example: an old BOLD_ITALIC (3) and a new ITALIC (2) give 3 & ~2 = 1, so only fake bold
        // is turned on.
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }
}
