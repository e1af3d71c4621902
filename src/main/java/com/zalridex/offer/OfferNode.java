package com.zalridex.offer;

/**
 * One offer, and the next offer linked to it in its chain.
 */
public final class OfferNode
{
	private final String id;
	private final String displayName;
	private final OfferNode next;

	public OfferNode(String id, String displayName, OfferNode next)
	{
		this.id = id;
		this.displayName = displayName;
		this.next = next;
	}

	public String getId()
	{
		return id;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public OfferNode getNext()
	{
		return next;
	}
}
