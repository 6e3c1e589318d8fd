package com.telsatia.android.network;

import com.android.volley.toolbox.aa;
import com.android.volley.u;
import com.android.volley.v;
import com.telsatia.android.core.AppConfig;

public class VoteCheckRequest extends aa {

    public VoteCheckRequest(long voteFrameId, String uuid, String upsss,
                            v<String> listener,
                            u errorListener) {
        // POST
        super(1, buildUrl(Long.toString(voteFrameId), uuid, upsss), listener, errorListener);
    }

    private static String buildUrl(String vi, String u, String t) {
        return String.format(AppConfig.getInstance().getVoteCheckUrl(), vi, u, t);
    }

}
