// Stands in for the device's BassBoost under Robolectric, which has no shadow of its own and so
// reports no strength support. See README.md.
package com.solraren.device;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;

import java.nio.ByteBuffer;
import java.util.Optional;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;

@Implements(BassBoost.class)
public class DeviceBassBoost extends ShadowAudioEffect {
	/** Strength is supported and starts at 500 of 1000. BassBoost and Virtualizer share the ids. */
	@Override
	protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
		if (parameter.equals(ByteBuffer.wrap(AudioEffect.intToByteArray(BassBoost.PARAM_STRENGTH_SUPPORTED)))) {
			return Optional.of(ByteBuffer.wrap(AudioEffect.intToByteArray(1)));
		}
		if (parameter.equals(ByteBuffer.wrap(AudioEffect.intToByteArray(BassBoost.PARAM_STRENGTH)))) {
			return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 500)));
		}
		return super.getDefaultParameter(parameter);
	}
}
