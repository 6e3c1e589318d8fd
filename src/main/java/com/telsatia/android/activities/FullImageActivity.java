/*
 * Shows one image full screen from the URL passed in the "url" extra, scaled whole with
 * FIT_CENTER, over a close button. The activity is its own click listener and finishes on any
 * click it receives. If the extra is missing, setImageUrl receives null.
 */
package com.telsatia.android.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsatia.android.R;
import com.telsatia.android.widgets.LoaderImageView;

public class FullImageActivity extends Activity implements View.OnClickListener {

    @Override public void onClick(View view) {
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_full_image);
        findViewById(R.id.closeButton).setOnClickListener(this);
        LoaderImageView image = (LoaderImageView) findViewById(R.id.fullImage);
        // Both dimensions are MATCH_PARENT, so the image fills the screen rather than keeping a
        // fixed size.
        image.setImageSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The whole image, not the carousel's crop.
        ((ImageView) image.findViewById(R.id.customNetworImage)).setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageUrl(getIntent().getStringExtra("url"));
    }
}
