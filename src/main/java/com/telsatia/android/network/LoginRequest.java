/*
 * Registers or logs in a user by sending every LoginCredentials field as a query parameter on the
 * configured register URL, and parses the reply as a LoginResponse.
 */
package com.telsatia.android.network;

import android.net.Uri;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.model.LoginCredentials;
import com.telsatia.android.model.LoginResponse;

public class LoginRequest extends GsonRequest<LoginResponse> {

    /**
     * The listener is a raw type; it receives the LoginResponse that GsonRequest decodes.
     */
    public LoginRequest(Listener listener,
                        ErrorListener errorListener,
                        LoginCredentials credentials) {
        super(Method.GET, buildUrl(credentials), LoginResponse.class, listener, errorListener);
    }

    /**
     * A Uri.Builder with no scheme or host yields only the encoded query, such as
     * ?tid=3&socialId=..., which is appended directly to the register URL. That URL must therefore
     * not carry a query of its own. appendQueryParameter percent-encodes each value.
     */
    private static String buildUrl(LoginCredentials credentials) {
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("tid", Integer.toString(credentials.getTerritoryId()));
        builder.appendQueryParameter("socialId", credentials.getSocialId());
        builder.appendQueryParameter("socialNetwork", credentials.getSocialNetwork().toString());
        builder.appendQueryParameter("name", credentials.getName());
        builder.appendQueryParameter("sex", credentials.getSex());
        builder.appendQueryParameter("birthday", credentials.getBirthDay());
        builder.appendQueryParameter("ageRange", credentials.getAgeRange());
        builder.appendQueryParameter("location", credentials.getLocation());
        builder.appendQueryParameter("relationshipStatus", credentials.getRelationshipStatus());
        builder.appendQueryParameter("deviceType", credentials.getDeviceType());
        builder.appendQueryParameter("devicePlatform", credentials.getDevicePlataform());
        builder.appendQueryParameter("udid", credentials.getUdid());
        builder.appendQueryParameter("picApproved", credentials.isPicApproved() ? "1" : "0");

        // Account fields follow the profile fields, and the order of these calls is the order of
        // the final query string.
        builder.appendQueryParameter("username", credentials.getUserName());
        builder.appendQueryParameter("parentEmail", credentials.getParentEmail());
        builder.appendQueryParameter("old_auth_token", credentials.getAuthToken());
        builder.appendQueryParameter("picURL", credentials.getUserProfilePhoto());
        builder.appendQueryParameter("socialToken", credentials.getSocialNetworkToken());

        return AppConfig.getInstance().getRegisterUrl() + builder.build().toString();
    }
}
