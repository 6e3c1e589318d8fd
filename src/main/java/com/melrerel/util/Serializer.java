/*
 * Turns a Serializable object into a string of lowercase letters. Java serialization writes the
 * object to bytes, and each byte becomes two letters. A null input gives an empty string, and any
 * failure is rethrown as an IOException carrying the original message.
 */
package com.melrerel.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Serializer {

    public static String serialize(Serializable serializable) throws IOException {
        if (serializable == null) {
            return "";
        }

        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream so = new ObjectOutputStream(bo);
            so.writeObject(serializable);
            so.close();
            byte[] objBytes = bo.toByteArray();
            return bytesToLetters(objBytes);
        } catch (Exception e) {
            throw new IOException("Serialization error: " + e.getMessage());
        }
    }
    
    public static String bytesToLetters(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i) {
            // each half byte becomes a letter from 'a' to 'p'
            sb.append((char) (((bytes[i] >> 4) & 0x0F) + 97));
            sb.append((char) ((bytes[i] & 0x0F) + 97));
        }

        return sb.toString();
    }
}
