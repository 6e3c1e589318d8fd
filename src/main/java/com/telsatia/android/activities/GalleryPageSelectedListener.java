/*
 * Keeps the gallery's page indicator and caption in step with the selected page. The indicator
 * moves on every selection once a session exists, and the caption changes only when the gallery
 * has an item at that index.
 */
package com.telsatia.android.activities;

import android.view.View;
import android.widget.AdapterView;

import com.telsatia.android.model.GalleryItem;

import java.util.List;

class GalleryPageSelectedListener implements AdapterView.OnItemSelectedListener
{
    final GalleryActivity activity;

    GalleryPageSelectedListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
        // Before the session is set nothing updates, not even the indicator.
        if(activity.session == null) {
            return;
        }

        activity.pageIndicator.setCurrentPage(index);
        final List<GalleryItem> items = (activity.session.getGallery() != null)
                ? activity.session.getGallery().items: null;
        // An index past the list's end, for example 5 with 3 items, leaves the previous caption
        // showing.
        if(items != null && index < items.size()) {
            activity.messageView.setText(items.get(index).text);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
