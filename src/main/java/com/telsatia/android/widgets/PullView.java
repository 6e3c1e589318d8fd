/*
 * Horizontal tab that the user drags to commit an action. Touches move myOffset between 0 and the
 * background width. Releasing at offset 0 starts a finishing slide that plays a vote sound and
 * notifies the PullViewListener. Releasing anywhere else animates back to the rest offset
 * myMaxOffset. The offset drives the measured width, the canvas shift, the arrow rotation and the
 * text alpha, and onDraw keeps posting PullRedrawTask while dragging, animating or blinking;
 * reset() re-arms the view after completion.
 */
package com.telsatia.android.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.telsatia.android.R;
import com.telsatia.android.core.SoundManager;

public class PullView extends View {
	/**
	 * Animation speed: each second the offset moves DECELERATE times myMaxOffset. For example, a
	 * rest offset of 100 moves at 550 px/s.
	 */
	private static final float DECELERATE = 5.5f;

	/**
	 * Only left is named. Any other direction value from the attribute takes the right-hand
	 * branches in onLayout and skips the canvas shift in onDraw.
	 */
	private static final int DIRECTION_LEFT = -1;

	/**
	 * IDLE, PULL_START and PULLING accept touches. CANCELLING and FINISING are animations, and
	 * NONE ignores touches until reset().
	 */
	private static final int STATE_IDLE = 1;
	private static final int STATE_PULL_START = 2;
	private static final int STATE_PULLING = 3;
	private static final int STATE_PULL_CANCELLING = 4;
	private static final int STATE_PULL_FINISING = 5;
	private static final int STATE_NONE = 6;

	private PullViewListener myListener;
	/**
	 * Rest offset in pixels; at rest the view is the background width minus this value wide.
	 */
	private int myMaxOffset;
	/**
	 * Kept within 0..background width by moveOffset. 0 is the commit point, myMaxOffset is rest,
	 * and the background width makes the measured width 0.
	 */
	private int myOffset;
	private int myState;
	private int myDirection;
	/**
	 * Raw screen coordinates of the last reference point. During a drag, myDownX advances on every
	 * move, so each delta covers only the latest step.
	 */
	private int myDownX;
	private int myDownY;
	private boolean myAlert;
	private long myLastBlinkTime;

	private int myTouchSlop;

	private Layout myTextLayout;
	private Rect myArrowRect;
	private Bitmap myArrowBitmap;
	private Bitmap myBackground;
	private Bitmap myAlertBitmap;
	private Bitmap myCurrentBitmap;
	private Rect myBackgroundRect;
	/**
	 * Time of the previous animateFrame call, used to scale each step by elapsed time.
	 */
	private long myLastFrameTime;

	private int myTextX;
	private int myTextY;
	private int myArrowX;
	private int myArrowY;

	public PullView(Context context, AttributeSet attrs) {
		super(context, attrs);

		myLastFrameTime = System.currentTimeMillis();
		myLastBlinkTime = System.currentTimeMillis();
		init(context, attrs);
	}

	public PullView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		myLastFrameTime = System.currentTimeMillis();
		myLastBlinkTime = System.currentTimeMillis();
		init(context, attrs);
	}

	/**
	 * Reads drawable ids, direction and max offset from the PullView styleable and decodes the
	 * three bitmaps. The background and arrow sizes are read immediately to build the rects they
	 * are drawn into.
	 */
	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PullView);
		int bg = typedArray.getResourceId(R.styleable.PullView_pullBackground, 0);
		int alert = typedArray.getResourceId(R.styleable.PullView_pullAlert, 0);
		int arrow = typedArray.getResourceId(R.styleable.PullView_pullArrow, 0);
		myDirection = typedArray.getInt(R.styleable.PullView_direction, DIRECTION_LEFT);
		myMaxOffset = typedArray.getDimensionPixelOffset(R.styleable.PullView_maxOffset, 0);
		myState = STATE_IDLE;
		// Start at rest.
		myOffset = myMaxOffset;
		myAlert = false;

		Resources r = getResources();
		myBackground = BitmapFactory.decodeResource(r, bg);
		myAlertBitmap = BitmapFactory.decodeResource(r, alert);
		myCurrentBitmap = myBackground;
		myArrowBitmap = BitmapFactory.decodeResource(r, arrow);

		myBackgroundRect = new Rect(0, 0, myBackground.getWidth(), myBackground.getHeight());
		myArrowRect = new Rect(0, 0, myArrowBitmap.getWidth(), myArrowBitmap.getHeight());

		ViewConfiguration vc = ViewConfiguration.get(context);
		myTouchSlop = vc.getScaledTouchSlop();

		buildText("ABC");

		typedArray.recycle();
	}

	private boolean isAtRest() {
		return myOffset == myMaxOffset;
	}

	private boolean isAtCommitPoint() {
		return myOffset == 0;
	}

	/**
	 * End of the finishing slide: the offset equals the background width and onMeasure reports
	 * width 0.
	 */
	private boolean isAtEnd() {
		return myOffset == myBackground.getWidth();
	}

	/**
	 * Returns to idle at rest with the alert off. This makes touches work again after a completed
	 * pull left the view in STATE_NONE.
	 */
	public void reset() {
		myState = STATE_IDLE;
		myOffset = myMaxOffset;
		myAlert = false;

		// The measured width depends on the offset, as in moveOffset.
		requestLayout();
		postInvalidate();
	}

	/**
	 * For a left-direction view, the canvas is shifted left by the offset, so the part of the
	 * background beyond the narrower view is cut off on the left. For the other direction nothing
	 * shifts, and the measured width clips the right side instead.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();

		if (myDirection == DIRECTION_LEFT) {
			canvas.translate(myDirection * myOffset, 0);
		}

		canvas.drawBitmap(pickFrame(), null, myBackgroundRect, null);

		// The nested save/restore keeps the text translation from adding to the arrow's
		// translation.
		canvas.save();
		canvas.translate(myTextX, myTextY);

		updateTextAlpha();
		myTextLayout.draw(canvas);
		canvas.restore();

		canvas.translate(myArrowX, myArrowY);
		// myArrowRect sits at the origin after the translate, so rotating about its center spins
		// the arrow in place.
		canvas.rotate(getArrowRotation(), myArrowRect.centerX(), myArrowRect.centerY());
		canvas.drawBitmap(myArrowBitmap, null, myArrowRect, null);

		canvas.restore();

		// animateFrame runs after drawing, so its state changes show on the next posted frame.
		// PULLING also returns true, so redraws are posted throughout a drag.
		if (animateFrame() || myAlert) {
			post(new PullRedrawTask(this));
		}

	}

	/**
	 * Positions are in background-bitmap coordinates, because onDraw always draws the full
	 * background and only shifts or clips it.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		Resources r = getResources();

		if (myDirection == DIRECTION_LEFT) {
			myArrowX = r.getDimensionPixelOffset(R.dimen.pull_view_arrow_distance);
		} else {
			myArrowX = myBackground.getWidth()
					- myArrowBitmap.getWidth()
					- r.getDimensionPixelOffset(R.dimen.pull_view_arrow_distance);
		}

		myArrowY = (myBackground.getHeight() - myArrowBitmap.getHeight()) / 2;

		if (myDirection == DIRECTION_LEFT) {
			// The text is centered in the strip left of the arrow. For example, arrow distance 40
			// and text width 20 give (40 - 20) / 2 = 10.
			myTextX = (myArrowX - myTextLayout.getWidth()) / 2;
		} else {
			// Centers the text between the arrow's right edge and the background's right edge.
			myTextX = myArrowX
					+ myArrowBitmap.getWidth()
					+ (myBackground.getWidth() - myArrowX - myArrowBitmap.getWidth() - myTextLayout.getWidth()) / 2;
		}

		myTextY = (myBackground.getHeight() - myTextLayout.getHeight()) / 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is the background width minus the offset, clamped to 0..background width;
		// background 300 and offset 100 give 200. resolveSize still lets an exact or at-most
		// parent spec override it.
		int width = Math.min(myBackground.getWidth(), Math.max(myBackground.getWidth() - myOffset, 0));
		int height = myBackground.getHeight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	/**
	 * The layout width is the text's own desired width, rounded up, which onLayout uses to center
	 * the text.
	 */
	private void buildText(String text) {
		TextPaint p = new TextPaint();
		p.setColor(Color.WHITE);
		p.setTextSize(getContext().getResources().getDimension(R.dimen.pull_view_text_size));
		p.setAntiAlias(true);
		myTextLayout = new StaticLayout(text, p, (int) Math.ceil(Layout.getDesiredWidth(text, p)),
				Alignment.ALIGN_CENTER, 1.f, 0.f, true);
	}

	/**
	 * Rotation falls linearly from 0 at rest to -90 at offset 0. For example, max 100 and offset
	 * 50 give (50 - 100) * 90 / 100 = -45. While finishing, the offset grows again, so the angle
	 * is held at -90.
	 */
	private float getArrowRotation() {
		float rotation;
		if (myState == STATE_PULL_FINISING) {
			rotation = -90;
		} else {
			float diff = myOffset - myMaxOffset;
			rotation = diff == 0 ? 0 : diff * 90 / myMaxOffset;
		}
		return rotation;
	}

	/**
	 * Milliseconds between alert frame toggles.
	 */
	private static final long BLINK_INTERVAL = 300;

	/**
	 * While alert is on, alternates between the background and alert bitmaps at most once per
	 * BLINK_INTERVAL, and only when a draw happens. With alert off, it snaps back to the
	 * background.
	 */
	private Bitmap pickFrame() {
		if (myAlert) {
			long now = System.currentTimeMillis();
			if (now - myLastBlinkTime > BLINK_INTERVAL) {
				myLastBlinkTime = now;
				if (myCurrentBitmap == myAlertBitmap) {
					myCurrentBitmap = myBackground;
				} else {
					myCurrentBitmap = myAlertBitmap;
				}
			}
		} else {
			myCurrentBitmap = myBackground;
		}

		return myCurrentBitmap;
	}

	private void moveOffset(float deltaX, boolean capAtMax) {
		// The compound assignment truncates, so 10 plus 8.8 becomes 18. capAtMax caps the offset
		// at myMaxOffset, and the finishing animation passes false so it can go beyond that cap.
		myOffset += myDirection * deltaX;
		// After the optional cap, the offset is clamped to 0 and to the background width.
		// requestLayout then lets onMeasure pick up the new width.
		if (myOffset < 0) {
			myOffset = 0;
		}
		if (capAtMax && myOffset > myMaxOffset) {
			myOffset = myMaxOffset;
		}

		if (myOffset > myBackground.getWidth()) {
			myOffset = myBackground.getWidth();
		}

		requestLayout();
	}

	/**
	 * Advances one step scaled by the elapsed seconds and reports whether onDraw should post
	 * another frame. Both animations pass myDirection, which moveOffset multiplies in again, so
	 * for a direction of -1 or 1 the offset grows. For example, 50 ms with max 100 gives 27.5,
	 * which becomes a step of 27.
	 */
	private boolean animateFrame() {
		boolean result = true;
		long now = System.currentTimeMillis();
		final float dt = (now - myLastFrameTime) / 1000.0f;
		myLastFrameTime = now;
		switch (myState) {
			case STATE_PULL_CANCELLING:
				moveOffset(myDirection * dt * myMaxOffset * DECELERATE, true);
				// Capping at myMaxOffset makes the offset land exactly on rest, so isAtRest can
				// match.
				if (isAtRest()) {
					myState = STATE_IDLE;
				}
				break;
			case STATE_PULL_FINISING:
				moveOffset(myDirection * dt * myMaxOffset * DECELERATE, false);
				// moveOffset clamps at the background width, so isAtEnd matches exactly. Moving to
				// NONE stops the animation and touches, so completion is reported only once until
				// reset().
				if (isAtEnd()) {
					myState = STATE_NONE;
					if (myListener != null) {
						SoundManager sm = SoundManager.getInstance();
						// The sound depends on direction, and both the sound and the callback
						// happen only when a listener is set.
						if (myDirection == DIRECTION_LEFT) {
							sm.playVotePositive();
						} else
							sm.playVoteNegative();
						myListener.onPullComplete();
					}
				}
				break;
			case STATE_PULLING:
				break;
			default:
				result = false;
		}
		return result;
	}

	private void cancelTouch(MotionEvent ev) {
		MotionEvent cev = MotionEvent.obtain(ev);
		cev.setAction(MotionEvent.ACTION_CANCEL);
		cev.recycle();
	}

	/**
	 * Only a release exactly at offset 0 commits; anything short of it animates back. PULLING
	 * already had onDraw posting frames, so the new animation state is picked up on the next one.
	 */
	private void finishPull(MotionEvent ev) {
		cancelTouch(ev);

		if (isAtCommitPoint()) {
			myState = STATE_PULL_FINISING;
		} else {
			myState = STATE_PULL_CANCELLING;
		}
	}

	/**
	 * The text fades in as the tab is pulled: alpha 0 at rest and 255 at offset 0. For example,
	 * max 100 and offset 25 give 255 * 75 / 100 = 191. While finishing, the offset grows again and
	 * this formula would fade the text back out, so full opacity is forced.
	 */
	private void updateTextAlpha() {
		int alpha;
		if (myState == STATE_PULL_FINISING) {
			alpha = 255;
		} else {
			float diff = myMaxOffset - myOffset;
			alpha = diff == 0 ? 0 : (int) (255 * diff / myMaxOffset);
		}
		myTextLayout.getPaint().setAlpha(alpha);
	}

	/**
	 * Returns false during the animations and after completion, so those touches pass through.
	 * Otherwise it consumes the whole gesture, using raw screen coordinates.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result;
		switch (myState) {
			case STATE_PULL_CANCELLING:
			case STATE_PULL_FINISING:
			case STATE_NONE:
				result = false;
				break;
			default:
				result = true;
				switch (ev.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						int downX = (int) ev.getRawX();
						int downY = (int) ev.getRawY();
						myState = STATE_PULL_START;
						drawableStateChanged();
						myDownX = downX;
						myDownY = downY;
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						// A release before the drag passes the slop just returns to idle.
						if (myState == STATE_PULLING) {
							finishPull(ev);
						} else {
							myState = STATE_IDLE;
							drawableStateChanged();
						}
						break;
					case MotionEvent.ACTION_MOVE:
						switch (myState) {
							case STATE_PULLING:
								int x = (int) ev.getRawX();
								float deltaX = x - myDownX;
								myDownX = x;
								moveOffset(deltaX, true);
								break;
							case STATE_PULL_START:
								x = (int) ev.getRawX();
								int y = (int) ev.getRawY();
								// Movement within the slop on both axes keeps waiting.
								if (Math.abs(x - myDownX) <= myTouchSlop
										&& Math.abs(y - myDownY) <= myTouchSlop) {
									break;
								}

								myState = STATE_PULLING;

								// Stops the parent from intercepting the rest of the drag.
								getParent().requestDisallowInterceptTouchEvent(true);

								myDownX = x;
								myDownY = y;
								break;
						}
						break;
				}
				break;
		}
		return result;
	}

	/**
	 * One invalidate is enough to start the blink; onDraw then keeps posting redraws while myAlert
	 * stays true.
	 */
	public void setAlert(boolean alert) {
		myAlert = alert;
		invalidate();
	}

	public void setPullViewListener(PullViewListener listener) {
		myListener = listener;
	}

	/**
	 * onLayout recomputes the text position from the new layout width, so a relayout is requested.
	 */
	public void setText(String text) {
		buildText(text);
		requestLayout();
	}
}
