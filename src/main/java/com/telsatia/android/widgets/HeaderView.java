/*
 * Header image view that gives its AspectRatioImageView parent a URL from the session's territory
 * data: the big header logo on tablets and the small one otherwise. Both constructors apply
 * R.style.HeaderView.
 */
package com.telsatia.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.telsatia.android.R;
import com.telsatia.android.model.Session;
import com.telsatia.android.model.TerritoryData;
import com.telsatia.android.social.DeviceInfo;

public class HeaderView extends AspectRatioImageView {

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs, R.style.HeaderView);
	}

	public HeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, R.style.HeaderView);
	}

	@Override
	protected String buildUrl(Session session) {
		TerritoryData territoryData = session.getTerritoryData();
		return DeviceInfo.isTablet(getContext()) ?
				territoryData.headerLogoBig : territoryData.headerLogoSmall;
	}

}
