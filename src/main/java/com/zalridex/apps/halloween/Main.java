/*
 * Holds two nested classes. PreferenceSetup rewrites stored preferences from older key names and
 * values in two migrator batches. Settings registers an offer before its screen is built, and when
 * a custom texture or font key changes it also sets a companion key. Both extend base adapters
 * that receive these calls.
 */
package com.zalridex.apps.halloween;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalridex.R;
import com.zalridex.offer.OfferNode;
import com.zalridex.offer.OfferRegistry;
import com.zalridex.service.base.ServiceAdapter;
import com.zalridex.settings.base.SettingsAdapter;
import com.zalridex.util.PreferenceMigrator;

public final class Main
{
	public static class PreferenceSetup extends ServiceAdapter
	{
		@Override
		public final void migrate(SharedPreferences prefs)
		{
			// The first batch covers key renames plus one value replacement that keeps its key; it
			// is applied before the second batch's migrator is built.
			PreferenceMigrator migrator = new PreferenceMigrator(prefs);
			migrator.renameKey("cameraset_inside_or_outside", "cameraset_choose_your_scene");
			migrator.renameKey("filechooser_texture_custom_photo-512x512", "filechooser_texture_custom_ghost-512x512");
			migrator.renameKey("filechooser_texture_custom_photo-512x512", "filechooser_texture_custom_mantle_painting-512x512");
			// The arguments of replaceValue read as old key, old value, new key, new value; here
			// the key stays the same and only the value changes.
			migrator.replaceValue("modelswap_door_message", "Warning Message", "modelswap_door_message", "Custom Message");
			migrator.apply();
			migrator = new PreferenceMigrator(prefs);
			migrator.renameKey("modeltoggle_cemetery_lantern", "modeltoggle_cemetery_lanterns");
			migrator.replaceValue("texturegroup_round_pumpkin_face_type", "Basic", "texturegroup_round_pumpkin_face_type", "Traditional");
			// Old time-of-day values move to another key: Noon becomes environment Clear Night,
			// and Midnight becomes Stormy Night.
			migrator.replaceValue("timeofday_time_of_day", "Noon", "environment_environment", "Clear Night");
			migrator.replaceValue("timeofday_time_of_day", "Midnight", "environment_environment", "Stormy Night");
			{
				// A hand-built Migration is used because the type changes: a boolean false under
				// the mailbox toggle becomes the string None under the front-yard object key.
				final PreferenceMigrator.Migration migration = new PreferenceMigrator.Migration();
				migration.from.key = "modeltoggle_mailbox"; migration.from.value = "false"; migration.from.type = PreferenceMigrator.ValueType.BOOLEAN;
				migration.to.key = "modelswap_front_yard_object"; migration.to.value = "None"; migration.to.type = PreferenceMigrator.ValueType.STRING;
				migrator.add(migration);
			}
			migrator.apply();
		}
	}
	
	public static class Settings extends SettingsAdapter
	{
		@Override
		protected void onCreate(Bundle state)
		{
			// Registered before the layout is inflated, since the offer link looks it up then.
			OfferRegistry.instance.register(new OfferNode(getString(R.string.offer_id), getString(R.string.offer_name), null));
			super.onCreate(state);
		}

		/**
		 * When a custom image or custom font key changes, this also selects the matching model
		 * option so the new content has a model using it. The finally block makes the base handler
		 * run even if a put throws.
		 */
		@Override
		public final void onSettingChanged(Editor editor, String key, Object value)
		{
			try
			{
				// The checks are independent, but a key can equal only one of these strings, so at
				// most one extra put happens per call.
				if (TextUtils.equals(key, "filechooser_texture_custom_ghost-512x512"))
					editor.put("modeltoggle_custom_ghost_image", Boolean.TRUE);
				if (TextUtils.equals(key, "filechooser_texture_custom_mantle_painting-512x512"))
					editor.put("modelswap_mantle_painting", "Custom Mantle Painting");
				if (TextUtils.equals(key, "texturefont_doorway"))
					editor.put("modelswap_door_message", "Custom Message");
				if (TextUtils.equals(key, "texturefont_outside_sign_post"))
					editor.put("modelswap_front_yard_object", "Sign Post");
			}
			finally
			{
				super.onSettingChanged(editor, key, value);
			}
		}
	}
}
