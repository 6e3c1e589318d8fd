/*
 * Outcome carried by LoginResponse.result: ERROR or SUCCESS.
 */
package com.telsatia.android.model;

public enum SignUpResult {

    ERROR, SUCCESS
}
