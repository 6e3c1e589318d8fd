/*
 * Loading indicator of three stars in a row that light up one after another. The animation starts
 * when the window gains focus. Each onDraw then derives the frame from elapsed time, paints all
 * three stars for that frame and, while animating, posts a LoadingRedrawTask to the view's message
 * queue. Frames 1 to 3 step the first star through three lit images, frames 5 to 7 do the same for
 * the second star and frames 9 to 11 for the third; in frames 0, 4 and 8 every star is off.
 */
package com.telsatia.android.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.telsatia.android.R;

public class LoadingView extends View {

	// One animation cycle is split into 12 frames
	private static final int ANIMATION_DURATION = 1800;

	private Drawable starOff;
	private Drawable starOn1;
	private Drawable starOn2;
	private Drawable starOn3;

	private Rect starBounds;

	private int starSpacing;
	private int frameIndex = 0;

	/**
	 * Horizontal distance from one star's left edge to the next: the star width plus the spacing.
	 */
	private int starStep;
	private long startTime;
	private boolean animating = false;
	private int thirdStarOffset;


	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadResources(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadResources(context);
	}

	private void updateFrame() {
		if(animating) {
			// Elapsed time wraps every 1800 ms and maps to frames of 150 ms each; for example,
			// 2000 ms wraps to 200, and 200 * 12 / 1800 gives frame 1.
			long diff = (System.currentTimeMillis() - startTime) % ANIMATION_DURATION;
			frameIndex = (int)(diff * 12 / ANIMATION_DURATION);
		} else {
			// When not animating, every star draws in its off image.
			frameIndex = 0;
		}

	}

	private void loadResources(Context context) {
		starOff = getResources().getDrawable(R.drawable.loading_star0);
		starOn1 = getResources().getDrawable(R.drawable.loading_star1);
		starOn2 = getResources().getDrawable(R.drawable.loading_star2);
		starOn3 = getResources().getDrawable(R.drawable.loading_star3);

		// Every star image is drawn into these bounds, which are sized from starOff.
		starBounds = new Rect(0, 0, starOff.getIntrinsicWidth(), starOff.getIntrinsicHeight());
		
		starSpacing = getResources().getDimensionPixelOffset(R.dimen.loading_star_spacing);
		starStep = starOff.getIntrinsicWidth() + starSpacing;
		thirdStarOffset = starStep * 2;
	}

	private void drawFirstStar(Canvas c) {
		Drawable star;
		switch(frameIndex) {
			case 0x01: star = starOn1; break;
			case 0x02: star = starOn2; break;
			case 0x03: star = starOn3; break;
			default: star = starOff; break;
		}
		star.setBounds(starBounds);
		star.draw(c);
	}

	private void drawSecondStar(Canvas c) {
		// save and restore keep the shift local, so the next star starts from the origin again.
		c.save();
		c.translate(starStep, 0);
		Drawable star;
		switch(frameIndex) {
			case 0x05: star = starOn1; break;
			case 0x06: star = starOn2; break;
			case 0x07: star = starOn3; break;
			default: star = starOff; break;
		}
		star.setBounds(starBounds);
		star.draw(c);
		c.restore();
	}

	private void drawThirdStar(Canvas c) {
		c.save();
		c.translate(thirdStarOffset, 0);
		Drawable star;
		switch(frameIndex) {
			case 0x09: star = starOn1; break;
			case 0x0a: star = starOn2; break;
			case 0x0b: star = starOn3; break;
			default: star = starOff; break;
		}
		star.setBounds(starBounds);
		star.draw(c);
		c.restore();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		updateFrame();

		drawFirstStar(canvas);
		drawSecondStar(canvas);
		drawThirdStar(canvas);

		if(animating) {
			post(new LoadingRedrawTask(this));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Room for three stars and the two gaps between them.
		int width = starOff.getIntrinsicWidth() * 3 + starSpacing * 2;
		int height = starOff.getIntrinsicHeight();

		width = resolveSize(width, widthMeasureSpec);
		height = resolveSize(height, heightMeasureSpec);

		setMeasuredDimension(width, height);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		// Only gaining focus starts or restarts the cycle from frame 0; losing focus does not stop
		// it here.
		if(hasWindowFocus) {
			animating = true;
			startTime = System.currentTimeMillis();
			invalidate();
		}
	}

}
