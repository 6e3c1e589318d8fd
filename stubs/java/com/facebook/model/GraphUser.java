/*
 * Stand-in for the Facebook SDK 3.x com.facebook.model.GraphUser: a profile a test or run makes
 * and sets with Session.setTestProfile.
 */
package com.facebook.model;

/**
 * A class here; the SDK's GraphUser is an interface.
 */
public class GraphUser {

    private final String id;
    private final String name;

    public GraphUser(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
