/*
 * Sign-up result with a uid, a SignUpResult and an authToken string.
 */
package com.telsatia.android.model;

@SuppressWarnings("UnusedDeclaration")
public class LoginResponse {

    public String uid;
    public SignUpResult result;
    public String authToken;
}
