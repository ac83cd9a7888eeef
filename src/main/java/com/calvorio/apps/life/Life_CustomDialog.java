/*
 * Builds two alert dialogs over the Activity passed to the constructor. One is a rating prompt:
 * its positive button opens the app's store listing through a market URI built from the package
 * name, and its negative button finishes that Activity with a slide. The other is a hint dialog
 * that renders an HTML string resource and simply closes on its single button.
 */
package com.calvorio.apps.life;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.widget.Toast;

import com.calvorio.apps.life.photo.frames.free.R;

public class Life_CustomDialog {

	Activity mContext;

	public Life_CustomDialog(Activity context) {
		mContext = context;
	}

	public void rateNow() {
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setIcon(R.drawable.logo_small);
		alert.setTitle(R.string.app_name);
		alert.setMessage("Like using our app?please help us improve by rating us!");
		alert.setPositiveButton("Yes RateNow", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			    try {
			    	Intent i = new Intent(Intent.ACTION_VIEW);
				    i.setData(Uri.parse("market://details?id=" + mContext.getPackageName()));
			       // startActivity throws when no installed app handles the market scheme, and the
			       // catch turns that into a toast instead of a crash.
			       mContext.startActivity(i);
			    } catch (Exception e) {
			        Toast.makeText(mContext, "Need to install Google Play..", Toast.LENGTH_LONG).show();
			    }
			}
		});
		alert.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Declining closes the host Activity, not just the dialog;
				// overridePendingTransition has to follow finish for the slide to apply to that
				// exit.
				mContext.finish();
				mContext.overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
			}
		});
		alert.show();
	}
	public void hintBox() {
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setIcon(R.drawable.logo_small);
		alert.setTitle("UK Flag Frames");
		alert.setMessage(Html.fromHtml(mContext.getString(R.string.hint)));
		alert.setPositiveButton("Continue.", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert.show();
	}

}
