/*
 * Scales a 0–1 value to a virtualizer strength of 0–1000. The call is skipped when there is no
 * virtualizer or it cannot set strength.
 */
package com.solraren.free;

final class VirtualizerStrengthListener implements ValueChangeListener {
	final MainActivity activity;

	VirtualizerStrengthListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(float value) {
		if (this.activity.virtualizer != null && this.activity.virtualizer.getStrengthSupported()) {
			this.activity.virtualizer.setStrength((short) (1000.0f * value));
		}
	}
}
