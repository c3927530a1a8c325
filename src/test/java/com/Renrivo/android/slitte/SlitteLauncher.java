package com.Renrivo.android.slitte;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host would: the manifest's launcher activity (and through it SlitteApp),
 * the services that the app starts meanwhile, and a picture of the screen in target/screen.png.
 * Run it with: mvn -B test -Dtest=SlitteLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SlitteApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlitteLauncher
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The activity is taken from the manifest's launch intent, so the launcher follows
		// whatever the manifest declares.
		Class<? extends Activity> launcher = Class.forName(launchIntent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launchIntent).setup().get();
		// Runs the started services before drawing, so the picture shows their results.
		TestSlitteApp.runStartedServices();

		View screen = activity.getWindow().getDecorView();
		// The decor view has its size only after setup(). NATIVE graphics mode makes the draw
		// produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png"))
		{
			// PNG is lossless, so the quality of 100 has no effect. The path is relative to the
			// working directory.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
