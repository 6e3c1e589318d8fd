/*
 * Login-screen header image that gives its AspectRatioImageView parent the territory's big login
 * logo URL on tablets and the small one otherwise. Both constructors apply
 * R.style.HeaderView_Login.
 */
package com.telsatia.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.telsatia.android.R;
import com.telsatia.android.model.Session;
import com.telsatia.android.model.TerritoryData;
import com.telsatia.android.social.DeviceInfo;

public class LoginHeaderView extends AspectRatioImageView {

	public LoginHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs, R.style.HeaderView_Login);
	}

	public LoginHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, R.style.HeaderView_Login);
	}

	@Override
	protected String buildUrl(Session session) {
		TerritoryData territoryData = session.getTerritoryData();
		return DeviceInfo.isTablet(getContext()) ?
				territoryData.loginMainLogoBig : territoryData.loginMainLogoSmall;
	}

}
