/*
 * Implements a circular dial whose value is an angle in degrees, swept clockwise from startAngle
 * up to maxValue. onMeasure sizes a circle centered in the view. onDraw translates to that center
 * and draws the background, a pie-clipped progress ring up to the current angle, the normal or
 * pressed knob, and an indicator rotated by the value. Touch moves inside the inner radius are
 * converted to an angle, clamped, filtered against large jumps and reported as value/maxValue;
 * setProgress sets the angle without reporting.
 */
package com.solraren.free;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VolumnBar extends View {

	private ValueChangeListener listener;

	private Drawable dialNormal = null;
	private Drawable dialPressed = null;
	private Drawable dialBackground = null;
	private Drawable progressRing = null;

	private Rect dialBounds = new Rect();
	private Rect knobBounds = new Rect();

	/**
	 * The same square as dialBounds, used as the oval for the progress arc.
	 */
	private RectF arcBounds;

	private int radius;
	private int knobMargin;
	private int startAngle;
	private int rotation;
	private int padding;
	/**
	 * Current angle in degrees past startAngle, kept within 0..maxValue by touch handling and
	 * setProgress.
	 */
	private int value;
	/**
	 * Sweep in degrees. The default of 280 with startAngle 130 runs clockwise from 130° through
	 * the top to 410°, which is 50° below the right-hand side.
	 */
	private int maxValue;
	private int previousValue;

	private float centerX;

	private float centerY;

	private boolean touching;
	private boolean interactive;
	private int borderWidth = 20;

	private Drawable knobDrawable = null;

	private Drawable knobDisabled = null;

	public VolumnBar(Context context) {
		this(context, null);
	}

	public VolumnBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		touching = false;
		interactive = true;
		padding = 0;
		// Copies value before value is set below; each move reassigns it before reading it.
		previousValue = value;
		maxValue = 280;
		listener = null;
		arcBounds = new RectF();
		clipPath = new Path();
		radius = 0;
		knobMargin = 15;
		startAngle = 130;
		rotation = 0;
		value = 280;
		centerX = 0;
		centerY = 0;

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
	}

	/**
	 * Gives the angle between the horizontal through the center and the line to the point, 0–90°
	 * from asin(|dy| / distance); the caller resolves the quadrant.
	 */
	private float angleAt(float x, float y) {
		float sine = Math.abs(y - centerY) / distanceFromCenter(x, y);
		return (float) Math.toDegrees(Math.asin(sine));
	}

	/**
	 * Gives a point on the dial circle relative to the center. Because y grows downward,
	 * increasing angles run clockwise, matching Canvas arc angles.
	 */
	private PointF pointOnDial(double angle) {
		angle = Math.toRadians(angle);
		float x = (float) (radius * Math.cos(angle));
		float y = (float) (radius * Math.sin(angle));
		return new PointF(x, y);
	}

	private float distanceFromCenter(float x, float y) {
		return (float) Math.sqrt(Math.pow(x - centerX, 2)
				+ Math.pow(y - centerY, 2));
	}

	public final void enableEffectStyle() {
		knobDisabled = getResources().getDrawable(
				R.drawable.vbequalizer_indicator_disable);
		invalidate();
	}

	/**
	 * Converts the fraction to degrees with rounding, so 0.5 of a 280° sweep gives 140. The
	 * listener is not notified.
	 */
	public final void setProgress(float value) {
		value = value > 1 ? 1 : value;
		value = value < 0 ? 0 : value;

		this.value = (int) (value * maxValue + 0.5);
		invalidate();
	}

	public final void setIndicatorImage(int resId) {
		knobDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	public final void setProgressListener(ValueChangeListener listener) {
		this.listener = listener;
	}

	public final void setInteractive(boolean interactive) {
		this.interactive = interactive;
		invalidate();
	}

	public final void setBackgroundImage(int resId) {
		dialBackground = getResources().getDrawable(resId);
		invalidate();
	}

	/**
	 * A non-positive sweep falls back to a full 360°; the current value is not rescaled.
	 */
	public final void setSweepAngle(int maxValue) {
		this.maxValue = maxValue <= 0 ? 360 : maxValue;
		invalidate();
	}

	public final void setThumbImage(int resId) {
		dialNormal = getResources().getDrawable(resId);
		invalidate();
	}

	public final void setPressedThumbImage(int resId) {
		dialPressed = getResources().getDrawable(resId);
		invalidate();
	}

	public final void setStartAngle(int angle) {
		startAngle = angle;
		invalidate();
	}

	public final void setProgressImage(int resId) {
		progressRing = getResources().getDrawable(resId);
		invalidate();
	}

	private Path clipPath;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.translate(centerX, centerY);
		if (dialBackground != null && !dialBounds.isEmpty()) {
			canvas.save();
			dialBackground.setBounds(dialBounds);
			dialBackground.draw(canvas);
			canvas.restore();
		}

		if (interactive && progressRing != null && !dialBounds.isEmpty()) {
			progressRing.setBounds(dialBounds);
			canvas.save();
			// pie-shaped clip covering the arc from the start angle to the current value
			clipPath.reset();
			// With startAngle 130 and value 140, the slice spans 130° to 270°, ending straight
			// above the center.
			clipPath.addArc(arcBounds, startAngle, value);
			clipPath.moveTo(0, 0);
			PointF point = pointOnDial(startAngle);
			clipPath.lineTo(point.x, point.y);
			point = pointOnDial(startAngle + value);
			clipPath.lineTo(point.x, point.y);
			clipPath.close();
			canvas.clipPath(clipPath);
			progressRing.setBounds(dialBounds);
			progressRing.draw(canvas);
			canvas.restore();
		}

		if (touching && interactive) {
			if (dialPressed != null && !knobBounds.isEmpty()) {
				canvas.save();
				dialPressed.setBounds(knobBounds);
				dialPressed.draw(canvas);
				canvas.restore();
			}
		} else {
			if (dialNormal != null && !knobBounds.isEmpty()) {
				canvas.save();
				dialNormal.setBounds(knobBounds);
				dialNormal.draw(canvas);
				canvas.restore();
			}
		}

		if (interactive) {
			if (knobDrawable != null && !knobBounds.isEmpty()) {
				canvas.save();
				knobDrawable.setBounds(knobBounds);
				// Rotates the indicator by the value around the dial center, so at value 0 it
				// appears as the image is drawn.
				canvas.rotate(value);
				knobDrawable.draw(canvas);
				canvas.restore();
			}
		} else {
			if (knobDisabled != null && !knobBounds.isEmpty()) {
				canvas.save();
				knobDisabled.setBounds(knobBounds);
				canvas.rotate(value);
				knobDisabled.draw(canvas);
				canvas.restore();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getDefaultSize(getSuggestedMinimumHeight(),
				heightMeasureSpec);
		int width = getDefaultSize(getSuggestedMinimumWidth(),
				widthMeasureSpec);

		int min = Math.min(width, height);

		setMeasuredDimension(width, height);

		// The radius is half the smaller side minus padding. A 300×400 view gives radius 150, and
		// the knob square is inset by knobMargin to -135..135.
		radius = min / 2 - padding;

		centerX = width / 2;
		centerY = height / 2;

		dialBounds.set(-radius, -radius, radius, radius);

		arcBounds.set(dialBounds);

		knobBounds.set(-radius + knobMargin, -radius + knobMargin, radius - knobMargin, radius - knobMargin);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (interactive) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				float x = event.getX();
				float y = event.getY();

				int angle;
				float distance = distanceFromCenter(x, y);

				// Only touches closer than radius - knobMargin to the center change the value;
				// farther touches leave value and touching as they were.
				if (distance < radius - knobMargin) {
					touching = true;

					// Converts the touch to a clockwise angle past startAngle. With startAngle
					// 130, a point 45° above the right side is at 315°, giving 360 - 130 - 45 =
					// 185. A point level on the left gives 180 - 130 = 50, and one straight below
					// gives -40, clamped to 0. A point 30° below the right side gives 260, since
					// the sweep continues past 360.
					if (y < centerY) {
						if (x > centerX) {
							angle = (int) (360 - startAngle - angleAt(x, y));
						} else {
							angle = (int) (180 - startAngle + angleAt(x, y));
						}
					} else {
						if (x > centerX) {
							angle = (int) (360 - startAngle + angleAt(x, y));
						} else {
							angle = (int) (180 - startAngle - angleAt(x, y));
						}
					}

					previousValue = value;

					value = (int) (angle + 0.5f);
					value = value > maxValue ? maxValue : value;
					value = value < 0 ? 0 : value;

					// ignore jumps of more than 60 degrees in one move
					if (Math.abs(value - previousValue) > 60) {
						value = previousValue;
					}

					// Reports the fraction of the sweep, such as 140 / 280 = 0.5, even when the
					// jump filter has kept the old value.
					if (listener != null) {
						listener.onValueChanged(((float) value) / maxValue);
					}

					invalidate();
				}

				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Up or cancel clears the pressed look. DOWN is not handled, so the pressed knob
				// appears only after the first accepted move.
				touching = false;
				break;
			}

			invalidate();
		}

		// Returns true even when not interactive, so the view still takes all touch events.
		return true;
	}
}
