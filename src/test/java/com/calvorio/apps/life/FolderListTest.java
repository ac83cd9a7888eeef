/*
 * Checks the folder list page against images that AppFixture puts in the media store. It expects
 * one row per bucket, carrying the path of that bucket's last added image. Tapping a row must
 * start the grid page for that folder with the right slide. Leaving by the header's back control
 * or by the back key must finish the page with its own animation.
 */
package com.calvorio.apps.life;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvorio.apps.life.bean.Entry;
import com.calvorio.apps.life.photo.frames.free.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class FolderListTest extends AppFixture {

	@Test
	public void listsEachFolderOnceWithItsLastImageAndOpensTheTappedOne() throws Exception {
		// Beach gets two images, so its row must carry the later one; Alps is added last, yet the
		// test expects it at row 0.
		addImage("Beach", "b1.png");
		String lastBeach = addImage("Beach", "b2.png");
		addImage("Alps", "a1.png");
		// The page's AsyncTask work waits in this executor until runAll, and the idle after it
		// delivers the results to the list.
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		Life_SlectFolderPage page = Robolectric.buildActivity(Life_SlectFolderPage.class).setup().get();
		executor.runAll();
		shadowOf(getMainLooper()).idle();

		ListView list = page.findViewById(R.id.listView1);
		ListAdapter rows = list.getAdapter();
		assertEquals(2, rows.getCount());
		assertEquals("Alps", ((Entry) rows.getItem(0)).getFolderName());
		assertEquals(lastBeach, ((Entry) rows.getItem(1)).getImagePath());
		View row = rows.getView(1, null, list);
		assertEquals("Beach", ((TextView) row.findViewById(R.id.folderName)).getText().toString());
		assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.folderImage)).getDrawable()).getBitmap());
		// The page loads an ad, and the test AdView shows "Ad" once loadAd has run.
		assertEquals("Ad", ((TextView) page.findViewById(R.id.adView)).getText().toString());

		// Position and id 1 are the Beach row.
		list.performItemClick(row, 1, 1);
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(Life_SelectGridFrame.class.getName(), started.getComponent().getClassName());
		assertEquals("Beach", started.getStringExtra("folderName"));
		assertEquals(R.anim.right_slide_in, shadowOf(page).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void backControlAndBackKeyLeaveWithTheLeftSlide() {
		Life_SlectFolderPage page = Robolectric.buildActivity(Life_SlectFolderPage.class).setup().get();
		((ViewGroup) page.findViewById(R.id.headerText).getParent()).getChildAt(0).performClick();
		assertTrue(page.isFinishing());
		assertEquals(R.anim.left_slide_in, shadowOf(page).getPendingTransitionEnterAnimationResourceId());

		// A fresh page is built, since the first one is already finishing.
		page = Robolectric.buildActivity(Life_SlectFolderPage.class).setup().get();
		page.onBackPressed();
		assertTrue(page.isFinishing());
		// The back key is checked for its exit animation, the control above for its enter
		// animation.
		assertEquals(R.anim.left_slide_out, shadowOf(page).getPendingTransitionExitAnimationResourceId());
	}
}
