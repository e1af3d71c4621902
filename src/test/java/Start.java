/*
 * Runs the app under Robolectric with native graphics so that views really draw. The service is
 * created first, so its onCreate migrates the stored preferences before the settings activity
 * reads them. The test then prints the offer link and each top-level preference's title with its
 * stored value. Finally it draws the window's decor view into a bitmap and saves it.
 */
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.TextView;

import com.zalridex.R;
import com.zalridex.apps.halloween.HalloweenService;
import com.zalridex.apps.halloween.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as the system does: creates the wallpaper service, opens its settings screen,
 * prints what the screen shows and writes it as target/screen.png. Run with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void start() throws Exception
	{
		Robolectric.buildService(HalloweenService.class).create();
		final Main.Settings screen = Robolectric.buildActivity(Main.Settings.class).setup().get();

		final TextView link = screen.findViewById(R.id.offer_link);
		System.out.println(link.getVisibility() == View.VISIBLE ? link.getText() : "(offer link hidden)");
		final PreferenceScreen settings = screen.getPreferenceScreen();
		for (int i = 0; i < settings.getPreferenceCount(); i++)
		{
			final Preference p = settings.getPreference(i);
			System.out.println(p.getTitle() + ": " + settings.getSharedPreferences().getAll().get(p.getKey()));
		}

		final View root = screen.getWindow().getDecorView();
		// Uses the decor view's size after setup has laid it out; a zero width or height would
		// make createBitmap throw.
		final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("target/screen.png"))
		{
			// The quality of 100 is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
