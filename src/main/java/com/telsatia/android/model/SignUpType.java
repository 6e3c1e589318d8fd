/*
 * Serializable sign-up kinds: ANONYMOUS, FACEBOOK or TWITTER.
 */
package com.telsatia.android.model;

import java.io.Serializable;

public enum SignUpType implements Serializable {
    ANONYMOUS, FACEBOOK, TWITTER
}
