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

		CheckBox cbDeactivateLogin = (CheckBox) findViewById(R.id.cbDeactivateLogin);
		cbDeactivateLogin.setChecked(appModeSettings.isDeactivateLogin());
		cbDeactivateLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton _button, boolean _isChecked)
			{
				appModeSettings.setDeactivateLogin(_isChecked);
				SlitteApp.setAppModeSettings(appModeSettings);
			}
		});

		CheckBox cbDeactivateLogout = (CheckBox) findViewById(R.id.cbDeactivateLogout);
		cbDeactivateLogout.setChecked(appModeSettings.isDeactivateLogout());
		cbDeactivateLogout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton _button, boolean _isChecked)
			{
				appModeSettings.setDeactivateLogout(_isChecked);
				SlitteApp.setAppModeSettings(appModeSettings);
			}
		});
	}
}
