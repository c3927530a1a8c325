/*
 * Hosts SlittePreferenceFragment and keeps a static reference to the latest instance. It also
 * offers a hidden entry to AppModePreferenceActivity: the app-mode menu item must be tapped a set
 * number of times, with gaps shorter than two seconds, and a password is asked for if one is
 * configured. On product devices, two seconds after creation it renders the window into a PNG file
 * and finishes.
 */
package com.Renrivo.android.slitte;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.Renrivo.android.colors.ColorManager;
import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.helpers.StaticMethods;
import com.Renrivo.android.slitte.data.model.AppModeSettings;
import com.Renrivo.android.slitte.events.OnShowNotificationEvent;
import com.Renrivo.android.slitte.fragments.preference.SlittePreferenceFragment;
import com.Renrivo.android.slitte.manager.DialogManager;
import com.Renrivo.android.slitte.manager.NotificationManager;
import com.Renrivo.android.slitte.utils.callbacks.IValueCallback;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileOutputStream;

public class SlittePreferenceActivity extends BaseActivity
{

	/**
	 * Set at the end of onCreate to the most recently created instance.
	 */
	private static SlittePreferenceActivity	prefActivity;

	/** Count property for App Mode clicks */
	private int								m_appModeClickCount;
	/** Task to reset App Mode click count */
	private AppModeResetTask				m_appModeResetTask;
	/** Application Mode settings */
	private AppModeSettings					m_appModeSettings;

	/** The Debug Menu item */
	private MenuItem						m_miDebug			= null;

	/**
	 * Runs on the main looper and carries both the delayed screenshot and the click-count reset.
	 */
	private Handler							m_handler;

	/**
	 * Get a reference to the PreferenceActiviy
	 * 
	 * @return the PrefActivity
	 */
	public static SlittePreferenceActivity getPrefActivity()
	{
		return prefActivity;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Logger.enter();
		super.onCreate(savedInstanceState);

		getFragmentManager().beginTransaction().replace(android.R.id.content, new SlittePreferenceFragment()).commit();

		findViewById(android.R.id.content).setBackgroundColor(ColorManager.getINSTANCE().getColor(0.07f));

		m_handler = new Handler(getMainLooper());

		// The two-second delay gives the fragment time to draw before capture.
		m_handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				takeScreenshot();
			}
		}, 2000);

		prefActivity = this;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		Logger.enter();
		getMenuInflater().inflate(R.menu.menu_settings, menu);
		m_miDebug = menu.findItem(R.id.menu_item_settings_debug);

		// The debug item is always hidden, and its branch in onOptionsItemSelected does nothing.
		m_miDebug.setVisible(false);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Reread on every resume, so changes made in the app-mode screen take effect.
		m_appModeSettings = SlitteApp.getAppModeSettings();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Logger.enter();
		if (item.getItemId() == android.R.id.home)
		{
			onBackPressed();

		}
		else if (item.getItemId() == R.id.menu_item_settings_debug)
		{
		}
		else if (item.getItemId() == R.id.menu_item_settings_app_mode)
		{
			// try to open the further settings
			m_appModeClickCount++;

			// If the settings are null the screen never opens. For example, with a tap count of 5,
			// five taps each within two seconds of the last open it, and the count restarts at 0.
			if (m_appModeSettings != null && m_appModeClickCount >= m_appModeSettings.getTapCount())
			{
				m_appModeClickCount = 0;

				// A non-empty password requires an exact match through contentEquals; a wrong or
				// null input does nothing.
				if (m_appModeSettings.getPassword() != null && m_appModeSettings.getPassword().length() > 0)
				{
					DialogManager.showInputDialog(this, R.string.STR_SETTINGS_APPMODE_DIALOG_TITLE, new IValueCallback<String>()
					{

						@Override
						public void callback(String Value)
						{
							if (Value != null && m_appModeSettings.getPassword().contentEquals(Value))
							{
								startActivity(new Intent(SlittePreferenceActivity.this, AppModePreferenceActivity.class));
							}

						}
					}, m_appModeSettings.getAutomaticClose());
				}
				else
				{
					startActivity(new Intent(this, AppModePreferenceActivity.class));
				}
			}

			// Each tap cancels the pending reset and schedules a new one, so the count resets only
			// after two seconds without taps.
			if (m_appModeResetTask != null)
			{
				m_handler.removeCallbacks(m_appModeResetTask);
				m_appModeResetTask = null;
			}

			m_appModeResetTask = new AppModeResetTask();

			m_handler.postDelayed(m_appModeResetTask, 2000);
		}

		return super.onOptionsItemSelected(item);
	}

	@Subscribe
	public void onShowNotification(final OnShowNotificationEvent _event)
	{
		Logger.enter();
		// The event may arrive off the main thread, so the crouton is shown on the UI thread.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				NotificationManager.getInstance().showCrouton(SlittePreferenceActivity.this, _event.getMessage());
			}
		});
	}

	/**
	 * Class for resetting of the access count for the app mode settings
	 */
	private class AppModeResetTask implements Runnable
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void run()
		{
			Logger.enter();
			m_appModeClickCount = 0;
		}
	}

	private void takeScreenshot()
	{
		// Runs only on product devices; the output folder differs on an emulator.
		if (SlitteApp.isProductDevice())
		{
			String rootDir = "/sdcard/";
			if (SlitteApp.isEmulator())
			{
				rootDir = "/mnt/shared/Screenshots/";
			}
			View view = getWindow().getDecorView().getRootView();
			view.setBackgroundColor(Color.BLACK);
			view.setDrawingCacheEnabled(true);
			Bitmap bitmap = view.getDrawingCache();

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			Bitmap bmButtonBar = BitmapFactory.decodeResource(getResources(), R.drawable.buttonbar, options);

			// The canvas is sized to the real display. The window's cached drawing goes at the top
			// and the button-bar image directly below its height, and the result is then scaled to
			// 480 by 800.
			Bitmap bmOverlay = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.RGB_565);

			Canvas canvas = new Canvas(bmOverlay);
			canvas.drawBitmap(bmOverlay, new Matrix(), null);
			canvas.drawBitmap(bitmap, 0, 0f, null);

			Rect srcRect = new Rect(0, 0, bmButtonBar.getWidth(), bmButtonBar.getHeight());
			Rect dstRect = new Rect(srcRect);

			dstRect.offset(0, bitmap.getHeight());

			canvas.drawBitmap(bmButtonBar, srcRect, dstRect, null);

			Bitmap finalResized = Bitmap.createScaledBitmap(bmOverlay, 480, 800, true);
			// The file name is the location name with invalid characters removed, plus a fixed
			// suffix.
			String strLocationName = StaticMethods.removeInvalidCharsForScreenshots(SlitteApp.getAppContext().getString(R.string.location_name));
			File file = new File(rootDir + strLocationName + "-3_amazon" + ".png");
			try
			{
				file.createNewFile();
				FileOutputStream ostream = new FileOutputStream(file);
				finalResized.compress(Bitmap.CompressFormat.PNG, 100, ostream);
				ostream.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// This runs even when writing failed, because the exception is only printed.
			view.setDrawingCacheEnabled(false);

			finish();
		}
	}

}
