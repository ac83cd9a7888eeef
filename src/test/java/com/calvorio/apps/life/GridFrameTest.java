/*
 * Drives the grid page for one folder through AppFixture. It covers loading the folder's images
 * newest first, picking into the strip under a limit of one, dropping a pick, and the OK button's
 * checks before it hands off to the frame page. It also checks that picks survive leaving the
 * page. Picks are read back from MapSingleton, which AppFixture empties before each test, so no
 * test sees another's selection.
 */
package com.calvorio.apps.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.calvorio.apps.life.bean.MapSingleton;
import com.calvorio.apps.life.loveframe.Life_LoveFramePage;
import com.calvorio.apps.life.photo.frames.free.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GridFrameTest extends AppFixture {

	/**
	 * Reads whichever alert dialog was shown last, so each check comes right after the action that
	 * should raise it.
	 */
	static String latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void showsTheFolderImagesLastRowFirst() throws Exception {
		String b1 = addImage("Beach", "b1.png");
		String b2 = addImage("Beach", "b2.png");
		addImage("Alps", "a1.png");
		// b2 was added after b1, so the test expects b2 in cell 0 and b1 in cell 1.
		Life_SelectGridFrame page = openGrid("Beach");
		assertEquals(2, page.adapter.getCount());
		assertEquals(b2, page.adapter.getItem(0).getSdcardPath());
		assertEquals(b1, page.adapter.getItem(1).getSdcardPath());
		// With images present, the no-media view is gone rather than invisible, which also ends
		// openGrid's wait.
		assertEquals(View.GONE, page.imgNoMedia.getVisibility());
	}

	@Test
	public void theLoadingThreadEndsOnceTheGridIsFilled() throws Exception {
		// No image is needed, since only the loading thread's end is checked.
		openGrid("Beach");
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Threads whose class is nested in Life_SelectGridFrame belong to the page; each gets
			// two seconds to end.
			if (thread.getClass().getName().startsWith(Life_SelectGridFrame.class.getName() + "$")) {
				thread.join(2000);
				assertFalse(thread.isAlive());
			}
		}
	}

	@Test
	public void aFolderWithoutImagesShowsNoMedia() throws Exception {
		addImage("Alps", "a1.png");
		// Beach has no images, although Alps does.
		assertEquals(View.VISIBLE, openGrid("Beach").imgNoMedia.getVisibility());
	}

	@Test
	public void aPickGoesToTheStripWithItsBadgeUntilTheLimit() throws Exception {
		String b1 = addImage("Beach", "b1.png");
		addImage("Beach", "b2.png");
		Life_SelectGridFrame page = openGrid("Beach");
		// Cell 1 holds b1, because the grid is filled newest first.
		tapCell(page, 1);
		FrameLayout thumb = (FrameLayout) page.scrollLayout.getChildAt(0);
		// The strip thumbnail is a frame of two views, and its second child carries a background
		// as the pick badge.
		assertEquals(2, thumb.getChildCount());
		assertNotNull(thumb.getChildAt(1).getBackground());
		assertEquals(Arrays.asList(b1), MapSingleton.getInstance().getPoslist());

		tapCell(page, 0);
		// With the limit at one, a second pick raises this dialog, and the message must match
		// exactly, leading space included.
		assertEquals(" You can not select more than 1 Images", latestDialogMessage());
		// The refused pick adds nothing to the strip or the selection.
		assertEquals(1, page.scrollLayout.getChildCount());
		assertEquals(1, MapSingleton.getInstance().getHashMap().size());
	}

	@Test
	public void tappingAStripThumbnailDropsThePick() throws Exception {
		addImage("Beach", "b1.png");
		Life_SelectGridFrame page = openGrid("Beach");
		tapCell(page, 0);
		// Tapping the thumbnail in the strip removes it and clears both the map and the order
		// list.
		page.scrollLayout.getChildAt(0).performClick();
		assertEquals(0, page.scrollLayout.getChildCount());
		assertTrue(MapSingleton.getInstance().getHashMap().isEmpty());
		assertTrue(MapSingleton.getInstance().getPoslist().isEmpty());
	}

	@Test
	public void okAsksForOnePickThenPublishesItAndOpensTheFrame() throws Exception {
		String b1 = addImage("Beach", "b1.png");
		Life_SelectGridFrame page = openGrid("Beach");
		// OK with nothing picked only raises the dialog and starts no page.
		page.btnGalleryOk.performClick();
		assertEquals("Select minimum 1 Images", latestDialogMessage());
		assertNull(shadowOf(page).getNextStartedActivity());

		tapCell(page, 0);
		page.btnGalleryOk.performClick();
		assertEquals("You've selected Total 1 image(s).", ShadowToast.getTextOfLatestToast());
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(Life_LoveFramePage.class.getName(), started.getComponent().getClassName());
		// "name" carries the pick count times 10, so one pick gives 10, which the frame page
		// divides back to 1.
		assertEquals(10, started.getIntExtra("name", 0));
		assertEquals(Arrays.asList(b1), MapSingleton.getInstance().getPoslist());
	}

	@Test
	public void backKeepsThePickForTheNextVisit() throws Exception {
		addImage("Beach", "b1.png");
		Life_SelectGridFrame page = openGrid("Beach");
		tapCell(page, 0);
		page.onBackPressed();
		assertTrue(page.isFinishing());
		assertEquals(R.anim.left_slide_in, shadowOf(page).getPendingTransitionEnterAnimationResourceId());
		// A second grid page for the same folder rebuilds the strip from the kept selection,
		// giving one thumbnail.
		assertEquals(1, openGrid("Beach").scrollLayout.getChildCount());
	}
}
