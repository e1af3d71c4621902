package com.zalridex.offer;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the in-app billing store, which can't be had here. It answers unpaid: nothing is
 * owned unless a test's own call marks it so.
 */
public final class OfferStore
{
	private static final Set<String> owned = new HashSet<String>();

	private OfferStore() {}

	public static boolean isOwned(String id)
	{
		return owned.contains(id);
	}

	/**
	 * For tests only; the app never calls it.
	 */
	public static void setOwned(String id, boolean isOwned)
	{
		if (isOwned)
			owned.add(id);
		else
			owned.remove(id);
	}
}
