/*
 * Forwards each captured waveform to the activity's visualizer view, which stores it and redraws.
 * FFT captures are received but do nothing.
 */
package com.solraren.free;

import android.media.audiofx.Visualizer;

final class VisualizerCaptureListener implements Visualizer.OnDataCaptureListener {
	final MainActivity activity;

	VisualizerCaptureListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFftDataCapture(Visualizer visualizer, byte[] fft,
			int samplingRate) {
	}

	@Override
	public final void onWaveFormDataCapture(Visualizer visualizer,
			byte[] waveform, int samplingRate) {
		// Passes the array itself; the view keeps that reference until the next capture replaces
		// it.
		this.activity.visualizerView.setWaveform(waveform);
	}
}
