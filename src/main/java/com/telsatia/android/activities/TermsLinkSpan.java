/*
 * Clickable span on the terms text that opens the territory's login-terms link through the
 * activity, using the session captured at construction.
 */
package com.telsatia.android.activities;

import android.text.style.ClickableSpan;
import android.view.View;

import com.telsatia.android.model.Session;

/**
 * Handles clicks on the terms agreement text.
 */
class TermsLinkSpan extends ClickableSpan {

    final LoginActivity activity;
    final Session session;

    TermsLinkSpan(final LoginActivity activity, final Session session) {
        super();
        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onClick(final View widget) {
        // Without territory data the click does nothing; the getter is called once to check and
        // again to read the link.
        if (this.session.getTerritoryData() != null) {
            this.activity.openUrl(this.session.getTerritoryData().loginTermLink);
        }
    }
}
