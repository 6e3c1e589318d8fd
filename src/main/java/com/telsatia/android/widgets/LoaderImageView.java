/*
 * Frame layout that inflates an image container holding a CustomNetworkImage and shows an image
 * from either the app's assets or a network URL. Layout attributes can set a fixed image size and
 * can remove the container's background and padding. setImageUrl picks the source: asset URLs are
 * decoded here on the calling thread, and all other URLs go to the network image with the shared
 * ImageLoaderHolder instance.
 */
package com.telsatia.android.widgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telsatia.android.R;
import com.telsatia.android.loaders.ImageLoaderHolder;

import java.io.IOException;
import java.io.InputStream;

public class LoaderImageView extends FrameLayout {

	private static final String TAG = LoaderImageView.class.getSimpleName();
	private CustomNetworkImage networkImage;
	private ViewGroup container;

	public LoaderImageView(Context context) {
		super(context);
		initViews(context, null);
	}

	public LoaderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	public LoaderImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context, attrs);
	}

	/**
	 * Returns null if the asset cannot be opened or decoded. The stream is closed in every case,
	 * and a failure to close is only logged.
	 */
	private Bitmap loadAssetBitmap(String assetName) {
		InputStream stream = null;
		Bitmap result = null;
		AssetManager assets = getContext().getAssets();

		try {
			stream = assets.open(assetName);
			result = BitmapFactory.decodeStream(stream);
		} catch (IOException e) {
			Log.e(TAG, "Error retrieving image from assets folder", e);
		} finally {
			if(stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					Log.e(TAG, "Error closing stream", e);
				}
			}
		}

		return result;
	}

	private void initViews(Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this view as root attaches the layout's views directly, so the
		// findViewById calls below can find them.
		inflater.inflate(R.layout.view_loader_image, this);

		container = (ViewGroup) findViewById(R.id.container);
		networkImage = (CustomNetworkImage) findViewById(R.id.customNetworImage);

		if(attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoaderImageView);

			// Styleable indices: 0 = image width, 1 = image height, 2 = show background
			int width = a.getDimensionPixelOffset(R.styleable.LoaderImageView_imageWidth, 0);
			int height = a.getDimensionPixelOffset(R.styleable.LoaderImageView_imageHeight, 0);

			// The background stays unless showBackground is explicitly false.
			if(!a.getBoolean(R.styleable.LoaderImageView_showBackground, true)) {
				container.setBackgroundDrawable(null);
				container.setPadding(0, 0, 0, 0);
			}

			// The TypedArray is recycled only after every attribute has been read.
			a.recycle();

			// Both dimensions must be non-zero. An unset dimension defaults to 0, which leaves the
			// layout's own size in place.
			if(width != 0 && height != 0) {
				setImageSize(width, height);
			}
		}
	}

	public void setImageSize(int width, int height) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		networkImage.setLayoutParams(lp);
	}

	public void setImageUrl(String imageUrl) {
		// Null or empty URLs are ignored and leave the current image in place.
		if(!TextUtils.isEmpty(imageUrl)) {
			if(URLUtil.isAssetUrl(imageUrl)) {
				Bitmap bitmap = loadAssetBitmap(Uri.parse(imageUrl).getPath().substring("/android_asset/".length()));
				// A null bitmap from a failed asset load is passed on unchanged.
				networkImage.setImageBitmap(bitmap);

			} else {
				networkImage.loadImage(imageUrl, ImageLoaderHolder.getInstance());
			}
		}
	}

}
