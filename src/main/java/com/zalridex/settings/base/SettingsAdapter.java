/*
 * Builds the settings screen from the settings layout and preference resource, listens to each
 * top-level preference, and keeps what each one shows in step with the stored preferences. A
 * change goes through onPreferenceChange. A new Editor wraps the preference's own editor, and the
 * overridable onSettingChanged puts the new value and any related ones. One commit writes them
 * all, then showSettings redraws every preference from storage.
 */
package com.zalridex.settings.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.zalridex.R;

import java.util.Map;

/**
 * Base of the settings screen: shows the settings layout and the app's settings, and stores a
 * changed setting through onSettingChanged, which may switch other settings too.
 */
public abstract class SettingsAdapter extends PreferenceActivity implements Preference.OnPreferenceChangeListener
{
	public static final class Editor
	{
		/**
		 * Left package-private, so code outside this package can add values only through put,
		 * while onPreferenceChange alone commits.
		 */
		final SharedPreferences.Editor editor;

		Editor(SharedPreferences.Editor editor)
		{
			this.editor = editor;
		}

		public void put(String key, Object value)
		{
			// A null value is not a Boolean, so it takes the String branch and is put as null.
			if (value instanceof Boolean)
				editor.putBoolean(key, (Boolean) value);
			else
				editor.putString(key, (String) value);
		}
	}

	@Override
	protected void onCreate(Bundle state)
	{
		super.onCreate(state);
		setContentView(R.layout.settings);
		addPreferencesFromResource(R.xml.settings);
		final PreferenceScreen screen = getPreferenceScreen();
		// Only the screen's direct children get the listener; a preference nested inside a
		// category would not.
		for (int i = 0; i < screen.getPreferenceCount(); i++)
			screen.getPreference(i).setOnPreferenceChangeListener(this);
		showSettings();
	}

	public void onSettingChanged(Editor editor, String key, Object value)
	{
		editor.put(key, value);
	}

	/**
	 * Stores the change itself, then shows every setting as stored, so that the ones switched
	 * along with it show too.
	 */
	@Override
	public final boolean onPreferenceChange(Preference preference, Object value)
	{
		final Editor editor = new Editor(preference.getSharedPreferences().edit());
		onSettingChanged(editor, preference.getKey(), value);
		editor.editor.commit();
		showSettings();
		// Returning false tells the preference not to store the value itself, since the commit and
		// showSettings above already stored and showed it.
		return false;
	}

	private void showSettings()
	{
		final PreferenceScreen screen = getPreferenceScreen();
		final Map<String, ?> stored = screen.getSharedPreferences().getAll();
		for (int i = 0; i < screen.getPreferenceCount(); i++)
		{
			final Preference p = screen.getPreference(i);
			final Object value = stored.get(p.getKey());
			// A checkbox with no stored value keeps its current state, and its summary is left
			// alone.
			if (p instanceof CheckBoxPreference)
			{
				if (value != null)
					((CheckBoxPreference) p).setChecked((Boolean) value);
				continue;
			}
			// Anything that is neither a checkbox nor a list is taken as an EditTextPreference;
			// with nothing stored, value is null and clears the shown text and summary.
			if (p instanceof ListPreference)
				((ListPreference) p).setValue((String) value);
			else
				((EditTextPreference) p).setText((String) value);
			p.setSummary((String) value);
		}
	}
}
