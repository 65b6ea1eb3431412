/*
 * Draws a vertical slider whose thumb moves along the view's height and reports its position as a
 * 0–1 fraction. Drawables are loaded by explicit calls. Measuring fixes the height and the
 * horizontal center, and drawing translates to that center, so all bounds are built around x = 0.
 * Touch moves feed moveThumb, which clamps the thumb and, only while pressed, updates progress and
 * notifies the listener; setProgress positions the thumb without notifying.
 */
package com.solraren.free;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalSeekBar extends View {
	private ProgressListener listener = null;
	private Drawable trackDrawable = null;
	private Drawable thumbDrawable = null;
	private Drawable disabledThumb = null;
	private Drawable pressedThumb = null;
	private Drawable overlayDrawable = null;
	private Rect thumbBounds = new Rect();
	private Rect trackBounds = new Rect();
	private Rect overlayBounds = new Rect();
	private int thumbHeight = 0;
	/**
	 * A fraction that runs from 0 with the thumb at the top to 1 at the bottom; it starts in the
	 * middle.
	 */
	private float progress = 0.5f;
	private boolean pressed = false;
	private boolean enabled = true;
	private int centerX = 0;
	private int height = 0;
	private int width = 0;
	private float touchX = 0;
	private float touchY = 0;

	public VerticalSeekBar(Context context) {
		this(context, null);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Software layers are forced only on API 14 and above.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * Takes the thumb's top edge in pixels and clamps it to 0..height-thumbHeight. For example,
	 * height 400 and thumb 40 allow 0–360, and y 180 gives progress 0.5. It does nothing while the
	 * bar is not interactive.
	 */
	private void moveThumb(int y) {
		if (enabled) {
			int maxTranslation = height - thumbHeight;
			if (y > maxTranslation) {
				y = maxTranslation;
			}

			if (y < 0) {
				y = 0;
			}

			// Progress is recalculated and reported only during a press, so programmatic moves
			// from setProgress keep the value they set and fire no callback.
			if (listener != null && pressed) {
				progress = (float) y / maxTranslation;
				listener.onProgressChanged(progress);
			}

			if (thumbDrawable != null) {
				// Thumb bounds are centered on x = 0; onDraw translates by centerX to place them.
				int left = 0 - (thumbDrawable.getIntrinsicWidth() / 2);
				int right = 0 + thumbDrawable.getIntrinsicWidth() / 2;
				int top = y;
				int bottom = y + thumbHeight;

				thumbBounds.set(left, top, right, bottom);
			}
		}
	}

	private void drawThumb(Canvas canvas) {
		if (thumbDrawable != null) {
			canvas.save();
			thumbDrawable.setBounds(thumbBounds);
			thumbDrawable.draw(canvas);
			canvas.restore();
		}
	}

	private void updateTrackBounds() {
		if (trackDrawable != null) {
			int trackLeft = 0 - trackDrawable.getIntrinsicWidth() / 2;
			int trackRight = 0 + trackDrawable.getIntrinsicWidth() / 2;
			// The track is inset by half the thumb height at both ends so that the thumb's center
			// stays on it. thumbHeight is only set by loadThumb, so the thumb must be loaded
			// before the track to get this inset.
			int trackTop = thumbHeight / 2;
			int trackBottom = height - thumbHeight / 2;

			trackBounds.set(trackLeft, trackTop, trackRight, trackBottom);
		}
	}

	public final float getProgress() {
		return progress;
	}

	public final void setProgress(float progress) {
		progress = progress < 0 ? 0 : progress;
		progress = progress > 1 ? 1 : progress;

		this.progress = progress;
		// Converts the fraction to the thumb's top edge. With height 400 and thumb 40, progress
		// 0.5 gives 200 - 20 = 180, and progress 1 gives 380, clamped to 360. Before measuring,
		// height is 0 and the thumb stays at the top.
		moveThumb(((int) (height * progress + 0.5f)) - thumbHeight / 2);
		invalidate();
	}

	public final void setProgressListener(ProgressListener listener) {
		this.listener = listener;
	}

	/**
	 * While false, moveThumb ignores every request and onDraw picks the disabled thumb; the new
	 * state shows on the next redraw.
	 */
	public final void setInteractive(boolean enabled) {
		this.enabled = enabled;
	}

	public final void loadTrack() {
		trackDrawable = getResources().getDrawable(R.drawable.vertical_seekbar_bg);
		this.updateTrackBounds();
		invalidate();
	}

	public final void loadDisabledThumb() {
		disabledThumb = getResources().getDrawable(R.drawable.ic_seekbar_disabled);
		invalidate();
	}

	public final void loadPressedThumb() {
		pressedThumb = getResources().getDrawable(R.drawable.ic_seekbar_pressed);
		invalidate();
	}

	public final void loadThumb() {
		thumbDrawable = getResources().getDrawable(R.drawable.ic_seekbar);
		// thumbHeight drives the clamp range, the track inset and the touch offset, so all of
		// these treat it as 0 until this runs.
		thumbHeight = thumbDrawable.getIntrinsicHeight();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.translate(centerX, 0);

		if (trackDrawable != null) {
			canvas.save();
			trackDrawable.setBounds(trackBounds);
			trackDrawable.draw(canvas);
			canvas.restore();
		}

		if (overlayDrawable != null) {
			canvas.save();
			overlayDrawable.setBounds(overlayBounds);
			overlayDrawable.draw(canvas);
			canvas.restore();
		}

		// Thumb image by state: the disabled image when not interactive, the pressed image during
		// a press, each falling back to the normal thumb if not loaded.
		if (enabled) {
			if (pressed) {
				if (pressedThumb != null) {
					canvas.save();
					pressedThumb.setBounds(thumbBounds);
					pressedThumb.draw(canvas);
					canvas.restore();
				} else {
					drawThumb(canvas);
				}
			} else {
				drawThumb(canvas);
			}
		} else {
			if (disabledThumb != null) {
				canvas.save();
				disabledThumb.setBounds(thumbBounds);
				disabledThumb.draw(canvas);
				canvas.restore();
			} else {
				drawThumb(canvas);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

		setMeasuredDimension(width, height);

		// Horizontal center used by onDraw; track bounds are rebuilt here because they depend on
		// the measured height.
		centerX = width / 2;

		updateTrackBounds();
		if (overlayDrawable != null) {
			int overlayLeft = 0 - overlayDrawable.getIntrinsicWidth() / 2;
			int overlayRight = 0 + overlayDrawable.getIntrinsicWidth() / 2;
			int overlayTop = thumbHeight / 2;
			int overlayBottom = height - thumbHeight / 2;
			overlayBounds.set(overlayLeft, overlayTop, overlayRight, overlayBottom);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press alone does not move the thumb; the first MOVE does.
			pressed = true;

			break;

		case MotionEvent.ACTION_MOVE:
			// Offsets the touch by half the thumb so that the finger sits on its center. For
			// example, thumbHeight 40 and y 100.2 give 80.2, then Math.round(80.7) = 81.
			float movedY = event.getY() - thumbHeight / 2;

			int roundedY = Math.round(0.5f + movedY);
			moveThumb(roundedY);

			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pressed = false;

			break;
		}

		invalidate();

		// Consumes every event, including while disabled, so the rest of the touch sequence keeps
		// coming to this view.
		return true;
	}
}
