/*
 * Checks that the app-preferences intent resolves to SettingActivity and that its first two rows
 * turn off flipAnimation and showNotification in the "settings" preferences. A MainActivity that
 * is stopped and then restarted follows those settings: it shows no notification and switches
 * faces at once. Rows 2 and 3 print "rate click" and "feedBack click" to System.out. The main
 * looper is drained after each test.
 */
package com.solraren.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.solraren.freeview.Rotate3DView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	@After
	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the settings screen's row at position, as a user's tap does. */
	private static void clickRow(SettingActivity settings, int position) {
		// The position is passed both as the row's position and as its id.
		ListView list = settings.getListView();
		list.performItemClick(list.getChildAt(position), position, position);
	}

	@Test
	public void appSettingsEntryOpensSettingsThatMainActivityFollows() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent("android.intent.action.APPLICATION_PREFERENCES").setPackage(context.getPackageName());
		ResolveInfo resolved = context.getPackageManager().resolveActivity(intent, 0);
		// The app-preferences intent, limited to this package, resolves to SettingActivity.
		assertEquals(SettingActivity.class.getName(), resolved.activityInfo.name);

		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.windowFocusChanged(true);
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// With default settings, MainActivity posts one notification once it has focus.
		assertEquals(1, shadowOf(notifications).size());
		// The activity is paused and stopped so it can restart after the settings change.
		main.pause().stop();

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		// Idling lets the list lay out its rows before getChildAt is called.
		shadowOf(Looper.getMainLooper()).idle();
		clickRow(settings, 0);
		clickRow(settings, 1);
		SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Both defaults are true, so false proves the rows wrote the values.
		assertFalse(prefs.getBoolean("flipAnimation", true));
		assertFalse(prefs.getBoolean("showNotification", true));

		// After the restart the notification is gone.
		main.restart().start().resume();
		assertEquals(0, shadowOf(notifications).size());
		MainActivity activity = main.get();
		Rotate3DView faces = activity.findViewById(R.id.rotate3dView);
		activity.findViewById(R.id.ivEqualizer).performClick();
		// No looper time passes, yet the faces have already swapped, so with flipAnimation off the
		// switch is immediate.
		assertEquals(View.GONE, faces.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, faces.getChildAt(1).getVisibility());
		activity.findViewById(R.id.ivBack).performClick();
		assertEquals(View.VISIBLE, faces.getChildAt(0).getVisibility());
		assertEquals(View.GONE, faces.getChildAt(1).getVisibility());
	}

	@Test
	public void rateAndFeedbackRowsLogALine() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Output is sent to an auto-flushing buffer and restored in finally, even if a click
		// throws.
		System.setOut(new PrintStream(log, true));
		try {
			clickRow(settings, 2);
			clickRow(settings, 3);
		} finally {
			System.setOut(out);
		}
		assertTrue(log.toString().contains("rate click"));
		assertTrue(log.toString().contains("feedBack click"));
	}
}
