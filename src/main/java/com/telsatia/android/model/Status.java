/*
 * Serializable status holding a URL, interval, timeout, key update time and the current Frame,
 * filled by its constructor. Its vote accessors forward to that frame.
 */
package com.telsatia.android.model;

import java.io.Serializable;
import java.util.List;

public class Status implements Serializable {

    public String statusUrl;
    public String lastUpdateDate;
    public Frame frame;
    public long id;
    public int interval;
    public int timeout;
    public long secretKeyUpdateTime;

    public Status(long id, int interval, int timeout, String url, Frame frame, long secretKeyUpdate) {
        this.id = id;
        this.interval = interval;
        this.timeout = timeout;
        this.statusUrl = url;
        this.frame = frame;
        this.secretKeyUpdateTime = secretKeyUpdate;
    }

    public List<List<Vote>> getSections() {
        return frame.getSections();
    }

    public Vote getVote() {
        return frame.getVote();
    }

    public long getVoteId() {
        // Throws NullPointerException when the frame is a StaticFrame, because its getVote returns
        // null.
        return frame.getVote().id;
    }
}
