/*
 * Draws a vertical meter of 40 cells with a percentage label beside it, and animates both from
 * zero to a result over two seconds. setResult fixes the targets, the pass or fail colour and the
 * start time, then plays a sound. Each onDraw paints the current state, after which
 * animateProgress advances it and invalidates again until the duration ends, so drawing itself
 * drives the animation. onMeasure creates meterBounds, which onLayout and onDraw read, so both
 * rely on a measure pass having run first.
 */
package com.telsatia.android.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.telsatia.android.R;
import com.telsatia.android.core.SoundManager;

public class CounterView extends View {

	private static final int CELL_COUNT = 40;

	private Paint filledCellPaint;
	private Paint cellBackgroundPaint;
	private Paint meterBackgroundPaint;
	private TextPaint percentagePaint;

	private int cellPadding;
	private int cellWidth;
	private int cellHeight;
	private int cellVerticalSpacing;
	private int percentageMargin;

	/**
	 * Number of cells filled at the end, computed as floor(40 * percent / 100); for example, 75
	 * percent gives 30.
	 */
	private int targetCells;
	private int filledCells;

	private int targetPercent;
	private int displayedPercent;

	private int percentageX;
	private int percentageY;

	/**
	 * While this is true, each onDraw schedules another through invalidate.
	 */
	private boolean animating = false;
	private long startTime = System.currentTimeMillis();

	private Rect cellBounds;
	private Rect meterBounds;

	private static final int ANIMATION_DURATION = 2000;

	public CounterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}

	public CounterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	/**
	 * Cells are numbered 1 to 40, so filledCells 0 fills none and 40 fills every cell.
	 */
	private Paint getCellPaint(int cell) {
		return cell <= filledCells ? filledCellPaint : cellBackgroundPaint;
	}

	private void animateProgress() {
		if(animating) {
			long diff = System.currentTimeMillis() - startTime;

			// Once two seconds have passed, the exact targets replace the interpolated values and
			// the loop stops after one more redraw.
			if(diff >= ANIMATION_DURATION) {
				filledCells = targetCells;
				displayedPercent = targetPercent;
				animating = false;
			} else {
				// diff is a long, so the product is computed in long arithmetic; for example, a
				// target of 30 at 1000 ms gives 15 cells, and a percent of 75 gives 37.
				filledCells = (int)Math.floor(targetCells * diff / ANIMATION_DURATION);
				displayedPercent = (int)Math.floor(targetPercent * diff / ANIMATION_DURATION);
			}

			invalidate();
		}
	}

	private void initPaints(Context context) {
		Resources resources = context.getResources();

		cellBackgroundPaint = new Paint();
		cellBackgroundPaint.setColor(resources.getColor(R.color.meter_cell_bg));
		cellPadding = resources.getDimensionPixelOffset(R.dimen.counter_view_internal_padding);
		cellWidth = resources.getDimensionPixelOffset(R.dimen.counter_view_internal_cell_width);
		cellHeight = resources.getDimensionPixelOffset(R.dimen.counter_view_internal_cell_height);
		cellVerticalSpacing = resources.getDimensionPixelOffset(R.dimen.counter_view_internal_cell_vertical_spacing);
		percentageMargin = resources.getDimensionPixelOffset(R.dimen.counter_view_percentage_margin);

		meterBackgroundPaint = new Paint();
		meterBackgroundPaint.setColor(resources.getColor(R.color.meter_bg));

		cellBounds = new Rect();
		cellBounds.left = 0;
		cellBounds.top = 0;
		cellBounds.right = cellWidth;
		cellBounds.bottom = cellHeight;

		filledCellPaint = new Paint();

		percentagePaint = new TextPaint();
		percentagePaint.setTextSize(resources.getDimension(R.dimen.slide_button_text_size));
		percentagePaint.setAntiAlias(true);
	}

	public void setResult(boolean pass, int percent) {
		// A percent above 100 gives more than 40 target cells, and all 40 cells then draw filled.
		targetCells = (int)Math.floor((CELL_COUNT * percent) / 100d);
		filledCells = 0;

		animating = true;
		startTime = System.currentTimeMillis();

		this.targetPercent = percent;
		displayedPercent = 0;

		int color = getResources().getColor(pass ? R.color.pass : R.color.fail);
		filledCellPaint.setColor(color);
		percentagePaint.setColor(color);

		// Queues the redraw that starts the animation loop in onDraw.
		postInvalidate();
		SoundManager.getInstance().playVoteResult();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.drawRect(meterBounds, meterBackgroundPaint);
		canvas.translate(cellPadding, cellPadding);

		// Counting down paints cell 40 at the top and cell 1 at the bottom, so the meter fills
		// upward.
		for(int i = CELL_COUNT; i > 0; i--) {
			canvas.drawRect(cellBounds, getCellPaint(i));

			// No gap is added after the last (bottom) cell.
			if(i != 1) {
				canvas.translate(0, cellHeight + cellVerticalSpacing);
			}
		}
		canvas.restore();

		// The canvas has been restored, so this moves from the view's origin to the label's
		// baseline beside the meter.
		canvas.translate(percentageX, percentageY);
		
		String percentageText = displayedPercent + "%";
		canvas.drawText(percentageText, 0, 0, percentagePaint);

		animateProgress();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		percentageX = meterBounds.right + percentageMargin;
		// The label baseline sits one cell padding above the view's bottom edge.
		percentageY = getHeight() - cellPadding;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		meterBounds = new Rect();
		meterBounds.left = 0;
		meterBounds.right = cellPadding * 2 + cellWidth;
		meterBounds.top = 0;
		// The height covers 40 cells, the 39 gaps between them, and padding above and below.
		meterBounds.bottom = cellPadding * 2 + cellHeight * CELL_COUNT + cellVerticalSpacing * (CELL_COUNT - 1);
	
		// The width reserves room for the text "100.00 % " in the label paint, so the label fits
		// as its value changes.
		int width = meterBounds.width() + percentageMargin + (int)Math.ceil(Layout.getDesiredWidth("100.00 % ", percentagePaint));
		int height = meterBounds.height();
	
		width = resolveSize(width, widthMeasureSpec);
		height = resolveSize(height, heightMeasureSpec);
	
		setMeasuredDimension(width, height);
	}

}
