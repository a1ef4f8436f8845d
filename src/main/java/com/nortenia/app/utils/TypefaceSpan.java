/*
 * A text span that uses a font loaded from the app's assets when the span is built, and turns on
 * subpixel text for both measuring and drawing.
 */
package com.nortenia.app.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws its text in the font assets/font/&lt;fontFileName&gt;.
 */
public class TypefaceSpan extends MetricAffectingSpan {

	private Typeface mTypeface;

	public TypefaceSpan(Context context, String fontFileName) {
		mTypeface = Typeface.createFromAsset(context.getAssets(), "font/" + fontFileName);
	}

	@Override
	public void updateMeasureState(TextPaint p) {
		p.setTypeface(mTypeface);
		p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		// Drawing uses the same settings as measuring, so laid-out widths match the drawn glyphs.
		updateMeasureState(tp);
	}
}
