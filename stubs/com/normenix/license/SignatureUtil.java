/*
 * Stand-in for the signing part of the licence library com.normenix.license, which is not
 * in the tree: it signs nothing.
 */
package com.normenix.license;

public class SignatureUtil {

    public static String sign(String data, byte[] key) {
        throw new UnsupportedOperationException("Die Lizenzbibliothek ist nicht vorhanden: es wird nichts signiert.");
    }
}
