/*
 * Reads a semicolon-separated offer_id attribute, resolves each id through OfferRegistry and
 * follows each offer's chain of linked nodes, then keeps every id found in allOffers and the
 * unowned ones in missingOffers. The link stays visible only while some offer is still missing.
 * The view's own text is treated as a format string and filled with the first non-empty display
 * name found, and every occurrence of that name is colored when highlighting is enabled.
 */
package com.zalridex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.zalridex.R;
import com.zalridex.offer.OfferNode;
import com.zalridex.offer.OfferRegistry;
import com.zalridex.util.StringSplitter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class TextViewOfferLink extends TextViewLink {

	protected String offerId = null;
	
	protected Collection<String> allOffers = new HashSet<String>();
	protected Collection<String> missingOffers = new HashSet<String>();
	
	public TextViewOfferLink(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TextViewOfferLink, 0, 0);
		
		offerId = a.getString(R.styleable.TextViewOfferLink_offer_id);
		
		// applyOffers runs before initLink and updateLinkState, so missingOffers is already filled
		// when those inherited steps run.
		applyOffers();
		initLink();
		updateLinkState();
		a.recycle();
	}
	
	@Override
	protected final boolean isLinkVisible() {
		// Once every chained offer is owned, the link hides even if the base class would show it.
		return super.isLinkVisible() && !missingOffers.isEmpty();
	}
	
	private void applyOffers() {
		allOffers.clear();
		missingOffers.clear();
		
		Collection<String> offerSet = new HashSet<String>();
		int offerCount = StringSplitter.split(offerId, ';', offerSet);
		
		String fulfillOfferName = null;
		
		if(offerCount > 0) {
			for (String v : offerSet) {
        		OfferNode offerNode = OfferRegistry.instance.find(v);
        		
        		if(offerNode!=null) {
        			// walk the chain of linked offers
        			while(offerNode!=null) {
            			allOffers.add(offerNode.getId());
            			
            			// Only the first non-empty display name is kept; because offerSet is a
            			// HashSet, which listed id supplies it is not fixed.
            			if(TextUtils.isEmpty(fulfillOfferName)) {
            				fulfillOfferName = offerNode.getDisplayName();
            			}
            			
            			offerNode = offerNode.getNext(); 
            		}
        		}
        	}
			
			// Ownership is checked for every id in the chains, not only the ids named in the
			// attribute.
			for (String v : allOffers) {
	    		if(!OfferRegistry.instance.isOwned(v)) {
	    			missingOffers.add(v);
	    		}
	    	}
		}

		if(!TextUtils.isEmpty(fulfillOfferName)) {
	        // For example, text "Buy %s now" with name "Gold" gives "Buy Gold now".
	        Spanned formatted = Html.fromHtml(String.format(getText().toString(), fulfillOfferName));
	        String formattedText = formatted.toString();
	        // Indices in formattedText match those in formatted, so they can place spans; if the
	        // name is absent, the text is left unformatted.
	        int fulfillOfferIx = formattedText.indexOf(fulfillOfferName);
	        
	        if(fulfillOfferIx >= 0) {
	        	// Without highlighting, the formatted text is set without any color spans.
	        	if(!highlightOffers) {
	        		setText(formatted);
	        		return;
	        	}
	        	
	        	SpannableStringBuilder ssb = new SpannableStringBuilder(formatted);
	    		ForegroundColorSpan span = new ForegroundColorSpan(baseColor);
	    		// The base color spans the whole text, and the highlight spans are added on top of
	    		// it.
	    		ssb.setSpan(span, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    		
	    		int nameLength = fulfillOfferName.length();
	    		int endIx;
	    		
	    		// highlight every occurrence of the offer name
	    		while(fulfillOfferIx >= 0) {
	    			span = new ForegroundColorSpan(highlightColor);
	    			endIx = fulfillOfferIx + nameLength;
	    			
		    		ssb.setSpan(span, fulfillOfferIx, endIx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		    		// Searching resumes at endIx, so overlapping matches are skipped; in "Gold or
		    		// Gold", spans go on 0–4 and 8–12.
		    		fulfillOfferIx = formattedText.indexOf(fulfillOfferName, endIx);
	    		}
	    		
	    		setText(ssb);
	        }
		}
	}
	
	public final ArrayList<String> getMissingOffers(){
		return new ArrayList<String>(missingOffers);
	}
}
