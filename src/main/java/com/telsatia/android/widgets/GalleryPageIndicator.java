/*
 * Draws a row of bullets, one per page, reusing one state-list drawable and switching it to the
 * selected state for the current page. setPageCount changes the row width, so it requests a new
 * layout. setCurrentPage only changes which bullet is selected, so it only redraws.
 */
package com.telsatia.android.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.telsatia.android.R;

public class GalleryPageIndicator extends View {

	private Drawable bulletDrawable;
	private Rect bulletBounds;
	private int pageCount = 0;
	private int currentPage = 0;
	/**
	 * Drawable state for the current page's bullet; normalState is empty, so every other bullet
	 * shows the default state.
	 */
	private int[] selectedState;
	private int[] normalState;
	private int bulletSpacing;

	public GalleryPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources(context);
	}

	private void initResources(Context context) {
		Resources resources = context.getResources();
		bulletDrawable = resources.getDrawable(R.drawable.pager_bullet_selector);
		bulletSpacing = resources.getDimensionPixelOffset(R.dimen.gallery_pager_bullet_horizontal_spacing);

		selectedState = new int[]{android.R.attr.state_selected};
		normalState = new int[]{};

		bulletBounds = new Rect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The bounds restart at the left edge on every draw because the loop below shifts them in
		// place.
		bulletBounds.set(0, 0, bulletDrawable.getIntrinsicWidth(), bulletDrawable.getIntrinsicHeight());
		for(int i = 0; i < pageCount; i++) {
			int[] state = i == currentPage ? selectedState : normalState;
			bulletDrawable.setState(state);
			bulletDrawable.setBounds(bulletBounds);
			bulletDrawable.draw(canvas);

			// Each step moves right by one bullet width plus the spacing.
			bulletBounds.left += bulletDrawable.getIntrinsicWidth();
			bulletBounds.left += bulletSpacing;
			bulletBounds.right = bulletBounds.left + bulletDrawable.getIntrinsicWidth();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = bulletDrawable.getIntrinsicHeight();
		int width = bulletDrawable.getIntrinsicWidth();

		// The width is pageCount bullets plus one spacing between each pair; for example, 3
		// bullets 10 px wide with 4 px spacing give 38, and zero pages give 0.
		int widthSize = 0;
		for(int i = 0; i < pageCount; i++) {
			widthSize += width;
			if(i != pageCount - 1) {
				widthSize += bulletSpacing;
			}
		}

		widthSize = resolveSize(widthSize, widthMeasureSpec);
		height = resolveSize(height, heightMeasureSpec);

		setMeasuredDimension(widthSize, height);
	}

	public void setCurrentPage(int page) {
		this.currentPage = page;

		invalidate();
	}

	public void setPageCount(int n) {
		this.pageCount = n;

		requestLayout();
	}

}
