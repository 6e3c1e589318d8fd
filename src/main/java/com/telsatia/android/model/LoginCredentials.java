/*
 * Mutable bag of user, social network and device fields gathered before login. Most String setters
 * turn null into an empty string, so their getters return "" rather than null once set; setName,
 * setSocialNetworkToken and setUserProfilePhoto store the value unchanged, null included. Fields
 * never set keep their defaults: null for most strings, "" for socialNetworkToken,
 * userProfilePhoto and the auth token, -1 for territoryId and false for picApproved.
 */
package com.telsatia.android.model;

public class LoginCredentials {

    private String userName;
    private String name;

    private SocialNetwork socialNetwork;
    private String socialId;
    /**
     * Starts as "" but setSocialNetworkToken does not turn null into "", so a null passed there is
     * stored and returned.
     */
    private String socialNetworkToken = "";

    private String devicePlataform;
    private String deviceType;
    private String udid;
    private String location;
    private String sex;
    private String ageRange;
    private String birthDay;
    private String relationshipStatus;
    /**
     * Like socialNetworkToken, starts empty yet can become null through its setter.
     */
    private String userProfilePhoto = "";

    /**
     * Stays -1 until setTerritoryId is called; any int, negatives included, is accepted.
     */
    private int territoryId = -1;
    private boolean picApproved = false;

    /**
     * Starts empty and setAuthToken maps null back to "", so getAuthToken never returns null.
     */
    private String mAuthToken = "";
    /**
     * Has no initial value, so getParentEmail returns null until setParentEmail runs; after that
     * it is never null.
     */
    private String mParentEmail;

    public String getAgeRange() {
        return ageRange;
    }

    public String getAuthToken() {
        return mAuthToken;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getDevicePlataform() {
        return devicePlataform;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getParentEmail() {
        return mParentEmail;
    }

    public String getRelationshipStatus() {
        return relationshipStatus;
    }

    public String getSex() {
        return sex;
    }

    public String getSocialId() {
        return socialId;
    }

    public SocialNetwork getSocialNetwork() {
        return socialNetwork;
    }

    public String getSocialNetworkToken() {
        return socialNetworkToken;
    }

    public int getTerritoryId() {
        return territoryId;
    }

    public String getUdid() {
        return udid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserProfilePhoto() {
        return userProfilePhoto;
    }

    public boolean isPicApproved() {
        return picApproved;
    }

    public void setAgeRange(String ageRange) {
        // Example: setAgeRange(null) stores "", and getAgeRange then returns "" instead of null.
        this.ageRange = ageRange == null ? "" : ageRange;
    }

    public void setAuthToken(String authToken) {
        this.mAuthToken = authToken == null ? "" : authToken;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay == null ? "" : birthDay;
    }

    public void setDevicePlataform(String devicePlataform) {
        this.devicePlataform = devicePlataform == null ? "" : devicePlataform;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType == null ? "" : deviceType;
    }

    public void setLocation(String location) {
        this.location = location == null ? "" : location;
    }

    public void setName(String name) {
        // Unlike most setters here, null is stored as is, so getName can return null.
        this.name = name;
    }

    public void setParentEmail(String parentEmail) {
        this.mParentEmail = parentEmail == null ? "" : parentEmail;
    }

    public void setPicApproved(boolean picApproved) {
        this.picApproved = picApproved;
    }

    public void setRelationshipStatus(String relationshipStatus) {
        this.relationshipStatus = relationshipStatus == null ? "" : relationshipStatus;
    }

    public void setSex(String sex) {
        this.sex = sex == null ? "" : sex;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId == null ? "" : socialId;
    }

    public void setSocialNetwork(SocialNetwork socialNetwork) {
        this.socialNetwork = socialNetwork;
    }

    public void setSocialNetworkToken(String socialNetworkToken) {
        this.socialNetworkToken = socialNetworkToken;
    }

    public void setTerritoryId(int territoryId) {
        this.territoryId = territoryId;
    }

    public void setUdid(String udid) {
        this.udid = udid == null ? "" : udid;
    }

    public void setUserName(String userName) {
        this.userName = userName == null ? "" : userName;
    }

    public void setUserProfilePhoto(String userProfilePhoto) {
        this.userProfilePhoto = userProfilePhoto;
    }

}
