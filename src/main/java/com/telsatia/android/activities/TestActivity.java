/*
 * Bare Activity that only shows the view_result_item layout, with none of BaseActivity's service
 * binding, navigation or analytics.
 */
package com.telsatia.android.activities;

import android.app.Activity;
import android.os.Bundle;

import com.telsatia.android.R;

public class TestActivity extends Activity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_result_item);
    }
}
