/*
 * Casts a vote by POSTing with no body to the vote submit template, and returns the reply as a raw
 * string.
 */
package com.telsatia.android.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.telsatia.android.core.AppConfig;

public class VoteSubmitRequest extends StringRequest {

    public VoteSubmitRequest(long voteFrameId, String uid, String authToken, boolean yes,
                            Listener<String> listener,
                            ErrorListener errorListener) {
        // POST
        super(Method.POST, buildUrl(Long.toString(voteFrameId), uid, authToken, yes), listener, errorListener);
    }

    /**
     * Placeholders are filled in the order frame id, user id, vote, token, with yes sent as 1 and
     * no as 2.
     */
    private static String buildUrl(String vi, String u, String t, boolean yes) {
        return String.format(AppConfig.getInstance().getVoteSubmitUrl(), vi, u, yes ? 1 : 2, t);
    }

}
