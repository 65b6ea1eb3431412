/*
 * Maps a 0–1 value onto the music stream volume; with maxVolume 15, 0.5 rounds to 8. The result is
 * capped at maxVolume and set with no flags.
 */
package com.solraren.free;

import android.media.AudioManager;

final class VolumeListener implements ValueChangeListener {
	final MainActivity activity;

	VolumeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(float value) {
		int volume = Math.round(this.activity.maxVolume * value);
		volume = volume > this.activity.maxVolume ? this.activity.maxVolume : volume;
		this.activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}
}
