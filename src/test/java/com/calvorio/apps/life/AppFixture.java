package com.calvorio.apps.life;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.calvorio.apps.life.bean.EntrySinglton;
import com.calvorio.apps.life.bean.MapSingleton;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;

import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The media-store stand-in with image files, an empty selection, and the grid page as the folder list opens it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFixture {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void emptyStoreAndSelection() {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		MapSingleton.getInstance().setHashMap(new HashMap<String, EntrySinglton>());
		MapSingleton.getInstance().setPoslist(new ArrayList<String>());
	}

	/** Writes a small PNG into folder and adds it to the media store; returns its path. */
	String addImage(String folder, String name) throws Exception {
		File file = new File(tmp.getRoot(), folder + "/" + name);
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getPath());
		values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return file.getPath();
	}

	/** Starts the grid page for folder and waits until its loading thread's post has run. */
	Life_SelectGridFrame openGrid(String folder) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Life_SelectGridFrame.class).putExtra("folderName", folder);
		Life_SelectGridFrame page = Robolectric.buildActivity(Life_SelectGridFrame.class, intent).setup().get();
		for (int i = 0; i < 500 && page.imgNoMedia.getVisibility() == View.INVISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		return page;
	}

	void tapCell(Life_SelectGridFrame page, int position) {
		page.gridGallery.performItemClick(page.adapter.getView(position, null, page.gridGallery), position, position);
	}
}
