package com.zalridex.util;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Moves stored preferences to new keys and values. All migrations read the preferences as they
 * stood when apply() began, and are written in one edit.
 */
public final class PreferenceMigrator
{
	public enum ValueType { BOOLEAN, STRING }

	/**
	 * A null value or type matches any stored one on the from side; on the to side a null value
	 * keeps the stored value.
	 */
	public static final class Value
	{
		public String key;
		public String value;
		public ValueType type;
	}

	public static final class Migration
	{
		public final Value from = new Value();
		public final Value to = new Value();
	}

	private final SharedPreferences prefs;
	private final List<Migration> migrations = new ArrayList<Migration>();

	public PreferenceMigrator(SharedPreferences prefs)
	{
		this.prefs = prefs;
	}

	public void renameKey(String from, String to)
	{
		final Migration m = new Migration();
		m.from.key = from;
		m.to.key = to;
		add(m);
	}

	public void replaceValue(String fromKey, String fromValue, String toKey, String toValue)
	{
		final Migration m = new Migration();
		m.from.key = fromKey; m.from.value = fromValue; m.from.type = ValueType.STRING;
		m.to.key = toKey; m.to.value = toValue; m.to.type = ValueType.STRING;
		add(m);
	}

	public void add(Migration migration)
	{
		migrations.add(migration);
	}

	public void apply()
	{
		final Map<String, ?> stored = prefs.getAll();
		final SharedPreferences.Editor editor = prefs.edit();
		for (Migration m : migrations)
		{
			Object value = stored.get(m.from.key);
			if (value == null || !typeMatches(m.from.type, value)
				|| (m.from.value != null && !m.from.value.equals(String.valueOf(value))))
				continue;
			if (!m.from.key.equals(m.to.key))
				editor.remove(m.from.key);
			if (m.to.value != null)
				value = (m.to.type == ValueType.BOOLEAN) ? Boolean.valueOf(m.to.value) : m.to.value;
			if (value instanceof Boolean)
				editor.putBoolean(m.to.key, (Boolean) value);
			else
				editor.putString(m.to.key, String.valueOf(value));
		}
		editor.commit();
	}

	private static boolean typeMatches(ValueType type, Object value)
	{
		return type == null || (type == ValueType.BOOLEAN ? value instanceof Boolean : value instanceof String);
	}
}
