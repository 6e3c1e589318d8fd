/*
 * Supplies the gallery carousel with one image view per item, from a list kept by reference. Video
 * items get a PlayImageView and all other items a plain LoaderImageView. The two kinds are
 * reported as separate view types, so recycled views are reused only for items of the same kind.
 * Each view is sized from dimension resources and loads its item's thumbnail URL.
 */
package com.telsatia.android.activities;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telsatia.android.R;
import com.telsatia.android.model.FileType;
import com.telsatia.android.model.GalleryItem;
import com.telsatia.android.widgets.LoaderImageView;
import com.telsatia.android.widgets.PlayImageView;

import java.util.List;

/**
 * The adapter for the gallery carousel.
 */
class GalleryAdapter extends BaseAdapter {

    final GalleryActivity activity;

    /**
     * Raw list taken as given by the constructor, with its elements assumed to be GalleryItem; a
     * null list gives a count of zero.
     */
    private List<GalleryItem> items;

    public GalleryAdapter(final GalleryActivity activity, final List items) {
        super();
        this.activity = activity;
        this.items = items;
    }

    /**
     * Get a {@link GalleryItem} from the backing {@link List} given
     * the item position.
     *
     * @param position The position, or index, from the {@link List}.
     * @return The corresponding item, or null if there is no list.
     */
    public GalleryItem getGalleryItem(final int position) {
        // With a list present, an out-of-range position throws from List.get rather than returning
        // null; only a missing list yields null.
        return this.items != null ? this.items.get(position) : null;
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return this.getGalleryItem(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getItemViewType(final int position) {
        // Video maps to type 1 and every other type to 0, matching the two types from
        // getViewTypeCount. This reads the item directly, so it needs a non-null list.
        return this.getGalleryItem(position).type == FileType.VIDEO ? 1 : 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        LoaderImageView view = (LoaderImageView) convertView;
        if (view == null) {
            // A new view is built only when none is offered for recycling, and its class follows
            // the item's view type.
            view = this.getItemViewType(position) == 0
                    ? new LoaderImageView(this.activity)
                    : new PlayImageView(this.activity);
        }
        Resources res = this.activity.getResources();
        // The size is applied on every bind, recycled views included.
        view.setImageSize(res.getDimensionPixelOffset(R.dimen.gallery_carousel_image_width),
                res.getDimensionPixelOffset(R.dimen.gallery_carousel_image_height));
        GalleryItem item = this.getGalleryItem(position);
        view.setImageUrl(item != null ? item.thumbnail : "");
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
