/*
 * Binds inbox list rows to messages. newView inflates a row and stores its text and layout views
 * in a MessageViewHolder on the view's tag. bindView reads that holder back, takes the row id from
 * the cursor's _id column, loads the full Message from the database, and fills in the date, the
 * texts and the read or unread styling. The cursor therefore only needs to supply _id; the other
 * fields come from the separate lookup, one query per bound row.
 */
package com.melrerel;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v4.widget.CursorAdapter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrerel.inbox.Message;
import com.melrerel.util.AppLog;

import java.sql.SQLException;
import java.util.Date;

public final class InboxMessageAdapter extends CursorAdapter {
    /**
     * Used only to read colour resources while styling rows.
     */
    final InboxActivity activity;
    /**
     * The context given at construction, used for inflating rows in place of the one newView
     * receives.
     */
    private Context context;

    public InboxMessageAdapter(InboxActivity activity, Context context, Cursor c,
                               boolean autoQuery) {
        super(context, c, autoQuery);
        this.activity = activity;
        this.context = context;
    }

    /**
     * Returns a clock time for messages posted on the current calendar day and a day/month/year
     * date otherwise. The day test compares both dates formatted as dd/MM/yy strings, so time of
     * day is ignored: a message posted today at 14:05 shows as 2:05PM.
     */
    private String formatDate(Date postTime) {
        DateFormat.getDateFormat(MelrerelManager.getContext());
        // Uses the device clock as it is, with no server time adjustment.
        Date today = new Date();
        String dateFormattedMessage = DateFormat.format("dd/MM/yy", postTime).toString();
        String dateFormattedToday = DateFormat.format("dd/MM/yy", today).toString();

        // show only the time for messages posted today
        if (dateFormattedMessage
                .compareTo(dateFormattedToday) == 0) {
            return DateFormat.format("h:mmaa", postTime).toString();
        } else {
            return DateFormat.format("dd/MM/yy", postTime).toString();
        }
    }

    @Override
    public View newView(Context context, Cursor c, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(this.context);
        // attachToRoot is false because the adapter's list view adds the row itself.
        View view = inflater.inflate(MelrerelManager.getInboxListItemLayoutId(), parent, false);

        MessageViewHolder holder = new MessageViewHolder(this);
        holder.dateView = (TextView) view.findViewById(MelrerelManager
                .getResourceId("inbox_message_date"));
        holder.titleView = (TextView) view.findViewById(MelrerelManager
                .getResourceId("inbox_message_title"));
        holder.descriptionView = (TextView) view
                .findViewById(MelrerelManager.getResourceId("inbox_message_description"));
        holder.layoutView = (RelativeLayout) view
                .findViewById(MelrerelManager.getResourceId("inbox_message_layout"));

        // bindView reads this tag back, so every row it binds must come from newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor c) {
        MessageViewHolder holder = (MessageViewHolder) view.getTag();
        int columnIndex = c.getColumnIndex("_id");
        long rowId = c.getLong(columnIndex);
        // If loading fails, the error is logged and the row's texts are cleared, so a recycled row
        // shows nothing of its earlier message.
        try {
            // Each bind runs its own database lookup by id.
            Message message = MelrerelManager.getDatabaseHelper().getMessageDao().queryForId(rowId);
            String messageDate = formatDate(message.getPostDate());
            holder.dateView.setText(messageDate);
            holder.titleView.setText(message.getTitle());
            holder.descriptionView.setText(message.getDescription());
            // Both branches set every colour, typeface and background, since rows are recycled and
            // a row must not keep the styling of the message it last showed. Read messages use
            // normal type and unread ones bold.
            if (message.isRead()) {
                holder.titleView.setTextColor(activity.getResources().getColor(MelrerelManager.getResourceId("inbox_message_read_color")));
                holder.titleView.setTypeface(null, Typeface.NORMAL);
                holder.descriptionView.setTextColor(activity.getResources().getColor(MelrerelManager.getResourceId("inbox_message_content_read_color")));
                holder.descriptionView.setTypeface(null, Typeface.NORMAL);
                holder.dateView.setTextColor(activity.getResources().getColor(MelrerelManager.getResourceId("inbox_message_unread_color")));
                holder.layoutView.setBackgroundResource(MelrerelManager.getResourceId("inbox_message_read_backgound_color"));
            } else {
                holder.titleView.setTextColor(activity.getResources().getColor(MelrerelManager.getResourceId("inbox_message_unread_color")));
                holder.titleView.setTypeface(null, Typeface.BOLD);
                holder.descriptionView.setTextColor(activity.getResources().getColor(MelrerelManager.getResourceId("inbox_message_unread_color")));
                holder.descriptionView.setTypeface(null, Typeface.BOLD);
                holder.dateView.setTextColor(activity.getResources().getColor(MelrerelManager.getResourceId("inbox_message_unread_color")));
                holder.layoutView.setBackgroundResource(MelrerelManager.getResourceId("inbox_message_unread_backgound_color"));
            }
        } catch (SQLException e) {
            AppLog.debug("Inbox failure, failed to load message with ID " + rowId);
            AppLog.logException(e);
            holder.dateView.setText("");
            holder.titleView.setText("");
            holder.descriptionView.setText("");
        }
    }
}
