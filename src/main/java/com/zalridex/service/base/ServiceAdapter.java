package com.zalridex.service.base;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

/**
 * Base of the wallpaper service: when created, it hands the app's default preferences, the ones
 * the settings screen writes, to migrate.
 */
public abstract class ServiceAdapter extends WallpaperService
{
	public abstract void migrate(SharedPreferences prefs);

	@Override
	public void onCreate()
	{
		super.onCreate();
		migrate(PreferenceManager.getDefaultSharedPreferences(this));
	}

	@Override
	public Engine onCreateEngine()
	{
		return new Engine();
	}
}
