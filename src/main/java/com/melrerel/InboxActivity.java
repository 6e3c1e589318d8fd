/*
 * Lists inbox messages from a cursor loader in a pull-to-refresh list, with feedback and more-apps
 * buttons shown according to stored configuration. onCreate builds the views, starts loader 0 and,
 * unless the inbox was opened from a notification, a message fetch. onResume registers two
 * broadcast receivers, announces the current row count and fetches again; onPause unregisters both
 * receivers. Tapping a row opens the message, and a long press toggles that row's delete button,
 * whose tag carries the row position. close can start the host app's activity when the inbox came
 * from a notification.
 */
package com.melrerel;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrerel.inbox.DeleteMessagesTask;
import com.melrerel.inbox.FetchMessagesTask;
import com.melrerel.util.AppLog;
import com.melrerel.widgets.PullToRefreshListView;

public class InboxActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks {

	/**
	 * Holds the delete button of the row toggled most recently; each toggle overwrites it.
	 */
	Button deleteButton;
	PullToRefreshListView listView;
	InboxMessageAdapter adapter;
	/**
	 * Set from the OPENED_FROM_NOTIFICATION extra that MelrerelManager.showNotification puts on
	 * its intent.
	 */
	private boolean openedFromNotification = false;
	/**
	 * Both receivers are created once with the activity and registered again on every resume. The
	 * unregister calls in onPause pair with those registrations.
	 */
	private BroadcastReceiver inboxUpdateReceiver = new InboxLoadReceiver(this);
	private BroadcastReceiver inboxStatusReceiver = new EmptyInboxReceiver(this);

	/**
	 * The container is visible when at least one feature is on. When both are on, its gravity
	 * becomes top-left and the separator is shown. With feedback only, for example, the container
	 * is visible and the separator keeps its layout visibility.
	 */
	private void setupInboxButtons(RelativeLayout mainLayout) {
		RelativeLayout buttons = (RelativeLayout) mainLayout.findViewById(MelrerelManager.getResourceId("inbox_buttons"));
		ImageView separator = (ImageView) mainLayout.findViewById(MelrerelManager.getResourceId("separator"));
		if (buttons != null) {
			if (MelrerelManager.isFeedbackEnabled() || MelrerelManager.isMoreAppsEnabled()) {
				buttons.setVisibility(View.VISIBLE);
				if (MelrerelManager.isFeedbackEnabled() && MelrerelManager.isMoreAppsEnabled()) {
					buttons.setGravity(Gravity.TOP | Gravity.LEFT);
					if (separator != null)
						separator.setVisibility(View.VISIBLE);
				}
			} else {
				buttons.setVisibility(View.GONE);
			}
		}

		setupFeedbackButton(mainLayout);
		setupMoreAppsButton(mainLayout);
	}

	private void setupFeedbackButton(RelativeLayout mainLayout) {
		View button = mainLayout.findViewById(MelrerelManager.getResourceId("feedback_button"));

		if (button != null) {
			if (MelrerelManager.isFeedbackEnabled()) {
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new FeedbackClickListener(this));
			} else {
				button.setVisibility(View.GONE);
			}
		}
	}

	private void setupMoreAppsButton(RelativeLayout mainLayout) {
		View button = mainLayout.findViewById(MelrerelManager.getResourceId("moreapps_button"));

		if (button != null) {
			if (MelrerelManager.isMoreAppsEnabled()) {
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new MoreAppsClickListener(this));
			} else {
				button.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The layout's own title text stays when the stored mailbox title is null or empty.
	 */
	private void setInboxTitle(RelativeLayout mainLayout) {
		TextView title = (TextView) mainLayout.findViewById(MelrerelManager.getResourceId("inbox_title"));
		if (title != null) {
			String paramMailBoxTitle = MelrerelManager.getMailboxTitle();

			if (paramMailBoxTitle != null && !paramMailBoxTitle.equals("")) {
				title.setText(paramMailBoxTitle);
			}
		}
	}

	/**
	 * Moves the adapter's cursor to the given row before reading it, so the loader's query must
	 * supply the "link" and "_id" columns. InboxMessage gets them as the url and messageId extras.
	 */
	public void openMessage(int position) {
		Cursor cursor = adapter.getCursor();
		cursor.moveToPosition(position);
		Intent intent = new Intent(this, InboxMessage.class);
		intent.putExtra("url", cursor.getString(cursor.getColumnIndex("link")));
		intent.putExtra("messageId", cursor.getLong(cursor.getColumnIndex("_id")));
		intent.putExtra("hasMessage", true);
		startActivity(intent);
	}

	/**
	 * The support CursorAdapter.swapCursor does not close the previous cursor; the loader stays
	 * responsible for it.
	 */
	public void swapCursor(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);
		// The loader counted the rows on its own thread, perhaps before onResume registered the
		// status receiver: the count goes out again with the cursor.
		if (data != null) {
			sendBroadcast(new Intent("MELREREL_INBOX_STATUS").putExtra("count", data.getCount()));
		}
	}

	/**
	 * When the inbox came from a notification and an application id is set, that activity is
	 * started first. The inbox finishes either way.
	 */
	public void close(View v) {
		AppLog.debug("Inbox: closing, openedFromNotification is  " + openedFromNotification);
		if (openedFromNotification && MelrerelSettings.getApplicationId() != null) {
			AppLog.debug("Inbox: openning activity class " + MelrerelSettings.getApplicationId());
			Intent intent = new Intent();
			// setClassName resolves the name inside this app's package, so the application id must
			// be a full activity class name there.
			intent.setClassName(this, MelrerelSettings.getApplicationId());
			startActivity(intent);
		}
		finish();
	}

	/**
	 * The tag stores the row position for deleteItem; hiding the button leaves the previous tag in
	 * place.
	 */
	void toggleDeleteButton(View v, int position) {
		deleteButton = (Button) v.findViewById(MelrerelManager.getResourceId("delete_button"));
		if (deleteButton.getVisibility() == View.VISIBLE) {
			deleteButton.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setTag(position);
		}
	}

	/**
	 * view is the delete button. Its tag is the row position set by toggleDeleteButton, and the
	 * row's _id is passed to DeleteMessagesTask as an int. The button is hidden whether or not a
	 * tag was found.
	 */
	public void deleteItem(View view) {
		Object tag = view.getTag();
		if (tag == null) {
			AppLog.debug("Error: DELETE button was visible without information about the current row. Note: the DELETE Button visibility in the XML must be set to GONE by default");
		} else {
			int pos = (Integer) tag;
			Cursor cursor = adapter.getCursor();
			cursor.moveToPosition(pos);
			int messageId = (int) cursor.getLong(cursor.getColumnIndex("_id"));
			DeleteMessagesTask task = new DeleteMessagesTask();
			task.execute(messageId);
		}
		view.setVisibility(View.GONE);
	}

	public void openFeedback() {
		startActivity(new Intent(this, FeedbackActivity.class));
	}

	public void openMoreApps() {
		startActivity(new Intent(this, MoreAppsActivity.class));
	}

	@Override
	public void onBackPressed() {
		close(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extras are null on a plain launch, so the flag stays false.
		Bundle bundleParent = getIntent().getExtras();
		if (bundleParent != null) {
    		openedFromNotification = bundleParent.getBoolean("OPENED_FROM_NOTIFICATION");
		}
		
		LayoutInflater layoutInflater = getLayoutInflater();
		// requestWindowFeature has to run before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		RelativeLayout mainLayout = (RelativeLayout) layoutInflater.inflate(MelrerelManager.getResourceId("inbox_layout"), null);
		setInboxTitle(mainLayout);
		setupInboxButtons(mainLayout);
		setContentView(mainLayout);
		mainLayout.setOnTouchListener(new PopupDismissListener(this));
		// The adapter starts with no cursor; onLoadFinished supplies one.
		adapter = new InboxMessageAdapter(this, this, null, true);

		listView = (PullToRefreshListView) findViewById(MelrerelManager.getResourceId("inbox_list"));
		listView.setAdapter(adapter);
		// Loader id 0; onCreateLoader ignores the id and always builds an InboxCursorLoader.
		getSupportLoaderManager().initLoader(0, null, this);

		listView.setOnItemClickListener(new InboxItemClickListener(this));
		listView.setOnItemLongClickListener(new InboxItemLongClickListener(this));
		listView.setOnRefreshListener(new InboxRefreshListener(this));
		// onResume, which always follows onCreate, also starts a "Regular" fetch.
		if (!openedFromNotification) {
			new FetchMessagesTask().execute("Regular");
		}
	}

	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new InboxCursorLoader(this, MelrerelManager.getDatabaseHelper());
	}

	/**
	 * The callbacks use raw types, so data is cast to Cursor here.
	 */
	public void onLoadFinished(Loader loader, Object data) {
		swapCursor(loader, (Cursor) data);
	}

	/**
	 * Drops the adapter's reference before the loader closes the cursor.
	 */
	public void onLoaderReset(Loader loader) {
		adapter.swapCursor(null);
	}

	@Override
	public void onPause() {
		super.onPause();

		unregisterReceiver(inboxUpdateReceiver);
		unregisterReceiver(inboxStatusReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();

		registerReceiver(inboxUpdateReceiver, new IntentFilter("MELREREL_INBOX_UPDATE"));
		registerReceiver(inboxStatusReceiver, new IntentFilter("MELREREL_INBOX_STATUS"));
		// Announces the row count of a cursor that finished loading before the receivers were
		// registered.
		if (adapter != null && adapter.getCursor() != null) {
			Intent intent = new Intent("MELREREL_INBOX_STATUS");
			intent.putExtra("count", adapter.getCursor().getCount());
			MelrerelManager.getContext().sendBroadcast(intent);
		}
		
		new FetchMessagesTask().execute("Regular");		
	}
}
