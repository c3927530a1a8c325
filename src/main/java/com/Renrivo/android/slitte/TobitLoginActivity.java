/*
 * Login screen that either checks both fields are filled before asking the login manager to open a
 * session, or hands Facebook login to the login manager with the permissions passed in the
 * starting intent. From creation to destruction it marks itself started in the login manager and
 * listens on the event bus. It finishes when a logged-in event reports success.
 */
package com.Renrivo.android.slitte;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.Renrivo.android.slitte.events.OnLoggedInEvent;
import com.Renrivo.android.slitte.manager.LoginManager;
import com.Renrivo.android.slitte.manager.NotificationManager;
import com.Renrivo.android.slitte.utils.events.EventBus;
import com.facebook.CallbackManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * The login screen: a user name and password, or Facebook. It closes once somebody is logged in.
 */
public class TobitLoginActivity extends Activity
{
	private CallbackManager	m_callbackManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// Cleared again in onDestroy, so the flag is true only while this screen exists.
		LoginManager.getInstance().setLoginActivityStarted(true);
		EventBus.getInstance().register(this);
		// The Facebook SDK reports its login result through this manager, which is fed from
		// onActivityResult.
		m_callbackManager = CallbackManager.Factory.create();

		final EditText etUserName = findViewById(R.id.etUserName);
		final EditText etPassword = findViewById(R.id.etPassword);

		findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View _view)
			{
				// Only the user name is trimmed; the password is sent exactly as typed, so spaces
				// count.
				String userName = etUserName.getText().toString().trim();
				String password = etPassword.getText().toString();

				if (userName.isEmpty() || password.isEmpty())
				{
					NotificationManager.getInstance().showCrouton(TobitLoginActivity.this, getString(R.string.login_missing_credentials));
				}
				else
				{
					LoginManager.getInstance().openTobitSession(null, userName, password);
				}
			}
		});

		findViewById(R.id.btnFacebook).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View _view)
			{
				connectFacebook();
			}
		});

		// A caller can ask for Facebook straight away through this extra; only the key's presence
		// counts, not its value.
		if (getIntent().hasExtra("INTENT_EXTRA_LOGIN_TYPE_FACEBOOK"))
		{
			connectFacebook();
		}
	}

	private void connectFacebook()
	{
		// Null when the starting intent carries no permission list.
		ArrayList<String> permissions = getIntent().getStringArrayListExtra("INTENT_EXTRA_PERMISSIONS");
		LoginManager.getInstance().silentFacebookConnect(this, m_callbackManager, permissions);
	}

	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data)
	{
		super.onActivityResult(_requestCode, _resultCode, _data);
		m_callbackManager.onActivityResult(_requestCode, _resultCode, _data);
	}

	@Subscribe
	public void onLoggedIn(OnLoggedInEvent _event)
	{
		// A false event leaves the screen open.
		if (_event.isLoggedIn())
		{
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		EventBus.getInstance().unregister(this);
		LoginManager.getInstance().setLoginActivityStarted(false);
		super.onDestroy();
	}
}
