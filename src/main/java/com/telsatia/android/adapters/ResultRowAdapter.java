/*
 * List adapter that turns ResultRow items into views built by ResultRowViewFactory. It declares
 * one view type per ResultRowType constant, so ListView hands back only a recycled view of the
 * matching type, and each new or recycled view is bound to its row.
 */
package com.telsatia.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telsatia.android.model.ui.ResultRow;
import com.telsatia.android.model.ui.ResultRowType;
import com.telsatia.android.widgets.result.ResultRowView;
import com.telsatia.android.widgets.result.ResultRowViewFactory;

import java.util.List;

public class ResultRowAdapter extends BaseAdapter {
    private Context context;
    private View.OnClickListener clickListener;
    private List<ResultRow> rows;

    public ResultRowAdapter(Context context, List<ResultRow> rows, View.OnClickListener clickListener) {
        this.context = context;
        this.rows = rows;
        this.clickListener = clickListener;
    }

    /**
     * Throws for a bad position, and throws NullPointerException when rows is null even though
     * getCount treats null as empty.
     */
    public ResultRow getRow(int position) {
        return this.rows.get(position);
    }

    @Override
    public int getCount() {
        if (this.rows != null) {
            return this.rows.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getRow(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getRow(position).getType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled view came from this adapter, and create runs only when
        // nothing was recycled.
        ResultRowView rowView = (ResultRowView) convertView;
        ResultRow row = getRow(position);
        if (rowView == null) {
            rowView = ResultRowViewFactory.create(this.context, row.getType(), this.clickListener);
        }
        rowView.bind(row);
        return rowView;
    }

    @Override
    public int getViewTypeCount() {
        return ResultRowType.values().length;
    }
}
