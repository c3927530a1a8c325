package com.Renrivo.android.slitte;

import android.app.Activity;
import android.os.Bundle;

import com.Renrivo.android.slitte.utils.events.EventBus;

/**
 * Base of the app's screens: shows the action bar's up arrow and keeps the screen on the event bus
 * while it is in the foreground.
 */
public class BaseActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (getActionBar() != null)
		{
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Registered only while in the foreground; onPause unregisters before super.onPause,
		// mirroring this order.
		EventBus.getInstance().register(this);
	}

	@Override
	protected void onPause()
	{
		EventBus.getInstance().unregister(this);
		super.onPause();
	}
}
