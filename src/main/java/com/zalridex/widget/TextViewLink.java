/*
 * Reads the styled attributes once in the constructor: whether offers are highlighted (default
 * true), a base color that defaults to the current text color, and a highlight color that defaults
 * to that base. updateLinkState shows or removes the view by isLinkVisible, which subclasses
 * override.
 */
package com.zalridex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalridex.R;

/**
 * A text view that acts as a link, shown only while isLinkVisible() holds.
 */
public class TextViewLink extends TextView {

	protected boolean highlightOffers;
	protected int baseColor;
	protected int highlightColor;

	public TextViewLink(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewLink, 0, 0);
		highlightOffers = a.getBoolean(R.styleable.TextViewLink_highlight_offers, true);
		baseColor = a.getColor(R.styleable.TextViewLink_base_color, getCurrentTextColor());
		// Read after baseColor, so without a highlight_color attribute both colors are the same.
		highlightColor = a.getColor(R.styleable.TextViewLink_highlight_color, baseColor);
		a.recycle();
	}

	protected boolean isLinkVisible() {
		return true;
	}

	protected void initLink() {
		setClickable(true);
	}

	protected void updateLinkState() {
		setVisibility(isLinkVisible() ? View.VISIBLE : View.GONE);
	}
}
