package com.telsatia.android.widgets.result;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.telsatia.android.model.ui.ResultRow;

/**
 * Base view class for the rows of the result list.
 * All the views in the list should extend this class.
 */
public abstract class ResultRowView<T extends ResultRow> extends FrameLayout {
    protected LayoutInflater inflater;

    public ResultRowView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    protected abstract void bindRow(T row);

    /**
     * The cast is unchecked here. A row of the wrong subclass fails with ClassCastException once
     * bindRow is reached.
     */
    public void bind(ResultRow row) {
        bindRow((T) row);
    }
}
