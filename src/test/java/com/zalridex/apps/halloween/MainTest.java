/*
 * Checks the app's two uses of the default preferences. Creating the service must rewrite old keys
 * and values into the current ones. The settings screen must store a change and switch only the
 * related option.
 */
package com.zalridex.apps.halloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void serviceStartMigratesOldSettings()
	{
		// Keys and values in the old form that the service's migration looks for, including one
		// Boolean that must be renamed and one that must become a string option.
		prefs.edit()
			.putString("cameraset_inside_or_outside", "Outside")
			.putString("filechooser_texture_custom_photo-512x512", "/sdcard/photo.png")
			.putString("modelswap_door_message", "Warning Message")
			.putBoolean("modeltoggle_cemetery_lantern", true)
			.putString("texturegroup_round_pumpkin_face_type", "Basic")
			.putString("timeofday_time_of_day", "Midnight")
			.putBoolean("modeltoggle_mailbox", false)
			.commit();

		Robolectric.buildService(HalloweenService.class).create();

		// Renamed keys keep their values, and the one photo path is copied to two new keys.
		// Matching values are replaced, the time of day becomes an environment, and mailbox false
		// becomes the front yard object None. The whole map is compared, so any old key left
		// behind fails the test.
		final Map<String, Object> expected = new HashMap<String, Object>();
		expected.put("cameraset_choose_your_scene", "Outside");
		expected.put("filechooser_texture_custom_ghost-512x512", "/sdcard/photo.png");
		expected.put("filechooser_texture_custom_mantle_painting-512x512", "/sdcard/photo.png");
		expected.put("modelswap_door_message", "Custom Message");
		expected.put("modeltoggle_cemetery_lanterns", true);
		expected.put("texturegroup_round_pumpkin_face_type", "Traditional");
		expected.put("environment_environment", "Stormy Night");
		expected.put("modelswap_front_yard_object", "None");
		assertEquals(expected, prefs.getAll());
	}

	@Test
	public void settingsScreenStoresChangeAndSwitchesOnlyTheMatchingOption()
	{
		final Main.Settings screen = Robolectric.buildActivity(Main.Settings.class).setup().get();

		change(screen, "environment_environment", "Clear Night");
		// Nothing was stored before, and this change switches nothing else, so the changed key is
		// the only entry.
		assertEquals("{environment_environment=Clear Night}", prefs.getAll().toString());

		change(screen, "filechooser_texture_custom_ghost-512x512", "/sdcard/ghost.png");
		assertEquals("/sdcard/ghost.png", prefs.getString("filechooser_texture_custom_ghost-512x512", null));
		// Picking a custom ghost image also turns its toggle on, both in storage and, through
		// showSettings, on screen. The three keys are the earlier environment, the path and this
		// toggle.
		assertTrue(prefs.getBoolean("modeltoggle_custom_ghost_image", false));
		assertTrue(((CheckBoxPreference) screen.findPreference("modeltoggle_custom_ghost_image")).isChecked());
		assertEquals(3, prefs.getAll().size());
	}

	/** As the screen's own dialog or list does when the user picks a value. */
	private static void change(Main.Settings screen, String key, Object value)
	{
		// Calls the listener directly, as the preference's dialog or list would, so the stored
		// value comes only through onPreferenceChange.
		final Preference preference = screen.findPreference(key);
		preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
	}
}
