/*
 * Runs the app's launcher activity headless and dumps what it shows. launch fills the media store
 * from the folder property and holds AsyncTask work on a paused executor. It runs that work only
 * after the activity is set up, then idles the main looper so posted results reach the views. Only
 * then are the visible texts printed and the screen drawn to a PNG.
 */
package com.calvorio.apps.life;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app in Robolectric: mvn test -Dtest=AppLauncher -Dfolder=DIR [-Dscreenshot=FILE].
 * Every image file under DIR goes into the media-store stand-in, its bucket being its folder's
 * name; the launcher activity's texts are printed and its screen written as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		// The provider is registered before any insert or activity query, so the "media" authority
		// resolves to it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		// Without -Dfolder the working directory is scanned.
		addImages(new File(System.getProperty("folder", ".")));
		// Tasks queue here instead of running at once; runAll below runs them once setup has
		// finished creating the activity.
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);

		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first activity matching MAIN/LAUNCHER in this package is started; get(0) throws if
		// none matches.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> page = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(page, main).setup().get();
		executor.runAll();
		// Idling delivers whatever the finished tasks posted to the main thread before the screen
		// is read.
		shadowOf(getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		printTexts(screen);
		// The decor view's laid-out size sets the bitmap size; a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
	}

	/**
	 * Walks dir depth first, and each image's bucket is its direct parent folder's name:
	 * DIR/Beach/x.jpg lands in bucket Beach. listFiles gives null for a non-directory or an
	 * unreadable one, which ends that branch.
	 */
	static void addImages(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				addImages(file);
			} else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
				values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, dir.getName());
				RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}
	}

	/**
	 * Prints the texts of shown TextViews in child order, the ad banner's text included since it
	 * is a TextView; hidden ones are skipped.
	 */
	static void printTexts(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
