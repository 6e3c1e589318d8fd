/*
 * Each public track method maps to one fixed category and action pair and calls sendEvent.
 * sendEvent builds a hit map with the &t, &ec, &ea and &el keys and sends it through the tracker
 * held by RisingApplication. The label is the current status's frame id, read from StatusStore on
 * every call. setAdvertisingInfo sets values on that same shared tracker, so hits sent later carry
 * them.
 */
package com.telsatia.android.social;

import com.telsatia.android.RisingApplication;
import com.telsatia.android.core.StatusStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's events through the application's tracker. Each event is labelled with the id of
 * the frame on screen, so callers must run while a status is known.
 */
public class AnalyticsTracker {

    private void sendEvent(String category, String action) {
        // A new map for each event, so hits share nothing beyond what is set on the tracker
        // itself.
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "event");
        hit.put("&ec", category);
        hit.put("&ea", action);
        // Read at send time, so both the status and its frame must be non-null. For example, frame
        // id 42 gives the label "42".
        hit.put("&el", String.valueOf(StatusStore.getInstance().getStatus().frame.id));
        RisingApplication.getTracker().send(hit);
    }

    /**
     * Every later hit carries the advertising id and whether ad tracking is allowed.
     */
    public void setAdvertisingInfo(String advertisingId, boolean limitAdTracking) {
        RisingApplication.getTracker().set("&adid", advertisingId);
        // The value is inverted: limitAdTracking true sends "0" (tracking not allowed), and false
        // sends "1".
        RisingApplication.getTracker().set("&ate", limitAdTracking ? "0" : "1");
    }

    public void trackCheckInOpen() {
        sendEvent("Status", "CheckInOpen");
    }

    public void trackCheckInClosing() {
        sendEvent("Status", "CheckInClosing");
    }

    public void trackCheckInMissed() {
        sendEvent("Status", "CheckInMissed");
    }

    public void trackVoteOpen() {
        sendEvent("Status", "VoteOpen");
    }

    public void trackVoteClosing() {
        sendEvent("Status", "VoteClosing");
    }

    public void trackVoteClosed() {
        sendEvent("Status", "VoteClosed");
    }

    public void trackResults() {
        sendEvent("Status", "Results");
    }

    public void trackCheckIn() {
        sendEvent("Vote", "CheckIn");
    }

    public void trackVotePass() {
        sendEvent("Vote", "Pass");
    }

    public void trackVoteFail() {
        sendEvent("Vote", "Fail");
    }

    public void trackVoteShareFacebook() {
        sendEvent("Share", "Facebook");
    }

    public void trackVoteShareTwitter() {
        sendEvent("Share", "Twitter");
    }

    /**
     * The template of the static frame on screen.
     */
    public void trackTempType() {
        // Only the action changes here, to the frame's tempType as text; the label is still the
        // frame id added by sendEvent.
        sendEvent("Template", String.valueOf(StatusStore.getInstance().getStatus().frame.data.tempType));
    }

    public void trackFinalResults() {
        sendEvent("Final", "Results");
    }

    public void trackFinalPicApprove() {
        sendEvent("Final", "PicApprove");
    }

    public void trackFinalDownload() {
        sendEvent("Final", "Download");
    }
}
