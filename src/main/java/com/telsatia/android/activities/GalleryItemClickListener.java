/*
 * Routes a tap on a carousel item by the item's type. Images and videos pass the item source to
 * the app state's openFullImage or openVideo, and links go to the activity's openUrl. In-app items
 * call checkLoginAndRoute only when the session's gallery slider is enabled and a status has been
 * stored. A tap that finds no item does nothing.
 */
package com.telsatia.android.activities;

import android.view.View;
import android.widget.AdapterView;

import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.Gallery;
import com.telsatia.android.model.GalleryItem;
import com.telsatia.android.model.Slider;
import com.telsatia.android.model.Status;

/**
 * Intercepts clicks on the carousel and performs the appropriate action
 * depending on its type. May show a video, a photo or open a link.
 */
class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    final GalleryActivity activity;

    GalleryItemClickListener(final GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        GalleryItem item = this.activity.adapter.getGalleryItem(position);
        if (item != null) {
            switch (item.type) {
                case IMAGE:
                    this.activity.appState.openFullImage(item.source);
                    break;
                case VIDEO:
                    this.activity.appState.openVideo(item.source);
                    break;
                case LINK:
                    this.activity.openUrl(item.source);
                    break;
                case INAPP:
                    // Only when the slider is enabled and a status is available.
                    if (this.activity.session != null) {
                        Gallery gallery = this.activity.session.getGallery();
                        if (gallery != null) {
                            Slider slider = gallery.slider;
                            if (slider != null) {
                                Status status = StatusStore.getInstance().getStatus();
                                if (slider.enabled && status != null) {
                                    this.activity.appState.checkLoginAndRoute();
                                }
                            }
                        }
                    }
                    break;
                default:
                    // Any other type is ignored.
                    break;
            }
        }
    }
}
