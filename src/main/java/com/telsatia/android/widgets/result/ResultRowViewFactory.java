/*
 * Maps each result row type to a new row view for the result list. The four section types all
 * share one item view, which styles itself from the type. The click listener is handed on only to
 * the approve-photo row, and a type without a case here makes the method throw.
 */
package com.telsatia.android.widgets.result;

import android.content.Context;
import android.view.View;

import com.telsatia.android.model.ui.ResultRowType;

/**
 * Factory to get the {@link ResultRowView} for a given {@link ResultRowType}.
 */
public class ResultRowViewFactory {

    /**
     * Returns a view based on the type.
     */
    public static ResultRowView<?> create(Context context, ResultRowType type, View.OnClickListener onClickListener) {
        ResultRowView view;
        switch (type) {
            case TITLE:
                view = new TitleRowView(context);
                break;
            // These four types differ only in background, margin and separator, so one class
            // serves all of them and receives the type.
            case SECTION_HEADER:
            case SECTION_MIDDLE:
            case SECTION_FOOTER:
            case SECTION_SINGLE:
                view = new ResultItemView(context, type);
                break;
            case DOWNLOAD_PLAY_BUTTON:
                view = new DownloadPlayButtonRowView(context);
                break;
            case APPROVE_PHOTO_BUTTON:
                // This is the only view that gets the caller's listener; the other rows handle
                // their own clicks or have none.
                view = new ApprovePhotoButtonRowView(context, onClickListener);
                break;
            case SPONSOR:
                view = new SponsorRowView(context);
                break;
            default:
                // This is reached by any type not listed above, so adding a new ResultRowType
                // needs a case here.
                throw new IllegalArgumentException("The ResultRow " + type + " is not supported");
        }

        return view;
    }
}
