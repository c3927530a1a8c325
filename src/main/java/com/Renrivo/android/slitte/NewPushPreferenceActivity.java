/*
 * Shows the push-notification settings as a list in which row 0 is a master switch and each later
 * row is one push type that has a stored setting. Clicking the master flips its own flag and
 * enables or disables every type row. Clicking an enabled type row opens a checkbox dialog whose
 * callback edits that row and then recomputes the master from all type rows. When two site-id
 * string resources together match a fixed value, a second section of site rows is built from
 * stored site data, and toggling a site saves the whole site list. onStop saves every type row and
 * then sends both the push settings and the site data.
 */
package com.Renrivo.android.slitte;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Renrivo.android.chayns.api.models.PushSetting;
import com.Renrivo.android.chayns.api.models.PushType;
import com.Renrivo.android.colors.ColorManager;
import com.Renrivo.android.interfaces.IPushPreferenceChange;
import com.Renrivo.android.slitte.adapters.DialogCheckBoxAdapter;
import com.Renrivo.android.slitte.adapters.MyChaynsPushAdapter;
import com.Renrivo.android.slitte.adapters.PreferenceAdapter;
import com.Renrivo.android.slitte.data.FileManager;
import com.Renrivo.android.slitte.data.model.DialogCheckBox;
import com.Renrivo.android.slitte.data.model.MyChaynsPushCheckBox;
import com.Renrivo.android.slitte.data.model.MyChaynsPushData;
import com.Renrivo.android.slitte.data.model.MyChaynsPushDatas;
import com.Renrivo.android.slitte.data.model.ThreeStateCheckBoxPreference;
import com.Renrivo.android.slitte.manager.DialogManager;
import com.Renrivo.android.slitte.manager.MyChaynsPushManager;
import com.Renrivo.android.slitte.manager.SettingsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewPushPreferenceActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Row 0 is always the master row, so every loop over type rows starts at index 1.
	 */
	private PreferenceAdapter preferenceAdapter;
	/**
	 * Created only in the matching-site branch of onCreate and left null otherwise; initSites and
	 * the site click listeners rely on it.
	 */
	private MyChaynsPushAdapter myChaynsPushAdapter;
	/**
	 * Site data loaded in initSites; a site click replaces its list and saves it again.
	 */
	private MyChaynsPushDatas myChaynsPushDatas;

	/**
	 * Site rows are added to this container as separate views, while the adapter only holds their
	 * state.
	 */
	private LinearLayout llPushSites;

	private RelativeLayout rlPushSites;

	/**
	 * Loaded once per instance from the application context and shared by every site row.
	 */
	private Drawable m_dUnChecked = SlitteApp.getAppContext().getResources().getDrawable(R.drawable.checkbox_normal);
	private Drawable m_dChecked = SlitteApp.getAppContext().getResources().getDrawable(R.drawable.checkbox_checked);

	@Override
	protected void onCreate(Bundle _args)
	{
		super.onCreate(_args);

		setContentView(R.layout.activity_preference);
		findViewById(android.R.id.content).setBackgroundColor(ColorManager.getINSTANCE().getColor(0.07f));

		ListView lvPushPreferences = findViewById(R.id.lvPushPreferences);

		// The adapter starts empty and must be attached before initPrefs, because initPrefs clears
		// and refills it.
		preferenceAdapter = new PreferenceAdapter(getApplicationContext(), R.id.lvPushPreferences, new ArrayList<ThreeStateCheckBoxPreference>());

		lvPushPreferences.setAdapter(preferenceAdapter);
		lvPushPreferences.setOnItemClickListener(this);

		initPrefs();

		llPushSites = findViewById(R.id.llPushSites);
		rlPushSites = findViewById(R.id.rlPushSites);

		// The two string resources are concatenated and compared case-insensitively; the adapter
		// has to exist before initSites fills it.
		if ((SlitteApp.getAppContext().getString(R.string.site_id1) + SlitteApp.getAppContext().getString(R.string.site_id2)).equalsIgnoreCase("6002108989"))
		{
			myChaynsPushAdapter = new MyChaynsPushAdapter(getApplicationContext(), R.id.lvSitesPreferences, new ArrayList<MyChaynsPushCheckBox>());
			initSites();
		}
		else
		{
			rlPushSites.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		// Index 0 is skipped because the master row holds a PushSetting created locally in
		// initPrefs that has no stored counterpart. Each type row is saved before sendPushSettings
		// is called.
		for (int i = 1; i < preferenceAdapter.getCount(); i++)
		{
			SettingsManager.getINSTANCE().savePushSetting(preferenceAdapter.getItem(i).getSettings());
		}

		SettingsManager.getINSTANCE().sendPushSettings();

		MyChaynsPushManager.getINSTANCE().sendMyChaynsPush();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Home acts as back, and the item is still passed on to super.
		if (item.getItemId() == android.R.id.home)
		{
			onBackPressed();

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> _parent, View _view, int _position, long _id)
	{
		final ThreeStateCheckBoxPreference item = preferenceAdapter.getItem(_position);

		// initPrefs gives key 0 only to the master row, so key 0 identifies it.
		if (item.getKey() == 0)
		{
			// Hauptschalter
			item.setActivePush(!item.getActivePush());

			// The type rows follow the new master state, so after switching the master off their
			// clicks are ignored by the isEnabled check below.
			for (int i = 1; i < preferenceAdapter.getCount(); i++)
			{
				preferenceAdapter.getItem(i).setEnabled(item.getActivePush());
			}

			preferenceAdapter.notifyDataSetChanged();

		}
		else
		{
			// Clicks on disabled type rows do nothing.
			if (item.isEnabled())
			{
				// Dialog positions 0 to 3 are display, sound, vibration and language, matching the
				// switch cases below. Position 3 exists only when the row's speech flag is
				// non-null.
				DialogCheckBoxAdapter dialogCheckBoxAdapter = new DialogCheckBoxAdapter(this, 0, new ArrayList<DialogCheckBox>());
				dialogCheckBoxAdapter.add(new DialogCheckBox(getString(R.string.title_push_display), item.getActivePush()));
				dialogCheckBoxAdapter.add(new DialogCheckBox("Sound", item.getActiveSound()));
				dialogCheckBoxAdapter.add(new DialogCheckBox(getString(R.string.title_push_vibration), item.getActiveVibrate()));

				if (item.getActiveSpeech() != null)
				{
					dialogCheckBoxAdapter.add(new DialogCheckBox(getString(R.string.title_push_language), item.getActiveSpeech()));
				}

				DialogManager.showComboBoxDialogNew(this, dialogCheckBoxAdapter, new IPushPreferenceChange()
				{
					@Override
					public void callback(int _dialogPosition, boolean _isChecked)
					{
						// Position 0 sets every flag of the row and every checkbox in the dialog
						// at once. The other positions change one flag each.
						switch (_dialogPosition)
						{
							case 0:
								preferenceAdapter.getItem(_position).setActivePush(_isChecked);
								preferenceAdapter.getItem(_position).setActiveSound(_isChecked);
								preferenceAdapter.getItem(_position).setActiveVibrate(_isChecked);

								if (preferenceAdapter.getItem(_position).getActiveSpeech() != null)
								{
									preferenceAdapter.getItem(_position).setActiveSpeech(_isChecked);
								}

								for (int i = 0; i < dialogCheckBoxAdapter.getCount(); i++)
								{
									dialogCheckBoxAdapter.getItem(i).setActive(_isChecked);
								}

								dialogCheckBoxAdapter.notifyDataSetChanged();

								break;
							case 1:
								// Ton
								preferenceAdapter.getItem(_position).setActiveSound(_isChecked);

								break;
							case 2:
								// Vibrieren
								preferenceAdapter.getItem(_position).setActiveVibrate(_isChecked);

								break;
							case 3:
								// Sprache
								preferenceAdapter.getItem(_position).setActiveSpeech(_isChecked);

								break;
							default:

								break;
						}

						// The master is recomputed from the type rows' display flags. For example,
						// with two type rows where only one shows push, unchecking its display
						// leaves none active, so the master turns off and both rows are disabled.
						boolean allDeactivated = true;

						for (int i = 1; i < preferenceAdapter.getCount(); i++)
						{
							if (preferenceAdapter.getItem(i).getActivePush())
							{
								allDeactivated = false;
								break;
							}
						}

						if (allDeactivated)
						{
							preferenceAdapter.getItem(0).setActivePush(false);

							for (int i = 1; i < preferenceAdapter.getCount(); i++)
							{
								preferenceAdapter.getItem(i).setEnabled(false);
							}
						}
						else
						{
							preferenceAdapter.getItem(0).setActivePush(true);
						}

						preferenceAdapter.notifyDataSetChanged();
					}

					@Override
					public void dialogClosed()
					{
						// Only the clicked row is saved when the dialog closes; onStop saves all
						// type rows again.
						SettingsManager.getINSTANCE().savePushSetting(preferenceAdapter.getItem(_position).getSettings());
					}
				});
			}
		}
	}

	private void initPrefs()
	{
		// If there are no push types, the adapter stays empty and has no master row either.
		List<PushType> pushTypes = SettingsManager.getINSTANCE().getPushTypes();

		if (pushTypes != null && pushTypes.size() > 0)
		{
			List<ThreeStateCheckBoxPreference> preferenceList = new ArrayList<ThreeStateCheckBoxPreference>();

			PushSetting global = new PushSetting();

			// The master row gets key 0 and a new PushSetting.
			preferenceList.add(new ThreeStateCheckBoxPreference(getString(R.string.c2dm_name), getString(R.string.push_summery), 0, global));

			int deactivateCount = 0;

			for (int i = 0; i < pushTypes.size(); i++)
			{
				PushSetting pushSettings = SettingsManager.getINSTANCE().getPushSetting(pushTypes.get(i).getId());

				// Types with no stored setting get no row.
				if (pushSettings != null)
				{
					if (!pushSettings.isDisplay())
					{
						deactivateCount++;
					}

					preferenceList.add(new ThreeStateCheckBoxPreference(pushTypes.get(i).getName(), pushTypes.get(i).getSummary(), pushTypes.get(i).getId(), pushSettings));
				}
			}

			// Only the shown type rows count; types whose stored setting is null have no row.
			if (deactivateCount > 0 && deactivateCount == preferenceList.size() - 1)
			{
				// Example: three type rows shown, all with display off, give 3 == 4 - 1, so the
				// master is off and the rows are disabled. With no type rows shown the count is 0,
				// so the master stays on.
				global.setDisplay(false);

				for (int i = 1; i < preferenceList.size(); i++)
				{
					preferenceList.get(i).setEnabled(false);
				}
			}
			else
			{
				global.setDisplay(true);
			}

			// Clearing first keeps repeated calls from adding duplicate rows.
			preferenceAdapter.clear();
			preferenceAdapter.addAll(preferenceList);
			preferenceAdapter.notifyDataSetChanged();

		}
	}

	private void initSites()
	{
		myChaynsPushDatas = MyChaynsPushManager.getINSTANCE().getMyChaynsPushDatas();

		// With null or empty data no site rows are built, but the section stays visible.
		if (myChaynsPushDatas != null && myChaynsPushDatas.getDatas().size() > 0)
		{
			List<MyChaynsPushCheckBox> sitesList = new ArrayList<>();

			LayoutInflater inflater = getLayoutInflater();

			for (int i = 0; i < myChaynsPushDatas.getDatas().size(); i++)
			{
				final MyChaynsPushData myChaynsPushData = myChaynsPushDatas.getDatas().get(i);

				if (myChaynsPushData != null)
				{
					View vi = inflater.inflate(R.layout.item_checkboxpreference_sitessetting, null);

					final TextView tvTitle = vi.findViewById(R.id.tvtitle);
					final ImageView ivSiteIcon = vi.findViewById(R.id.site_icon);
					final ImageView cbCheckBox = vi.findViewById(R.id.checkbox_checked);
					tvTitle.setText(myChaynsPushData.getName());

					// Colour and checkbox image start from the site's stored enabled flag.
					if (!myChaynsPushData.getEnabled())
					{
						tvTitle.setTextColor(SlitteApp.getAppContext().getResources().getColor(R.color.text_color_grey));
						cbCheckBox.setImageDrawable(m_dUnChecked);
					}
					else
					{
						tvTitle.setTextColor(SlitteApp.getAppContext().getResources().getColor(R.color.text_color_dark));
						cbCheckBox.setImageDrawable(m_dChecked);
					}

					File siteIcon = new File(FileManager.getImagePath(SlitteApp.getAppContext(), FileManager.eImageTypes.MyChaynsPushIcon, myChaynsPushData.getSiteId()));

					// The icon is set only when a cached file exists for the site id; otherwise
					// the layout's own image remains.
					if (siteIcon.exists())
					{
						ivSiteIcon.setImageDrawable(Drawable.createFromPath(siteIcon.getAbsolutePath()));
					}

					// The view id is the adapter position that this site gets below, which the
					// click handler uses; skipped null entries add no adapter item.
					vi.setId(sitesList.size());

					vi.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							// For example, a click on the third shown site reads view id 2 and
							// toggles adapter item 2. The view is then updated directly, without
							// waiting for the adapter.
							MyChaynsPushCheckBox item = myChaynsPushAdapter.getItem(vi.getId());
							item.setEnabled(!item.isEnabled());
							if (item.isEnabled())
							{
								cbCheckBox.setImageDrawable(m_dChecked);
								tvTitle.setTextColor(SlitteApp.getAppContext().getResources().getColor(R.color.text_color_dark));
							}
							else
							{
								cbCheckBox.setImageDrawable(m_dUnChecked);
								tvTitle.setTextColor(SlitteApp.getAppContext().getResources().getColor(R.color.text_color_grey));
							}

							myChaynsPushAdapter.notifyDataSetChanged();

							ArrayList<MyChaynsPushData> data = new ArrayList<MyChaynsPushData>();

							// The saved list is rebuilt from the adapter in order, so it holds
							// only the non-null entries that received rows.
							for (int j = 0; j < myChaynsPushAdapter.getCount(); j++)
							{
								data.add(myChaynsPushAdapter.getItem(j).getMyChaynsPushContents());
							}

							myChaynsPushDatas.setDatas(data);
							MyChaynsPushManager.getINSTANCE().saveMyChaynsPush(myChaynsPushDatas);
						}
					});


					llPushSites.addView(vi);

					sitesList.add(new MyChaynsPushCheckBox(myChaynsPushData));
				}

			}

			// The adapter is filled only after all views exist, in the same order as the ids given
			// to the views.
			myChaynsPushAdapter.clear();
			myChaynsPushAdapter.addAll(sitesList);
			myChaynsPushAdapter.notifyDataSetChanged();

		}
	}
}
