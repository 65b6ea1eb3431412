/*
 * On click, applies preset 0 and cancels the notification, then ends the process with System.exit,
 * so nothing after it runs.
 */
package com.solraren.free;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
	final MainActivity activity;

	ExitClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.applyPreset(0);
		this.activity.cancelNotification();
		System.exit(0);
	}
}
