/*
 * Returns a random identifier made of 130 bits from SecureRandom, written in base 13. Its length
 * can vary from call to call.
 */
package com.melrerel.util;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class RandomIdGenerator {

    private static int radix = 13;

    public static String generate() {

        SecureRandom random = new SecureRandom();

        return new BigInteger (130, random).toString(radix);
    }
}
