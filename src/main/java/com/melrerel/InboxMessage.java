/*
 * Shows one inbox message in a WebView, chosen by the messageId, hasMessage and
 * OPENED_FROM_NOTIFICATION extras that onCreate reads from the launching intent. onCreate sets up
 * the view only when the layout has a WebView and hasMessage is true, and when opened from a
 * notification it also starts a "Regular" FetchMessagesTask. onResume registers updateReceiver for
 * "MELREREL_INBOX_UPDATE" broadcasts and onPause unregisters it. openMessage looks the row up,
 * with retries, and loads its link, while close picks the next screen and finishes this one.
 */
package com.melrerel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melrerel.inbox.FetchMessagesTask;
import com.melrerel.inbox.Message;
import com.melrerel.util.AppLog;

import java.sql.SQLException;

@SuppressLint("SetJavaScriptEnabled")
public class InboxMessage extends Activity {
    /**
     * Zero when the intent has no extras or no messageId, since both the field and Bundle.getLong
     * default to 0; markMessageAsRead rejects any value of 0 or below.
     */
    long messageId;
    /**
     * Looked up in onCreate only when the WebView exists and hasMessage is true, and otherwise
     * left null.
     */
    ProgressBar progressBar = null;
    RelativeLayout errorLayout = null;
    WebView webView = null;
    /**
     * Set by openMessage; close treats null as a push-only case and opens the application's
     * activity instead of the inbox.
     */
    private Message message;
    private boolean openedFromNotification = false;
    /**
     * Gates the view setup in onCreate and the receiver work in onResume and onPause, and decides
     * whether onResume reports a push open and closes at once.
     */
    boolean hasMessage = false;

    protected boolean opened = false;
    /**
     * Registered in onResume and unregistered in onPause, both only while hasMessage is true.
     */
    private BroadcastReceiver updateReceiver = new MessageOpenReceiver(this);

	/**
	 * Called from onResume for notifications that carry no inbox message.
	 */
	private void reportPushOpen(final long messageId) {
        new ReportPushOpenTask(this, messageId).execute();
	}

    /**
     * Returns true only when a non-deleted message with a non-empty link was found and loadUrl was
     * called. A null webView, a missing or deleted row, or an SQLException all give false. This
     * blocks the calling thread for up to getMaxRetries() × getRetryDelayMs(), e.g. 3 × 1000 ms = 3
     * s.
     */
    final boolean openMessage() {
        boolean result = false;
        AppLog.debug("InboxMessage: openning using message ID " + messageId);
        try {
            // The first lookup runs even without a WebView, but the retries and the link load
            // below need one.
            message = MelrerelManager.getDatabaseHelper().getMessageDao().queryForId(messageId);
            if(webView != null) {
                int retry = 0;
                // Polls while the row is absent: with getMaxRetries() = 3 the DAO is queried at
                // most 4 times, and the loop stops as soon as a row appears.
                while (message == null && retry < MelrerelManager.getMaxRetries()) {
                    try {
                        Thread.sleep(MelrerelManager.getRetryDelayMs());
                    } catch (InterruptedException e) {
                        // An interrupted sleep is only logged, and the attempt still counts toward
                        // the limit.
                        AppLog.debug("openInboxMessage error: failed to sleep while waiting to isReady()");
                        AppLog.logException(e);
                    }
                    retry++;
                    AppLog.debug("openInboxMessage: retrieving message " + retry);
                    message = MelrerelManager.getDatabaseHelper().getMessageDao().queryForId(messageId);
                }

                // A deleted row is handled like a missing one, so it returns false without
                // starting CancelNotificationTask.
                if ((message == null) || message.isDeleted()) {
                    if (message == null) {
                        AppLog.debug("openInboxMessage: message " + messageId + " not opened because it is null");
                    } else {
                        AppLog.debug("openInboxMessage: message " + messageId + " not opened because it is deleted");
                    }
                    return false;
                }

                String url = message.getLink();
                AppLog.debug("openInboxMessage: open url = " + url);
                // Runs before the link check, so a message whose link is null or empty still
                // starts CancelNotificationTask, while openMessage returns false.
                markReadAndCancelNotification();
                if(url != null && url.length() > 0) {
                    result = true;
                    webView.loadUrl(url);
                }
            }
        } catch (SQLException e) {
            AppLog.logException(e);
        }

        return result;
    }

    final void showErrorMessage() {
    	AppLog.debug("showErrorMessage: launched");
    	progressBar.setVisibility(View.GONE);
    	webView.setVisibility(View.GONE);
    	errorLayout.setVisibility(View.VISIBLE);

    }

    private void markReadAndCancelNotification() {
        new CancelNotificationTask(this).execute();
    }

    /**
     * Only an unread row is updated and reported to the API client, so a second call on the same
     * message does neither; any failure, including the lookup, is logged and swallowed.
     */
    final void markMessageAsRead() {
        if(messageId <= 0) {
            AppLog.debug("markMessageAsRead: invalid messageID " + messageId);
        } else {
            try {
                Message msg = MelrerelManager.getDatabaseHelper().getMessageDao().queryForId(messageId);

                if (!msg.isRead()) {
                    msg.setRead(true);
                    MelrerelManager.getDatabaseHelper().getMessageDao().update(msg);

                    MelrerelManager.getApiClient().reportDeviceMessageActionOpen(msg.getId());
                }
            } catch (Exception e) {
                AppLog.debug("markMessageAsRead: problem marking message as read " + messageId);
                AppLog.logException(e);
            }
        }
    }

    /**
     * Close inbox
     *
     * OnClickListener for "Close" button
     */
    public void close(View v) {
        // The argument v is never read, so passing null is fine. In production the configured
        // application activity opens if one is set, and otherwise nothing starts. Outside
        // production, a null message with an application activity opens that activity, and every
        // other case returns to InboxActivity.
        if(MelrerelSettings.isProduction() && MelrerelSettings.getApplicationId() != null) {
            AppLog.debug("InboxMessage: closing, NoInbox is true and default no inbox class exist");
            AppLog.debug("InboxMessage: openning " + MelrerelSettings.getApplicationId());
            AppLog.debug("InboxMessage: Setting openedFromNotification to  " + openedFromNotification);
            Intent newIntent = new Intent();
            newIntent.setClassName(this, MelrerelSettings.getApplicationId());
            newIntent.putExtra("OPENED_FROM_NOTIFICATION", openedFromNotification);
            // With FLAG_ACTIVITY_CLEAR_TOP, a target already in the task is brought forward and
            // the activities above it are removed.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(newIntent);
        } else if (MelrerelSettings.isProduction()) {
            AppLog.debug("InboxMessage: closing, NoInbox is true, but no default no inbox class, so closing");
        } else if(message == null && MelrerelSettings.getApplicationId() != null) {
            AppLog.debug("InboxMessage: closing, no message means push only, default activity defined, so openning it");
            AppLog.debug("InboxMessage: Openning " + MelrerelSettings.getApplicationId());
            AppLog.debug("InboxMessage: Setting openedFromNotification to  " + openedFromNotification);
            Intent launchIntent = new Intent();
            launchIntent.setClassName(this, MelrerelSettings.getApplicationId());
            launchIntent.putExtra("OPENED_FROM_NOTIFICATION", openedFromNotification);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(launchIntent);
        } else {
            AppLog.debug("InboxMessage: closing, message exist, openning Inbox");
            AppLog.debug("InboxMessage: Setting openedFromNotification to  " + openedFromNotification);
            Intent intent = new Intent(this, InboxActivity.class);
            intent.putExtra("OPENED_FROM_NOTIFICATION", openedFromNotification);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        
        // Runs on every branch, so in production without an application activity this screen just
        // closes.
        finish();
    }

    @Override
    public void onBackPressed() {
        // startActivity throws ActivityNotFoundException when the configured class name does not
        // resolve; catching keeps Back from crashing.
        try {
        	close(null);
        } catch(Exception err) {
        	AppLog.logException(err);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        Bundle extras = this.getIntent().getExtras();
        if(extras != null) {
            this.openedFromNotification = extras.getBoolean("OPENED_FROM_NOTIFICATION");
            this.messageId = extras.getLong("messageId");
            this.hasMessage = extras.getBoolean("hasMessage");
        }
        // Window features must be requested before setContentView, which Android enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout messageLayout = (RelativeLayout)this.getLayoutInflater().inflate(MelrerelManager.getResourceId("inbox_message"), null);
        if(messageLayout != null) {
        	webView = (WebView)messageLayout.findViewById(MelrerelManager.getResourceId("inbox_message_webview"));
        }
        
        // When this fails, no content view is set; if hasMessage is false, onResume then closes
        // the activity right away.
        if((webView != null) && hasMessage){
        	progressBar = (ProgressBar)messageLayout.findViewById(MelrerelManager.getResourceId("inbox_message_progress_bar"));
        	errorLayout = (RelativeLayout)messageLayout.findViewById(MelrerelManager.getResourceId("inbox_message_error_message"));
        	
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setOnKeyListener(new BackKeyListener(this));
            webView.setWebViewClient(new MessageWebViewClient(this));
            if(openedFromNotification) {
            	AppLog.debug("Launch message data load for push inbox messasge");
            	FetchMessagesTask loadTask = new FetchMessagesTask();
                loadTask.execute("Regular");
            }
            
            setContentView(messageLayout);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
    	super.onPause();
    	
		try {
			// Matches the condition under which onResume registers. Unregistering a receiver that
			// was never registered throws IllegalArgumentException, which the catch absorbs.
			if(hasMessage) {
				unregisterReceiver(updateReceiver);
			}
		} catch (Exception e)	{
			AppLog.logException(e);
		}

    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        if(hasMessage){
        	try {
        		registerReceiver(updateReceiver, new IntentFilter("MELREREL_INBOX_UPDATE"));
        		// Handler() binds to the calling thread's looper, here the main one, so
        		// InboxUpdateRunnable runs there after getTimeout() milliseconds, posted again on
        		// each resume.
        		new Handler().postDelayed(new InboxUpdateRunnable(this), MelrerelManager.getTimeout());
        	} catch (Exception e)	{
        		AppLog.logException(e);
        	}
        	
        } else {
    		try {
                AppLog.debug("onResume: message not opened id=" + messageId + " hasMessage=" + hasMessage);
                // The finally block closes the screen even if reporting throws.
                reportPushOpen(messageId);
    		} catch (Exception e) {
    			AppLog.logException(e);
            } finally {
                close(null);
            }
    	}
    }

    
}
