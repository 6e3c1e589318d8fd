/*
 * Checks a vote by POSTing with no body to the vote check template. The frame id, user id and
 * token fill its three placeholders in that order, and the reply is handed over as a raw string.
 */
package com.telsatia.android.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.telsatia.android.core.AppConfig;

public class VoteCheckRequest extends StringRequest {

    public VoteCheckRequest(long voteFrameId, String uid, String authToken,
                            Listener<String> listener,
                            ErrorListener errorListener) {
        // POST
        super(Method.POST, buildUrl(Long.toString(voteFrameId), uid, authToken), listener, errorListener);
    }

    private static String buildUrl(String vi, String u, String t) {
        return String.format(AppConfig.getInstance().getVoteCheckUrl(), vi, u, t);
    }

}
