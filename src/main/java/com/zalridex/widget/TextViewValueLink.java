package com.zalridex.widget;

import android.text.TextUtils;

public final class TextViewValueLink extends TextViewLink {
	
	protected String url;
	
	/**
	 * Link view that shows only when the base class allows it and url is non-empty.
	 */
	protected TextViewValueLink(){
		super(null, null);
	}
	
	@Override
	protected final boolean isLinkVisible() {
		return super.isLinkVisible() && !TextUtils.isEmpty(url);
	}
	
	public final String getUrl(){
		return url;
	}
}
