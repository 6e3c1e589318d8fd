/*
 * Networks a LoginCredentials may name: Facebook or Twitter.
 */
package com.telsatia.android.model;

public enum SocialNetwork {
    Facebook, Twitter
}
