/*
 * Turns touch gestures that start on row 0, the header, into refresh requests. onTouchEvent
 * records where a press lands on the header and grows the header's top padding by the drag
 * distance. It swaps the header text once the drag passes the header's height. On release it
 * resets the padding and calls refresh if the pull was long enough, or short enough to count as a
 * tap. The refreshing flag is set in refresh and cleared only in onRefreshComplete, and it blocks
 * new gestures in between, so the listener must call onRefreshComplete to enable pulling again.
 */
package com.melrerel.widgets;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.melrerel.MelrerelManager;

import java.util.Date;

/**
 * ListView whose first row is the SDK's pull-to-refresh header, so the list's own rows start at
 * position 1. Pulling the header down past its height, or tapping it, shows the progress and calls
 * the RefreshCallback; onRefreshComplete() puts the header back.
 */
public class PullToRefreshListView extends ListView {
	private RefreshCallback onRefreshListener;
	private View header;
	private View progress;
	private View image;
	private TextView text;
	private TextView updatedAt;
	// The header text as the layout gives it, shown whenever no refresh is pending.
	private CharSequence pullText;
	/**
	 * The layout's own top padding. The pull is always added to this value, not to the current
	 * padding, so successive moves do not pile up.
	 */
	private int headerPaddingTop;
	/**
	 * Read again on every press; a release that has pulled further than this triggers a refresh.
	 */
	private int headerHeight;
	/**
	 * Platform touch slop. A release whose total drag is smaller than this counts as a tap on the
	 * header.
	 */
	private int touchSlop;
	// Where the current touch went down on the header; -1 when it did not start there.
	private float downY = -1;
	/**
	 * True from refresh until onRefreshComplete. While it is set, onTouchEvent skips its own
	 * handling and only forwards events to ListView.
	 */
	private boolean refreshing = false;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		header = LayoutInflater.from(context).inflate(MelrerelManager.getResourceId("pull_to_refresh_header"), this, false);
		progress = header.findViewById(MelrerelManager.getResourceId("pull_to_refresh_progress"));
		image = header.findViewById(MelrerelManager.getResourceId("pull_to_refresh_image"));
		text = (TextView) header.findViewById(MelrerelManager.getResourceId("pull_to_refresh_text"));
		updatedAt = (TextView) header.findViewById(MelrerelManager.getResourceId("pull_to_refresh_updated_at"));
		// Captured before any text change, so both the end of a gesture and onRefreshComplete can
		// restore it.
		pullText = text.getText();
		headerPaddingTop = header.getPaddingTop();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		progress.setVisibility(View.GONE);
		// Not selectable, so the item listeners never get the header; a tap on it refreshes.
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(RefreshCallback onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	private void refresh() {
		refreshing = true;
		progress.setVisibility(View.VISIBLE);
		image.setVisibility(View.GONE);
		text.setText("Loading...");
		// The loading state is shown even when no listener is set. In that case only an outside
		// call to onRefreshComplete clears it.
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
		progress.setVisibility(View.GONE);
		image.setVisibility(View.VISIBLE);
		text.setText(pullText);
		// Stamps the local time of completion as day/month/year with a 12-hour clock, and the
		// label stays visible from then on.
		updatedAt.setText(DateFormat.format("dd/MM/yy h:mmaa", new Date()));
		updatedAt.setVisibility(View.VISIBLE);
	}

	private void setHeaderPull(int pull) {
		// Only the top padding changes. For example, a layout padding of 10 and a pull of 50 set
		// the top padding to 60.
		header.setPadding(header.getPaddingLeft(), headerPaddingTop + pull, header.getPaddingRight(), header.getPaddingBottom());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!refreshing) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// pointToPosition returns 0 only for a press on the header row. Any other row, or
				// -1 when no row is hit, leaves downY at -1, and the gesture is then ignored here.
				downY = pointToPosition((int) event.getX(), (int) event.getY()) == 0 ? event.getY() : -1;
				headerHeight = header.getHeight();
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY >= 0) {
					// An upward drag is clamped to 0, so the header never shrinks below its layout
					// padding. For example, a press at 100 and a move to 250 give a pull of 150,
					// and with headerHeight 80 the text asks the user to release.
					int pull = (int) Math.max(0, event.getY() - downY);
					setHeaderPull(pull);
					text.setText(pull > headerHeight ? "Release to refresh..." : pullText);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (downY >= 0) {
					float pull = event.getY() - downY;
					// Cleared before the possible refresh, so a later gesture has to start on the
					// header again.
					downY = -1;
					setHeaderPull(0);
					text.setText(pullText);
					// Cancel never refreshes. Release refreshes when the pull is past the header
					// height, or when its size is under the slop (a tap). With height 80 and slop
					// 16, pulls of 120 and 5 refresh, and a pull of 40 does not.
					if (event.getAction() == MotionEvent.ACTION_UP && (pull > headerHeight || Math.abs(pull) < touchSlop)) {
						refresh();
					}
				}
				break;
			}
		}
		// Every event still reaches ListView, so scrolling and row clicks keep working during and
		// outside a pull.
		return super.onTouchEvent(event);
	}
}
