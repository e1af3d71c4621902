package com.zalridex.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceMigratorTest
{
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);

	@Test
	public void differingValueOrTypeChangesNothing()
	{
		prefs.edit().putString("time", "Dusk").putString("mailbox", "false").commit();
		final PreferenceMigrator m = new PreferenceMigrator(prefs);
		m.replaceValue("time", "Noon", "environment", "Clear Night");
		final PreferenceMigrator.Migration mg = new PreferenceMigrator.Migration();
		mg.from.key = "mailbox"; mg.from.value = "false"; mg.from.type = PreferenceMigrator.ValueType.BOOLEAN;
		mg.to.key = "object"; mg.to.value = "None"; mg.to.type = PreferenceMigrator.ValueType.STRING;
		m.add(mg);
		m.apply();
		assertEquals("{mailbox=false, time=Dusk}", new java.util.TreeMap<String, Object>(prefs.getAll()).toString());
	}

	@Test
	public void sameKeyOnBothSidesKeepsTheKey()
	{
		prefs.edit().putString("door", "Warning Message").commit();
		final PreferenceMigrator m = new PreferenceMigrator(prefs);
		m.replaceValue("door", "Warning Message", "door", "Custom Message");
		m.apply();
		assertEquals("{door=Custom Message}", prefs.getAll().toString());
	}
}
