/*
 * Slide-to-confirm control whose thumb drawable is dragged along a track background. Release snaps
 * the thumb to the on end, calling SlideListener.onSlideOn with a slider sound, or back to the
 * start with onSlideOff. Fast flings decide by direction, slower releases by which half the thumb
 * is in. The label is drawn with a shimmer gradient whose animator starts when the window gains
 * focus. Alert mode blinks the background. onMeasure must run before touches, since it creates the
 * thumb bounds.
 */
package com.telsatia.android.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerViewBase;
import com.romainpiel.shimmer.ShimmerViewHelper;
import com.romainpiel.shimmer.ShimmerViewHelper.AnimationSetupCallback;
import com.telsatia.android.R;
import com.telsatia.android.core.SoundManager;

public class SlideButton extends View implements ShimmerViewBase {
	/**
	 * Created in onMeasure and moved horizontally by setThumbLeft, with its top and bottom fixed.
	 */
	private Rect myThumbBounds;
	private Drawable myThumb;
	private SlideListener myListener;
	/**
	 * Fed every touch event for fling detection.
	 */
	private VelocityTracker myVelocityTracker = VelocityTracker.obtain();

	/**
	 * NONE, then SCROLL_START after a down on the thumb, then SCROLL once movement passes the
	 * slop.
	 */
	private int myTouchState = TOUCH_STATE_NONE;
	private int myTouchSlop;
	private int myDownX;
	private int myDownY;
	/**
	 * In pixels per second, the unit handleRelease asks the tracker for.
	 */
	private int myMinFlingVelocity;

	// text
	private TextPaint myPaint;
	private Layout myTextLayout;
	private int myTextX;
	private int myTextY;

	private long myLastBlinkTime = System.currentTimeMillis();
	private boolean myAlert;

	// background gradient
	private GradientHelper myGradientHelper;
	/**
	 * The attribute pushed to the background: it toggles between enabled and alert while blinking,
	 * and is the negated enabled attribute when disabled.
	 */
	private int myBackgroundState;
	private Shimmer myAnimator;

	private static final int TOUCH_STATE_NONE = 0;
	private static final int TOUCH_STATE_SCROLL_START = 1;
	private static final int TOUCH_STATE_SCROLL = 2;

	public SlideButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	@Override
	public boolean isShimmering() {
		return myGradientHelper.isShimmering();
	}

	@Override
	public boolean isSetUp() {
		return myGradientHelper.isSetUp();
	}

	/**
	 * In edit mode nothing below runs, so the thumb, paint, text layout and helper stay null.
	 */
	private void init(AttributeSet attributeSet) {
		if (isInEditMode()) {
			return;
		}

		TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.SlideButton);
		String text = typedArray.getString(R.styleable.SlideButton_text);
		typedArray.recycle();

		Resources res = getContext().getResources();
		int hPadding = res.getDimensionPixelSize(R.dimen.slide_button_horizontal_padding);
		setPadding(hPadding, 0, hPadding, 0);

		// The background and thumb must exist before buildText, which reads both intrinsic widths.
		setBackgroundResource(R.drawable.slider_bg_selector);
		myThumb = getResources().getDrawable(R.drawable.slider_thumb_selector);

		myPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		myPaint.density = getResources().getDisplayMetrics().density;
		myPaint.setColor(Color.GRAY);
		// setColor also sets alpha, so the alpha comes after it, giving gray at 100 of 255.
		myPaint.setAlpha(100);
		myPaint.setTextSize(getContext().getResources().getDimension(R.dimen.slide_button_text_size));
		myPaint.setAntiAlias(true);
		myPaint.setTypeface(Typeface.DEFAULT_BOLD);

		buildText(text);

		ViewConfiguration vc = ViewConfiguration.get(getContext());
		myTouchSlop = vc.getScaledTouchSlop();
		myMinFlingVelocity = vc.getScaledMinimumFlingVelocity();

		myAnimator = new Shimmer();
		myAnimator.setDuration(1700L);

		// The helper shimmers the label paint, and its primary color comes from that paint, so the
		// base text keeps its translucent gray.
		myGradientHelper = new GradientHelper(this, myPaint, null);
		myGradientHelper.setPrimaryColor(myTextLayout.getPaint().getColor());
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		if (hasWindowFocus) {
			// Starts the shimmer each time the window gains focus.
			myAnimator.start(this);
		}
	}

	/**
	 * The label width is the background's intrinsic width minus the thumb width and the padding on
	 * both sides. For example, background 400, thumb 80 and padding 10 give 300; the text is
	 * centered and wrapped within it.
	 */
	private void buildText(String text) {
		int textPadding = getResources().getDimensionPixelOffset(R.dimen.slide_button_text_padding);
		int layoutWidth = getBackground().getIntrinsicWidth() - myThumb.getIntrinsicWidth() - (textPadding * 2);
		myTextLayout = new StaticLayout(text, myPaint, layoutWidth, Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
	}

	/**
	 * Runs on every draw and replaces the state drawableStateChanged gave the background. The
	 * blink toggles only when a draw comes more than 300 ms after the last toggle.
	 */
	private void updateBackgroundState() {
		if (isEnabled()) {
			if (myAlert) {
				long now = System.currentTimeMillis();
				if (now - myLastBlinkTime > 300) {
					myLastBlinkTime = now;
					if (myBackgroundState == android.R.attr.state_enabled) {
						myBackgroundState = R.attr.state_alert;
					} else {
						myBackgroundState = android.R.attr.state_enabled;
					}
				}
			} else {
				myBackgroundState = android.R.attr.state_enabled;
			}
		} else {
			myBackgroundState = -android.R.attr.state_enabled;
		}
		getBackground().setState(new int[] { myBackgroundState });
	}

	/**
	 * Any touch on the thumb in progress marks both drawables pressed. The null checks cover edit
	 * mode, where init leaves the thumb unset.
	 */
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		int[] drawableState;
		if (isEnabled()) {
			if (myTouchState == SlideButton.TOUCH_STATE_NONE) {
				drawableState = new int[] { android.R.attr.state_enabled };
			} else {
				drawableState = new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed };
			}
		} else {
			drawableState = new int[] { -android.R.attr.state_enabled };
		}

		if (myThumb != null) {
			myThumb.setState(drawableState);
		}
		if (getBackground() != null) {
			getBackground().setState(drawableState);
		}
		invalidate();
	}

	/**
	 * On once the thumb's left edge reaches half the scroll range; a range of 310 turns on from
	 * left 155.
	 */
	private boolean getTargetCheckedState() {
		return myThumbBounds.left >= getThumbScrollRange() / 2;
	}

	/**
	 * Largest thumb left: view width minus thumb width and right padding, never negative. For
	 * example, 400 - 80 - 10 = 310.
	 */
	private int getThumbScrollRange() {
		return Math.max(getWidth() - myThumb.getIntrinsicWidth() - getPaddingRight(), 0);
	}

	private void setThumbLeft(int left) {
		myThumbBounds.set(left, myThumbBounds.top, left + myThumb.getIntrinsicWidth(), myThumbBounds.bottom);
	}

	/**
	 * The sound plays only on the on side, and only with a listener set. drawableStateChanged also
	 * invalidates, so the snapped thumb is redrawn.
	 */
	private void slideTo(boolean on) {
		if (on) {
			setThumbLeft(getThumbScrollRange());
			if (myListener != null) {
				SoundManager.getInstance().playSlider();
				myListener.onSlideOn();
			}
		} else {
			setThumbLeft(getPaddingLeft());
			if (myListener != null) {
				myListener.onSlideOff();
			}
		}

		myTouchState = TOUCH_STATE_NONE;
		drawableStateChanged();
	}

	private void cancelTouch(MotionEvent event) {
		MotionEvent cancelEvent = MotionEvent.obtain(event);
		cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
		cancelEvent.recycle();
	}

	/**
	 * Only an ACTION_UP on an enabled view can turn it on; a cancel always slides off. Velocity is
	 * in pixels per second: -900 beyond the minimum turns it off even past halfway.
	 */
	private void handleRelease(MotionEvent ev) {
		myTouchState = TOUCH_STATE_NONE;

		boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP && isEnabled();

		cancelTouch(ev);

		boolean newState = false;
		if (commitChange) {
			myVelocityTracker.computeCurrentVelocity(1000);
			float xVelocity = myVelocityTracker.getXVelocity();
			if (Math.abs(xVelocity) > myMinFlingVelocity) {
				newState = xVelocity > 0;
			} else {
				newState = getTargetCheckedState();
			}
		}
		slideTo(newState);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event feeds the tracker, including those before the thumb is grabbed.
		myVelocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				int x = (int) event.getX();
				int y = (int) event.getY();

				// Only a down inside the thumb starts a drag, yet every event is consumed because
				// the method always returns true.
				if (!isEnabled() || !myThumbBounds.contains(x, y)) {
					break;
				}

				myTouchState = TOUCH_STATE_SCROLL_START;
				drawableStateChanged();

				myDownX = x;
				myDownY = y;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (myTouchState == TOUCH_STATE_SCROLL) {

					handleRelease(event);
				} else {
					myTouchState = TOUCH_STATE_NONE;
					drawableStateChanged();
					// Clearing keeps earlier movements out of the next fling calculation.
					myVelocityTracker.clear();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				switch (myTouchState) {
					case TOUCH_STATE_SCROLL_START:
						x = (int) event.getX();
						y = (int) event.getY();
						// Movement past the slop on either axis starts the drag.
						if (Math.abs(x - myDownX) > myTouchSlop
								|| Math.abs(y - myDownY) > myTouchSlop) {
							myTouchState = TOUCH_STATE_SCROLL;
							drawableStateChanged();
							getParent().requestDisallowInterceptTouchEvent(true);

							myDownX = x;
							myDownY = y;
						}
						break;
					case TOUCH_STATE_SCROLL:
						x = (int) event.getX();
						// The new left is the old left plus the finger's delta, clamped between
						// the left padding and the scroll range. For example, left 20, delta 15
						// and range 310 give 35.
						float deltaX = x - myDownX;
						float newLeft = Math.max(getPaddingLeft(), Math.min(deltaX + myThumbBounds.left,
								getThumbScrollRange()));

						// myDownX advances only when the thumb moves. After the finger overshoots
						// an end, the thumb waits until the finger comes back, staying roughly
						// under it.
						if (newLeft != myThumbBounds.left) {
							setThumbLeft((int) newLeft);
							myDownX = x;
							invalidate();
						}

						break;
				}
				break;
		}

		return true;
	}

	/**
	 * The helper runs before the label is drawn because it works on the same paint. The thumb is
	 * drawn last, over the label.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (myGradientHelper != null) {
			myGradientHelper.onDraw();
		}

		updateBackgroundState();
		super.onDraw(canvas);

		canvas.save();

		canvas.translate(myTextX, myTextY);
		myTextLayout.draw(canvas);

		canvas.restore();

		myThumb.setBounds(myThumbBounds);
		myThumb.draw(canvas);
	}

	/**
	 * Ignores the parent's specs and takes the larger of the thumb and background intrinsic sizes
	 * plus padding. Each measure pass also rebuilds the thumb bounds at the left padding,
	 * vertically centered, putting the thumb back at the start.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable bg = getBackground();

		int dw = Math.max(myThumb.getIntrinsicWidth(), bg.getIntrinsicWidth()) + getPaddingLeft() + getPaddingRight();
		int dh = Math.max(myThumb.getIntrinsicHeight(), bg.getIntrinsicHeight()) + getPaddingTop()
				+ getPaddingBottom();

		int left = getPaddingLeft();
		int top = (dh - myThumb.getIntrinsicHeight()) / 2;
		int right = left + myThumb.getIntrinsicWidth();
		int bottom = top + myThumb.getIntrinsicHeight();

		myThumbBounds = new Rect(left, top, right, bottom);

		setMeasuredDimension(dw, dh);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// The label starts after the thumb's width and is centered vertically; height 60 and text
		// height 20 give y 20.
		myTextX = myThumb.getIntrinsicWidth();
		myTextY = (getHeight() - myTextLayout.getHeight()) / 2;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Lets the helper recompute its gradient for the new size, through the widened method
		// below.
		if (myGradientHelper != null) {
			myGradientHelper.onSizeChanged();
		}
	}

	/**
	 * The gradient and color accessors below all keep their state in the helper, so they need init
	 * to have run.
	 */
	public float getGradientX() {
		return myGradientHelper.getGradientX();
	}

	public int getPrimaryColor() {
		return myGradientHelper.getPrimaryColor();
	}

	public int getReflectionColor() {
		return myGradientHelper.getReflectionColor();
	}

	@Override
	public void setAnimationSetupCallback(AnimationSetupCallback cb) {
		myGradientHelper.setAnimationSetupCallback(cb);
	}

	public void setGradientX(float gradientX) {
		myGradientHelper.setGradientX(gradientX);
	}

	public void setPrimaryColor(int color) {
		myGradientHelper.setPrimaryColor(color);
	}

	public void setReflectionColor(int color) {
		myGradientHelper.setReflectionColor(color);
	}

	@Override
	public void setShimmering(boolean value) {
		myGradientHelper.setShimmering(value);
	}

	/**
	 * postInvalidate can be called from any thread. The blink advances only when
	 * updateBackgroundState runs during a draw.
	 */
	public void setAlert(boolean alert) {
		myAlert = alert;
		postInvalidate();
	}

	public void setOnSlideListener(SlideListener listener) {
		myListener = listener;
	}

	/**
	 * The layout width is fixed by the background and thumb, so only a redraw is requested.
	 */
	public void setText(String text) {
		buildText(text);

		postInvalidate();
	}

	/**
	 * Shimmer 1.4.0 keeps the helper's onSizeChanged() protected; this opens it to the view.
	 */
	private static class GradientHelper extends ShimmerViewHelper {
		GradientHelper(View view, Paint paint, AttributeSet attributeSet) {
			super(view, paint, attributeSet);
		}

		@Override
		public void onSizeChanged() {
			super.onSizeChanged();
		}
	}
}
