package com.melrerel.inbox;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

public abstract class AbstractCursorLoader extends AsyncTaskLoader {

    private Cursor cursor;

    public AbstractCursorLoader(Context context) {
        super(context);
    }

    /**
     * The new cursor is stored and delivered before the old one is closed, so the consumer gets
     * the replacement first. Passing the same cursor again does not close it.
     */
    public void setCursor(Cursor cursor) {
        if (isReset()){
            //	An async query came in while the loader is stopped.  We don't need the result.
            if (cursor != null){
                cursor.close();
            }
        } else {
            Cursor oldCursor = this.cursor;
            this.cursor = cursor;
            if (isStarted()){
                super.deliverResult(cursor);
            }
            if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed()){
                oldCursor.close();
            }
        }
    }

    // Releases the cursor of a load that is no longer needed
    @Override
    public void onCanceled(Object data) {
        closeCursor((Cursor) data);
    }

    public void closeCursor(Cursor cursor){
        if (cursor != null && !cursor.isClosed()){
            cursor.close();
        }
    }

    // Runs the query in the background
    @Override
    public Object loadInBackground() {
        return queryCursor();
    }

    @Override
    public void deliverResult(Object data) {
        setCursor((Cursor) data);
    }

    public abstract Cursor queryCursor();

    @Override
    protected void onReset() {
        super.onReset();
        // Ensure the loader is stopped
        onStopLoading();
        // Closed here since no later delivery will replace it.
        if (cursor != null && !cursor.isClosed()){
            cursor.close();
        }
        cursor = null;
    }

    @Override
    protected void onStartLoading() {
        // Re-delivers the cached cursor at once, then reloads only if content changed or nothing
        // is cached.
        if (cursor != null){
            setCursor(cursor);
        }
        if (takeContentChanged() || cursor == null){
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }
}
