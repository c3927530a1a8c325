/*
 * Shows the two app mode switches (login off, logout off) with their stored state. On every toggle
 * it writes the whole settings object back to the preferences. That object also keeps the tap
 * count, password and close time that came from the backend.
 */
package com.Renrivo.android.slitte;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.Renrivo.android.slitte.data.model.AppModeSettings;

/**
 * The app mode screen: switches login and logout off for the whole app.
 */
public class AppModePreferenceActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_mode);

		final AppModeSettings appModeSettings = SlitteApp.getAppModeSettings();

		CheckBox cbDeactivateLogin = findViewById(R.id.cbDeactivateLogin);
		CheckBox cbDeactivateLogout = findViewById(R.id.cbDeactivateLogout);
		// The states are set before the listener is attached below, so loading them does not write
		// the settings back.
		cbDeactivateLogin.setChecked(appModeSettings.isDeactivateLogin());
		cbDeactivateLogout.setChecked(appModeSettings.isDeactivateLogout());

		CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton _button, boolean _isChecked)
			{
				// Any button other than the login box is taken as the logout box; the listener is
				// attached to exactly these two boxes.
				if (_button.getId() == R.id.cbDeactivateLogin)
				{
					appModeSettings.setDeactivateLogin(_isChecked);
				}
				else
				{
					appModeSettings.setDeactivateLogout(_isChecked);
				}
				SlitteApp.setAppModeSettings(appModeSettings);
			}
		};
		cbDeactivateLogin.setOnCheckedChangeListener(listener);
		cbDeactivateLogout.setOnCheckedChangeListener(listener);
	}
}
