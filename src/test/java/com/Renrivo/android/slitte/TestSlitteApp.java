package com.Renrivo.android.slitte;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.Renrivo.android.chayns.api.ChaynsBackend;
import com.Renrivo.android.sdk.login.facebook.NewFacebookManager;
import com.Renrivo.android.sdk.login.tobit.models.Session;
import com.Renrivo.android.slitte.manager.AccountManager;
import com.Renrivo.android.slitte.manager.LoginManager;
import com.Renrivo.android.slitte.manager.MyChaynsPushManager;
import com.Renrivo.android.slitte.utils.events.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The tests' application: the singletons outlive a test in Robolectric's class loader, so each
 * test starts the app with new ones.
 */
public class TestSlitteApp extends SlitteApp
{
	@Override
	public void onCreate()
	{
		// Each class listed must have a static field named INSTANCE, or setStaticField fails.
		for (Class<?> singleton : new Class<?>[] { LoginManager.class, MyChaynsPushManager.class, AccountManager.class, EventBus.class, NewFacebookManager.class, ChaynsBackend.class })
		{
			// Nulled so that the next getInstance call builds a new object for this test.
			ReflectionHelpers.setStaticField(singleton, "INSTANCE", null);
		}
		// Session keeps its singleton under a different field name.
		ReflectionHelpers.setStaticField(Session.class, "activeSession", null);
		// The reset must come before super.onCreate() so the app's startup uses the fresh
		// singletons.
		super.onCreate();
	}

	/**
	 * Runs the services that the app started, and those that they start in turn, through their
	 * real classes, as the device would; returns their intents.
	 */
	public static List<Intent> runStartedServices() throws Exception
	{
		List<Intent> handled = new ArrayList<>();
		ShadowApplication shadowApplication = shadowOf(RuntimeEnvironment.getApplication());
		// Loops until the queue is empty. Services started by a handled service join the queue and
		// are run too.
		for (Intent intent; (intent = shadowApplication.getNextStartedService()) != null;)
		{
			Class<? extends Service> serviceClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			Service service = Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1).get();
			// The request is handled on the service's own looper. Idling it, then the main looper,
			// finishes the request and whatever it posts back.
			Looper serviceLooper = ReflectionHelpers.getField(service, "mServiceLooper");
			shadowOf(serviceLooper).idle();
			shadowOf(Looper.getMainLooper()).idle();
			handled.add(intent);
		}
		return handled;
	}
}
