// Stands in for the device's Virtualizer under Robolectric, like DeviceBassBoost. See README.md.
package com.solraren.device;

import android.media.audiofx.Virtualizer;

import org.robolectric.annotation.Implements;

@Implements(Virtualizer.class)
public class DeviceVirtualizer extends DeviceBassBoost {
}
