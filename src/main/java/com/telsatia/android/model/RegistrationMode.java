/*
 * Registration choices: FACEBOOK, ANONYMOUS or NONE.
 */
package com.telsatia.android.model;

public enum RegistrationMode {

    FACEBOOK, ANONYMOUS, NONE
}
