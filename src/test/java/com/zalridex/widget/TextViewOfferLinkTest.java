/*
 * Tests the offer link. On the settings screen it shows the offer's name, partly highlighted,
 * until the offer is owned, and then it is GONE. An offer chain counts every linked offer and
 * lists only the unowned ones, and StringSplitter drops empty parts. Ownership lives in
 * OfferStore's static set, so unpaid() clears after each test whatever that test marked owned.
 */
package com.zalridex.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.zalridex.R;
import com.zalridex.apps.halloween.Main;
import com.zalridex.offer.OfferNode;
import com.zalridex.offer.OfferRegistry;
import com.zalridex.offer.OfferStore;
import com.zalridex.util.StringSplitter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextViewOfferLinkTest
{
	@After
	public void unpaid()
	{
		// The set is static, so without this a later test in the same run could see these offers
		// as owned.
		OfferStore.setOwned("halloween_full", false);
		OfferStore.setOwned("b", false);
	}

	@Test
	public void settingsScreenOffersUntilOwned()
	{
		TextViewOfferLink link = open();
		assertEquals(View.VISIBLE, link.getVisibility());
		assertEquals("Get Halloween Full", link.getText().toString());
		final Spanned text = (Spanned) link.getText();
		// Spans over characters 4 to 18 hold the highlight; the last one found must start at 4,
		// just after "Get ", and carry the expected highlight color.
		final ForegroundColorSpan[] highlight = text.getSpans(4, 18, ForegroundColorSpan.class);
		assertEquals(0xFFE65100, highlight[highlight.length - 1].getForegroundColor());
		assertEquals(4, text.getSpanStart(highlight[highlight.length - 1]));
		// The first three characters, "Get", keep the base color.
		assertEquals(link.baseColor, text.getSpans(0, 3, ForegroundColorSpan.class)[0].getForegroundColor());
		assertEquals(Arrays.asList("halloween_full"), link.getMissingOffers());

		OfferStore.setOwned("halloween_full", true);
		assertEquals(View.GONE, open().getVisibility());
	}

	@Test
	public void chainCountsEveryOfferAndListsTheUnowned()
	{
		// a links to b, so the chain holds two offers; b is marked owned, which leaves only a
		// missing.
		OfferRegistry.instance.register(new OfferNode("a", "A", new OfferNode("b", "B", null)));
		OfferStore.setOwned("b", true);
		// The id text ";a;;" splits to just "a", and the chain starting at a counts two offers.
		final TextViewOfferLink link = create(";a;;");
		assertEquals(2, link.allOffers.size());
		assertEquals(Arrays.asList("a"), link.getMissingOffers());
		// No offer is registered under this id, so there is nothing to offer and the link is GONE.
		assertEquals(View.GONE, create("nothing").getVisibility());
	}

	@Test
	public void splitterSkipsEmptyParts()
	{
		final List<String> parts = new ArrayList<String>();
		// The text has empty parts at the start, between the two adjacent separators and at the
		// end; only a and bc are added.
		assertEquals(2, StringSplitter.split(";a;;bc;", ';', parts));
		assertArrayEquals(new String[] { "a", "bc" }, parts.toArray());
		// Null text returns 0 at once without touching the list.
		assertEquals(0, StringSplitter.split(null, ';', parts));
		assertEquals(0, StringSplitter.split("", ';', parts));
	}

	private static TextViewOfferLink open()
	{
		return Robolectric.buildActivity(Main.Settings.class).setup().get().findViewById(R.id.offer_link);
	}

	private static TextViewOfferLink create(String offerId)
	{
		// Builds a link outside any screen from just a text attribute and an offer id attribute.
		return new TextViewOfferLink(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
			.addAttribute(android.R.attr.text, "Get %s").addAttribute(R.attr.offer_id, offerId).build());
	}
}
