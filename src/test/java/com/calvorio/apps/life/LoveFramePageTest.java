/*
 * Checks the frame page as it is reached from the grid page. One pick must show as one photo
 * beneath the hint dialog. Back must raise a rate dialog whose positive answer opens the app's
 * market page and whose negative answer closes the page. When no activity can open the market
 * link, a toast must appear instead.
 */
package com.calvorio.apps.life;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvorio.apps.life.loveframe.Life_LoveFramePage;
import com.calvorio.apps.life.photo.frames.free.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoveFramePageTest extends AppFixture {

	/** Picks one photo on the grid, presses OK and starts the frame page it asks for. */
	Life_LoveFramePage openFrameWithOnePick() throws Exception {
		// The frame page is started with the intent the grid page produced, so it gets the real
		// "name" extra of 10.
		addImage("Beach", "b1.png");
		Life_SelectGridFrame grid = openGrid("Beach");
		tapCell(grid, 0);
		grid.btnGalleryOk.performClick();
		return Robolectric.buildActivity(Life_LoveFramePage.class, shadowOf(grid).getNextStartedActivity()).setup().get();
	}

	/**
	 * Back raises the rate dialog; the chosen button is clicked and the looper idled so anything
	 * the click posts runs before the checks.
	 */
	static void pressRateButton(Life_LoveFramePage page, int which) {
		page.onBackPressed();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		rate.getButton(which).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void showsThePickInTheFrameWithTheHint() throws Exception {
		Life_LoveFramePage page = openFrameWithOnePick();
		LinearLayout photos = page.findViewById(R.id.framePhotos);
		// One photo, as "name" 10 divided by 10 gives a count of 1.
		assertEquals(1, photos.getChildCount());
		assertNotNull(((BitmapDrawable) ((ImageView) photos.getChildAt(0)).getDrawable()).getBitmap());
		AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("UK Flag Frames", shadowOf(hint).getTitle().toString());
		// The hint dialog is the latest one, shown by onCreate once the photos are added.
		assertTrue(shadowOf(hint).getMessage().toString().contains("Press back when you are done."));
	}

	@Test
	public void backAsksForARatingWhoseAnswersOpenTheStoreOrClose() throws Exception {
		Life_LoveFramePage page = openFrameWithOnePick();
		pressRateButton(page, AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.calvorio.apps.life.photo.frames.free"), store.getData());

		// Back is pressed again on the same page, raising a new rate dialog for the negative
		// answer.
		pressRateButton(page, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(page.isFinishing());
		assertEquals(R.anim.left_slide_in, shadowOf(page).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void rateNowToastsWhenNothingOpensTheStore() throws Exception {
		Life_LoveFramePage page = openFrameWithOnePick();
		// With checkActivities on, starting an activity that nothing resolves fails, so the market
		// link finds no handler and the page must answer with the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		pressRateButton(page, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Need to install Google Play..", ShadowToast.getTextOfLatestToast());
	}
}
