package com.zalridex.util;

import java.util.Collection;

public final class StringSplitter
{
	private StringSplitter() {}

	/**
	 * Adds each non-empty part of text between separators to parts and returns how many it added.
	 */
	public static int split(String text, char separator, Collection<String> parts)
	{
		int count = 0;
		if (text == null)
			return count;
		int start = 0;
		while (start <= text.length())
		{
			int end = text.indexOf(separator, start);
			if (end < 0)
				end = text.length();
			if (end > start)
			{
				parts.add(text.substring(start, end));
				count++;
			}
			start = end + 1;
		}
		return count;
	}
}
