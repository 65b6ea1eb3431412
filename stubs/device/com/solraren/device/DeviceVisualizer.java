// Stands in for the device's Visualizer under Robolectric, whose own shadow gives no capture size
// range and no capture rate. See README.md.
package com.solraren.device;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

@Implements(Visualizer.class)
public class DeviceVisualizer extends ShadowVisualizer {
	@Implementation
	protected static int[] getCaptureSizeRange() {
		return new int[] { 128, 1024 };
	}

	/** In millihertz. */
	@Implementation
	protected static int getMaxCaptureRate() {
		return 20000;
	}
}
