// Stands in for the device's Equalizer under Robolectric, whose own shadow gives a band level
// range of 0..0. See README.md.
package com.solraren.device;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.util.Optional;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {
	/** Band levels run from -1500 to 1500 millibels. */
	@Override
	protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
		if (parameter.equals(ByteBuffer.wrap(AudioEffect.intToByteArray(Equalizer.PARAM_LEVEL_RANGE)))) {
			return Optional.of(ByteBuffer.wrap(AudioEffect.concatArrays(
					AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500))));
		}
		return super.getDefaultParameter(parameter);
	}
}
