/*
 * Scales a 0–1 value to a bass boost strength of 0–1000, so 0.5 becomes 500, but only when setting
 * strength is supported.
 */
package com.solraren.free;

final class BassStrengthListener implements ValueChangeListener {
	final MainActivity activity;

	BassStrengthListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(float value) {
		if (this.activity.bassBoost.getStrengthSupported()) {
			this.activity.bassBoost.setStrength((short) (1000.0f * value));
		}
	}
}
