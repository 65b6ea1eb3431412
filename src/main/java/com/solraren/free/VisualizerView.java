/*
 * Renders a captured waveform as a filled shape. The background image is drawn only inside a
 * region bounded above by the waveform and below by the view's bottom edge. setWaveform stores the
 * latest bytes and requests a redraw; nothing is drawn until the first waveform arrives.
 */
package com.solraren.free;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class VisualizerView extends View {
	private Paint paint = new Paint();
	private Rect backgroundBounds = new Rect();
	private Rect viewBounds = new Rect();
	private Path waveformPath = new Path();
	private byte[] waveform = null;
	private Drawable background = null;
	private float points[];

	public VisualizerView(Context context) {
		this(context, null);
	}

	public VisualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint.setStrokeWidth(1f);
		paint.setAntiAlias(true);
		paint.setColor(Color.rgb(0, 128, 255));

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		// Loaded once here and reused on every draw; onDraw uses it without a null check.
		background = getResources().getDrawable(R.drawable.visualizer_bg);
	}

	public final void setWaveform(byte[] data) {
		// Keeps the caller's array rather than a copy, so later writes to that array show on the
		// next draw.
		waveform = data;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (waveform != null) {
			if (points == null || points.length < waveform.length * 4) {
				points = new float[waveform.length * 4];
			}

			viewBounds.set(0, 0, getWidth(), getHeight());
			for (int i = 0; i < waveform.length - 1; i++) {
				points[i * 4] = viewBounds.width() * i / (waveform.length - 1);
				points[i * 4 + 1] = viewBounds.height() / 2 + ((byte) (waveform[i] + 128)) * (viewBounds.height() / 2) / 128;
				points[i * 4 + 2] = viewBounds.width() * (i + 1) / (waveform.length - 1);
				points[i * 4 + 3] = viewBounds.height() / 2 + ((byte) (waveform[i + 1] + 128)) * (viewBounds.height() / 2) / 128;
			}

			// clip the background to the area below the waveform
			canvas.save();
			waveformPath.reset();
			// The path starts at the bottom-left corner, follows the samples from left to right,
			// then closes through the bottom-right corner.
			waveformPath.moveTo(0, getHeight());
			for (int i = 0; i < waveform.length - 1; i++) {
				// Integer x position: with width 300 and 1024 samples, sample 511 lands at 300 *
				// 511 / 1023 = 149.
				float x = viewBounds.width() * i / (waveform.length - 1);
				// Adding 128 and casting to byte turns the unsigned 8-bit sample into a signed
				// offset from the middle. With height 200, sample 128 maps to y 100 (center), 255
				// to 100 + 127 * 100 / 128 = 199 near the bottom, and 0 to 100 - 100 = 0 at the
				// top.
				float y = viewBounds.height() / 2 + ((byte) (waveform[i] + 128)) * (viewBounds.height() / 2) / 128;
				waveformPath.lineTo(x, y);
			}
			waveformPath.lineTo(getWidth(), getHeight());
			waveformPath.close();
			canvas.clipPath(waveformPath);

			backgroundBounds.set(0, 0, getWidth(), getHeight());
			background.setBounds(backgroundBounds);
			background.draw(canvas);
			canvas.restore();
		}
	}
}
