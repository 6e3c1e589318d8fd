/*
 * Holds the Gallery, TerritoryData and Dictionary given to its constructor and has no setters. Its
 * getters hand back those same objects, so an edit made through one is seen by every caller
 * holding this session.
 */
package com.telsatia.android.model;

public class Session {

    private Gallery mGallery;
    private TerritoryData mTerritoryData;
    private Dictionary mDictionary;

    public Session(Gallery gallery, TerritoryData territoryData, Dictionary dictionary) {
        mGallery = gallery;
        mTerritoryData = territoryData;
        mDictionary = dictionary;
    }

    public Dictionary getDictionary() {
        return mDictionary;
    }

    public Gallery getGallery() {
        return mGallery;
    }

    public TerritoryData getTerritoryData() {
        return mTerritoryData;
    }

}
