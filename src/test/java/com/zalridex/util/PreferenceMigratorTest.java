/*
 * Checks PreferenceMigrator on a private preferences file. Migrations whose value or type does not
 * match leave everything as stored, and a migration with the same key on both sides replaces the
 * value without dropping the key.
 */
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
		final PreferenceMigrator migrator = new PreferenceMigrator(prefs);
		// The stored time is Dusk, not Noon, so the value check skips this migration.
		migrator.replaceValue("time", "Noon", "environment", "Clear Night");
		final PreferenceMigrator.Migration migration = new PreferenceMigrator.Migration();
		// mailbox is stored as the string false, not a Boolean, so typeMatches fails even though
		// the text matches.
		migration.from.key = "mailbox"; migration.from.value = "false"; migration.from.type = PreferenceMigrator.ValueType.BOOLEAN;
		migration.to.key = "object"; migration.to.value = "None"; migration.to.type = PreferenceMigrator.ValueType.STRING;
		migrator.add(migration);
		migrator.apply();
		// Copied into a TreeMap so that the keys print in sorted order whatever order the stored
		// map uses.
		assertEquals("{mailbox=false, time=Dusk}", new java.util.TreeMap<String, Object>(prefs.getAll()).toString());
	}

	@Test
	public void sameKeyOnBothSidesKeepsTheKey()
	{
		prefs.edit().putString("door", "Warning Message").commit();
		final PreferenceMigrator migrator = new PreferenceMigrator(prefs);
		// apply skips the remove because both keys are equal, then puts the new value under that
		// same key.
		migrator.replaceValue("door", "Warning Message", "door", "Custom Message");
		migrator.apply();
		assertEquals("{door=Custom Message}", prefs.getAll().toString());
	}
}
