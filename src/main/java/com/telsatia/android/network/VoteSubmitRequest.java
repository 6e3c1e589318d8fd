package com.telsatia.android.network;

import com.android.volley.toolbox.aa;
import com.android.volley.u;
import com.android.volley.v;
import com.telsatia.android.core.AppConfig;

public class VoteSubmitRequest extends aa {

    public VoteSubmitRequest(long voteFrameId, String uuid, String upsss, boolean yes,
                            v<String> listener,
                            u errorListener) {
        // POST
        super(1, buildUrl(Long.toString(voteFrameId), uuid, upsss, yes), listener, errorListener);
    }

    private static String buildUrl(String vi, String u, String t, boolean yes) {
        return String.format(AppConfig.getInstance().getVoteSubmitUrl(), vi, u, yes ? 1 : 2, t);
    }

}
