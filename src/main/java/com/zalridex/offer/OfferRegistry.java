package com.zalridex.offer;

import java.util.HashMap;
import java.util.Map;

/**
 * The offers the app registers, by id; whether one is owned is the store's answer.
 */
public final class OfferRegistry
{
	public static final OfferRegistry instance = new OfferRegistry();

	private final Map<String, OfferNode> offers = new HashMap<String, OfferNode>();

	public void register(OfferNode offer)
	{
		offers.put(offer.getId(), offer);
	}

	public OfferNode find(String id)
	{
		return offers.get(id);
	}

	public boolean isOwned(String id)
	{
		return OfferStore.isOwned(id);
	}
}
