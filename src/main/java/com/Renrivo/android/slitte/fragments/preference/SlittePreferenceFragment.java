/*
 * Settings list built from the preferences XML resource; the entries are defined in that XML, not
 * in code.
 */
package com.Renrivo.android.slitte.fragments.preference;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.Renrivo.android.slitte.R;

/**
 * The settings list; its push entry opens NewPushPreferenceActivity.
 */
public class SlittePreferenceFragment extends PreferenceFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
