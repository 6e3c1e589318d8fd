/*
 * A result row of type APPROVE_PHOTO_BUTTON that keeps the SocialNetwork it was given and returns
 * it unchanged.
 */
package com.telsatia.android.model.ui;

import com.telsatia.android.model.SocialNetwork;

public class ResultApprovePhotoButtonRow extends ResultRow {

	private SocialNetwork mSocialNetwork;
	
	public ResultApprovePhotoButtonRow(SocialNetwork socialNetwork) {
		super(ResultRowType.APPROVE_PHOTO_BUTTON);
		
		mSocialNetwork = socialNetwork;
	}

	public SocialNetwork getSocialNetwork() {
		return mSocialNetwork;
	}
	
}
