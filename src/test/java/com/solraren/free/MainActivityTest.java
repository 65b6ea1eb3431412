/*
 * Drives MainActivity under Robolectric and checks what its dials, band sliders, preset list,
 * effect toggles, face flip, visualizer, play, minimize, quit and ad listeners do to the audio
 * effects, music volume, saved settings, notifications and views. Each test calls start() first.
 * start() fixes the music volume at 7, runs the activity through setup and window focus, and sets
 * the controller and activity fields that view(), text(), audio(), slide(), turn() and
 * assertPreset() read. MainActivity.quitting is static and shared between tests, so it is cleared
 * before each test, and the main looper is drained after each.
 */
package com.solraren.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.solraren.freeview.Rotate3DAnimation;
import com.solraren.freeview.Rotate3DView;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * BANDS and LABELS run in parallel: index i in both is the same equalizer band, and
	 * assertPreset passes that same index to the equalizer.
	 */
	private static final int[] BANDS = { R.id.eqSeekbar60, R.id.eqSeekbar230, R.id.eqSeekbar910, R.id.eqSeekbar36k, R.id.eqSeekbar14k };
	private static final int[] LABELS = { R.id.eq60Text, R.id.eq230Text, R.id.eq910Text, R.id.eq36kText, R.id.eq14kText };

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void notQuitting() {
		// Some tests leave quitting set to true (minimize and the interstitial), so without this
		// reset a later test would start with it already on.
		MainActivity.quitting = false;
	}

	@After
	public void idle() {
		// Runs any main-thread work a test left queued, so it does not run during a later test.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts MainActivity as Android does: create, start, resume, then the window's focus. */
	private MainActivity start() {
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		// The volume set just before this gives volume assertions a known starting value of 7.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Window focus is delivered separately after setup. The saved-preset test shows that the
		// activity applies the saved preset when it gains focus.
		controller.windowFocusChanged(true);
		// Lets work posted during creation and focus finish before a test reads the views.
		shadowOf(Looper.getMainLooper()).idle();
		// A second call replaces both controller and activity, as the back-and-minimize and ad
		// tests do.
		return activity = controller.get();
	}

	private static SharedPreferences settings() {
		// This is the preferences file in which the activity's chosen preset is checked.
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	private AudioManager audio() {
		return (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * The generic return lets callers assign straight to a View subtype. A wrong type fails with
	 * ClassCastException at that assignment.
	 */
	private <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all 0. The coordinates are local to the view
		// because the event goes straight to it.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Presses at the top, moves to y, lifts. */
	private static void slide(View slider, float y) {
		// A y above the top or below the bottom pins the slider to that end. For example, -50
		// gives level 15, and height + 50 gives -15.
		touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, 0);
		touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth() / 2f, y);
		touch(slider, MotionEvent.ACTION_UP, slider.getWidth() / 2f, y);
	}

	/** Drags inside a dial's knob through the given screen angles (clockwise from the right). */
	private static void turn(View dial, double... degrees) {
		// A quarter of the width keeps every point inside the knob. Because screen y grows
		// downward, angles run clockwise, so 270 is the point (centre x, centre y - radius),
		// straight up.
		float radius = dial.getWidth() / 4f;
		touch(dial, MotionEvent.ACTION_DOWN, dial.getWidth() / 2f, dial.getHeight() / 2f);
		for (double angle : degrees) {
			touch(dial, MotionEvent.ACTION_MOVE, dial.getWidth() / 2f + (float) (radius * Math.cos(Math.toRadians(angle))),
					dial.getHeight() / 2f + (float) (radius * Math.sin(Math.toRadians(angle))));
		}
		touch(dial, MotionEvent.ACTION_UP, 0, 0);
	}

	private void assertPreset(int preset) {
		int[][] levels = { PresetData.presetLevels60, PresetData.presetLevels230, PresetData.presetLevels910, PresetData.presetLevels36k, PresetData.presetLevels14k };
		for (int band = 0; band < 5; band++) {
			int level = levels[band][preset];
			// Per levelAndFractionMappingsRoundTripForEveryPreset, formatLevel maps slider
			// fraction 0 to 15, 0.5 to 0 and 1 to -15, so the top of a slider is its highest
			// level.
			assertEquals(level, MainActivity.formatLevel(((VerticalSeekBar) view(BANDS[band])).getProgress()));
			assertEquals("" + level, text(LABELS[band]));
			// The band level is truncated, so it may fall 1 millibel short.
			assertEquals(level * 100, activity.equalizer.getBandLevel((short) band), 1);
		}
		assertEquals(PresetData.presetNames[preset], text(R.id.presetSoundEffectName));
	}

	@Test
	public void startsWithTheVirtualizerInFrontAndEffectsOnTheGlobalMix() {
		start();
		Rotate3DView faces = view(R.id.rotate3dView);
		assertEquals(View.VISIBLE, faces.getChildAt(0).getVisibility());
		assertNotNull(faces.getChildAt(0).findViewById(R.id.volumnBar));
		assertNotNull(faces.getChildAt(1).findViewById(R.id.eqSeekbar60));
		assertTrue(faces.getChildAt(1).getVisibility() != View.VISIBLE);
		// Audio session 0 is the global output mix, so all three effects apply to every app's
		// playback.
		for (AudioEffect effect : new AudioEffect[] { activity.equalizer, activity.bassBoost, activity.virtualizer }) {
			assertEquals(0, ((ShadowAudioEffect) Shadow.extract(effect)).getAudioSession());
		}
		assertTrue(activity.equalizer.getEnabled());
		// get(0) assumes the activity has posted at least one notification. Its ongoing flag keeps
		// it from being swiped away.
		Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(View.VISIBLE, view(R.id.play).getVisibility());

		shadowOf(audio()).setIsMusicActive(true);
		// With music reported as playing, a pause and resume is enough for the activity to hide
		// the play button.
		controller.pause().resume();
		assertEquals(View.GONE, view(R.id.play).getVisibility());
	}

	/** A device without a Virtualizer: its constructor fails as the platform's does. */
	@Implements(Virtualizer.class)
	public static class MissingVirtualizer {
		@Implementation
		protected void __constructor__(int priority, int session) {
			// Throwing from the constructor makes creating any Virtualizer fail, so the activity's
			// virtualizer field stays null.
			throw new UnsupportedOperationException("Effect library not loaded");
		}
	}

	@Test
	@Config(shadows = MissingVirtualizer.class)
	public void startsAndKeepsItsControlsWithoutAVirtualizer() {
		start();
		assertNull(activity.virtualizer);
		// Turning the stereo dial and toggling effects must not throw even though the virtualizer
		// is null.
		turn(view(R.id.vbStereo), 315, 0);
		view(R.id.ivToggle).performClick();
		assertFalse(activity.equalizer.getEnabled());
		assertFalse(activity.bassBoost.getEnabled());
	}

	@Test
	public void volumeDialSetsTheMusicVolume() {
		start();
		assertEquals(7, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
		// Straight up is 140 of 280 degrees from the start angle of 130.
		turn(view(R.id.volumnBar), 270);
		assertEquals(8, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void bassAndStereoDialsSetTheEffectStrengths() {
		start();
		// From 130 of 260 (strength 500) round to 220: straight right.
		turn(view(R.id.vbBass), 315, 0);
		turn(view(R.id.vbStereo), 315, 0);
		// Moving 90 degrees from 130 reaches 220 of 260. 220 / 260 = 0.846, which gives strength
		// 846 of 1000.
		assertEquals(846, activity.bassBoost.getRoundedStrength());
		assertEquals(846, activity.virtualizer.getRoundedStrength());
	}

	@Test
	public void dialIgnoresJumpsOverSixtyDegreesAndClampsItsValue() {
		start();
		VolumnBar bass = view(R.id.vbBass);
		// A turn with only one move point leaves the strength at its starting 500, while the
		// two-point turns in other tests change it.
		turn(bass, 0);
		assertEquals(500, activity.bassBoost.getRoundedStrength());

		// A progress outside 0..1 is clamped once a turn reports it: 1.5 ends at 1000 and -1 ends
		// at 0.
		bass.setProgress(1.5f);
		turn(bass, 45);
		assertEquals(1000, activity.bassBoost.getRoundedStrength());

		bass.setProgress(-1f);
		turn(bass, 135);
		assertEquals(0, activity.bassBoost.getRoundedStrength());
	}

	@Test
	public void bandSliderSetsItsLevelLabelAndCustomName() {
		start();
		// Sliding above the top gives level 15, which the equalizer receives as 1500 millibels
		// (level × 100). Any manual band change renames the preset to Custom.
		slide(view(R.id.eqSeekbar230), -50);
		assertEquals("15", text(R.id.eq230Text));
		assertEquals(1500, activity.equalizer.getBandLevel((short) 1));
		assertEquals("Custom", text(R.id.presetSoundEffectName));

		View slider = view(R.id.eqSeekbar14k);
		slide(slider, slider.getHeight() + 50);
		assertEquals("-15", text(R.id.eq14kText));
		assertEquals(-1500, activity.equalizer.getBandLevel((short) 4));
	}

	@Test
	public void levelAndFractionMappingsRoundTripForEveryPreset() {
		start();
		assertEquals(15, MainActivity.formatLevel(0f));
		assertEquals(0, MainActivity.formatLevel(0.5f));
		assertEquals(-15, MainActivity.formatLevel(1f));
		for (int preset = 0; preset < PresetData.presetNames.length; preset++) {
			// Every preset index from 0 to presetNames.length - 1 is applied and checked in turn,
			// so each PresetData row must be at least that long.
			activity.applyPreset(preset);
			assertPreset(preset);
		}
		VerticalSeekBar slider = view(R.id.eqSeekbar60);
		// setProgress clamps to 0..1 on both sides.
		slider.setProgress(2f);
		assertEquals(1f, slider.getProgress(), 0f);
		slider.setProgress(-1f);
		assertEquals(0f, slider.getProgress(), 0f);
	}

	@Test
	public void presetRowAppliesAndSavesThePreset() {
		start();
		view(R.id.prestSoundEffect).performClick();
		ListView list = view(R.id.prsetEQList);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.VISIBLE, view(R.id.mask).getVisibility());
		// Idling lets the ListView lay out its rows; otherwise getChildAt(2) could return null.
		shadowOf(Looper.getMainLooper()).idle();
		// The row position is passed as the item id too.
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertPreset(2);
		assertEquals(2, settings().getInt("preset", -1));
		assertEquals(View.GONE, list.getVisibility());

		view(R.id.prestSoundEffect).performClick();
		// Tapping the mask closes the list without choosing a preset.
		view(R.id.mask).performClick();
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void presetListNeitherOpensNorClosesWhileEffectsAreOff() {
		start();
		// With effects off, tapping the preset row leaves the list closed.
		view(R.id.ivToggle).performClick();
		view(R.id.prestSoundEffect).performClick();
		assertEquals(View.GONE, view(R.id.prsetEQList).getVisibility());

		view(R.id.ivToggle).performClick();
		view(R.id.prestSoundEffect).performClick();
		// ivToggleVir switches the same effect state as ivToggle. With effects off again, tapping
		// the mask leaves the open list visible.
		view(R.id.ivToggleVir).performClick();
		view(R.id.mask).performClick();
		assertEquals(View.VISIBLE, view(R.id.prsetEQList).getVisibility());
	}

	@Test
	public void savedPresetIsAppliedOnTheFirstFocusOnly() {
		// commit() writes the value synchronously, so it is already stored when the activity reads
		// it.
		settings().edit().putInt("preset", 4).commit();
		start();
		assertPreset(4);
		slide(view(R.id.eqSeekbar60), -50);
		// Losing and regaining focus must not reapply preset 4. The label still shows the slider's
		// 15.
		controller.windowFocusChanged(false);
		controller.windowFocusChanged(true);
		assertEquals("15", text(R.id.eq60Text));
	}

	@Test
	public void toggleSwitchesEffectsAndLocksTheirControls() {
		start();
		view(R.id.ivToggle).performClick();
		assertEquals(R.drawable.ic_toggle_off, shadowOf(((ImageView) view(R.id.ivToggle)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.ic_toggle_off, shadowOf(((ImageView) view(R.id.ivToggleVir)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, view(R.id.shadow).getVisibility());
		assertFalse(activity.equalizer.getEnabled());
		assertFalse(activity.bassBoost.getEnabled());
		assertFalse(activity.virtualizer.getEnabled());
		// While effects are off, slider and bass-dial gestures change nothing: the 60 band label
		// keeps 6 and the bass strength keeps 500. The volume dial below still works.
		slide(view(R.id.eqSeekbar60), -50);
		assertEquals("6", text(R.id.eq60Text));
		turn(view(R.id.vbBass), 315, 0);
		assertEquals(500, activity.bassBoost.getRoundedStrength());
		turn(view(R.id.volumnBar), 270);
		assertEquals(8, audio().getStreamVolume(AudioManager.STREAM_MUSIC));

		// One toggle turns effects back on, updates both toggle images and unlocks the sliders.
		view(R.id.ivToggleVir).performClick();
		assertEquals(R.drawable.ic_toggle_on, shadowOf(((ImageView) view(R.id.ivToggle)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, view(R.id.shadow).getVisibility());
		assertTrue(activity.equalizer.getEnabled());
		assertTrue(activity.virtualizer.getEnabled());
		slide(view(R.id.eqSeekbar60), -50);
		assertEquals("15", text(R.id.eq60Text));
	}

	@Test
	public void flipsBetweenFacesWithTheAnimation() {
		start();
		Rotate3DView faces = view(R.id.rotate3dView);
		view(R.id.ivEqualizer).performClick();
		// One second of looper time lets the flip animation finish before the face visibilities
		// are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, faces.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, faces.getChildAt(1).getVisibility());

		view(R.id.ivBack).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, faces.getChildAt(0).getVisibility());
		assertEquals(View.GONE, faces.getChildAt(1).getVisibility());

		// A half-turn made without a pivot still runs: it turns about the x axis.
		Rotate3DAnimation turn = new Rotate3DAnimation(null, 0f, 90f, 0f, 0f, 0f, true);
		turn.initialize(1, 1, 1, 1);
		turn.setDuration(1);
		turn.getTransformation(0, new Transformation());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void visualizerDrawsTheBackgroundUnderTheWaveform() {
		start();
		// The field is read by reflection because the test has no other access to it.
		Visualizer previous = ReflectionHelpers.getField(activity, "visualizer");
		// A resume must release the old Visualizer. Calling getEnabled on a released Visualizer
		// throws IllegalStateException.
		controller.pause().resume();
		try {
			previous.getEnabled();
			fail("a resume should release the previous Visualizer");
		} catch (IllegalStateException expected) {
		}
		ShadowVisualizer visualizer = Shadow.extract(ReflectionHelpers.getField(activity, "visualizer"));
		visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
			@Override
			public int getWaveForm(byte[] waveform) {
				// Unsigned 128 is silence: the curve runs across the middle.
				Arrays.fill(waveform, (byte) 128);
				return Visualizer.SUCCESS;
			}
		});
		visualizer.triggerDataCapture();
		View view = view(R.id.visualizerView);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// With the curve across the middle, a point a quarter of the way down stays transparent
		// and a point three quarters of the way down is opaque 0xFF20C0C0, so the fill lies below
		// the curve.
		assertEquals(0, bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 4));
		assertEquals(0xFF20C0C0, bitmap.getPixel(view.getWidth() / 2, view.getHeight() * 3 / 4));
	}

	@Test
	public void playStartsAMusicPlayer() {
		start();
		// When no app handles the MUSIC_PLAYER action, play falls back to MAIN with the APP_MUSIC
		// category.
		view(R.id.play).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		assertTrue(started.hasCategory(Intent.CATEGORY_APP_MUSIC));

		ResolveInfo player = new ResolveInfo();
		player.activityInfo = new ActivityInfo();
		player.activityInfo.packageName = "player";
		player.activityInfo.name = "Player";
		// Once an activity resolves for MUSIC_PLAYER, play starts that action instead.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.MUSIC_PLAYER"), player);
		view(R.id.play).performClick();
		assertEquals("android.intent.action.MUSIC_PLAYER", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void minimizeAndBackMoveTheTaskBack() {
		start();
		// Back sends the task to the background without setting quitting.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertFalse(MainActivity.quitting);

		start();
		// Minimize also sends the task back, but it sets quitting.
		view(R.id.ivMin).performClick();
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertTrue(MainActivity.quitting);
	}

	@Test
	public void quitAppliesPresetZeroCancelsNotificationsAndExits() {
		// Preset 2 is saved first so that quit's reset to preset 0 shows in both the views and the
		// saved value.
		settings().edit().putInt("preset", 2).commit();
		start();
		SecurityManager previous = System.getSecurityManager();
		// This SecurityManager turns System.exit into a SecurityException whose message carries
		// the status, so the test JVM keeps running. checkPermission is overridden to allow
		// everything else, including installing the manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			view(R.id.ivQuit).performClick();
			fail("the process should exit");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			// Restoring the previous manager keeps later tests from failing on exit checks.
			System.setSecurityManager(previous);
		}
		// Before exiting, quit applies preset 0, saves it and cancels every notification.
		assertPreset(0);
		assertEquals(0, settings().getInt("preset", -1));
		assertEquals(0, shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void bannersAndTheInterstitialFollowTheirAdListeners() {
		// Inside this block every InterstitialAd constructed is a Mockito mock, so show() can be
		// verified and the constructions counted.
		try (MockedConstruction<InterstitialAd> interstitials = Mockito.mockConstruction(InterstitialAd.class)) {
			start();
			// The banner view is not attached to any parent until an ad loads.
			assertNull(activity.adView.getParent());
			View ads = view(R.id.ads);
			new AdContainerListener(activity, ads).onAdLoaded();
			assertEquals(View.VISIBLE, ads.getVisibility());

			assertEquals(1, interstitials.constructed().size());
			InterstitialAd interstitial = interstitials.constructed().get(0);
			// When the interstitial loads, its listener shows it and sets quitting.
			new AdClosedListener(interstitial).onAdLoaded();
			Mockito.verify(interstitial).show();
			assertTrue(MainActivity.quitting);

			start();
			// A second start constructs no new interstitial, so the count stays at 1.
			assertEquals(1, interstitials.constructed().size());
		}
	}
}
