/*
 * Application singleton that keeps itself in a static field so the static helpers can reach a
 * context. At startup it sets up the login manager's access token and tracker, then asks the data
 * service to load all data. The app mode settings live as one Gson JSON string in the preferences.
 */
package com.Renrivo.android.slitte;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.Renrivo.android.slitte.data.model.AppModeSettings;
import com.Renrivo.android.slitte.manager.LoginManager;
import com.Renrivo.android.slitte.service.SlitteDataService;
import com.Renrivo.android.slitte.utils.Preferences;
import com.google.gson.Gson;

public class SlitteApp extends Application
{
	private static final String	PREF_APP_MODE_SETTINGS	= "PREF_APP_MODE_SETTINGS";

	private static SlitteApp	app;

	private static boolean		isSplashscreenGetSlitteData;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Every static helper here reads app, so they only work once this line has run.
		app = this;

		LoginManager.getInstance().initFBAccessToken();
		LoginManager.getInstance().registerTracker();

		// The settings are otherwise only asked for on a login change, so a first start loads all
		// data here.
		startService(SlitteDataService.DataIntentFactory.createDataRequestIntent(Globals.eDataTypes.All));
	}

	public static Context getAppContext()
	{
		return app;
	}

	public static AppModeSettings getAppModeSettings()
	{
		String json = Preferences.getPreference(app, PREF_APP_MODE_SETTINGS, null);
		// With no stored JSON, a fresh object comes back with every field zero, false or null.
		return json != null ? new Gson().fromJson(json, AppModeSettings.class) : new AppModeSettings();
	}

	public static void setAppModeSettings(AppModeSettings appModeSettings)
	{
		Preferences.setPreference(app, PREF_APP_MODE_SETTINGS, new Gson().toJson(appModeSettings));
	}

	/**
	 * Set on the devices that take the store screenshots; off unless set.
	 */
	public static boolean isProductDevice()
	{
		return Preferences.getPreference(app, "PREF_PRODUCT_DEVICE", false);
	}

	public static boolean isEmulator()
	{
		// Matches Build values that the stock emulator images report.
		return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for");
	}

	public static void setIsSplashscreenGetSlitteData(boolean value)
	{
		isSplashscreenGetSlitteData = value;
	}
}
