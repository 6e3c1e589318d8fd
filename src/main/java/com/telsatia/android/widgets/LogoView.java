/*
 * Session-driven image view that returns the territory's big sponsor logo URL on tablets and the
 * small one otherwise. Every constructor applies R.style.LogoView, and the single-argument
 * constructor allows creating the view from code without attributes.
 */
package com.telsatia.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.telsatia.android.R;
import com.telsatia.android.model.Session;
import com.telsatia.android.model.TerritoryData;
import com.telsatia.android.social.DeviceInfo;

public class LogoView extends SessionImageView {

	public LogoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, R.style.LogoView);
	}

	public LogoView(Context context, AttributeSet attrs) {
		super(context, attrs, R.style.LogoView);
	}

	public LogoView(Context context) {
		super(context, null, R.style.LogoView);
	}

	@Override
	protected String buildUrl(Session session) {
		TerritoryData territoryData = session.getTerritoryData();
		return DeviceInfo.isTablet(getContext()) ? territoryData.sponserLogoBig
				: territoryData.sponserLogoSmall;

	}

}
