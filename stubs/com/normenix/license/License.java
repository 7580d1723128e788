/*
 * Stand-in for the licence library com.normenix.license, which is not in the tree.
 * It holds licence features as text but issues and verifies no licence: create() refuses,
 * and isValid() is false for every licence, so every licence flag of the program stays off.
 */
package com.normenix.license;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

public class License {

    private final Properties features = new Properties();
    private String expiration;
    private String signature;

    public static License newLicense() {
        return new License();
    }

    /** Reads the features of a licence file (key=value lines). */
    public static License load(File file) throws IOException {
        License license = new License();
        InputStream in = new FileInputStream(file);
        try {
            license.features.load(in);
        } finally {
            in.close();
        }
        license.expiration = (String) license.features.remove("expiration");
        license.signature = (String) license.features.remove("signature");
        return license;
    }

    public void setFeature(String name, String value) {
        features.setProperty(name, value);
    }

    public String getFeature(String name) {
        return features.getProperty(name);
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /** The licence data that a signature covers: the features in name order, then the expiration. */
    public String format() {
        StringBuffer sb = new StringBuffer();
        for (Iterator it = new TreeSet(features.keySet()).iterator(); it.hasNext();) {
            String name = (String) it.next();
            sb.append(name).append('=').append(features.getProperty(name)).append('\n');
        }
        return sb.append("expiration=").append(expiration).append('\n').toString();
    }

    /** The stand-in verifies no signature, so no licence is ever valid. */
    public boolean isValid() {
        return false;
    }

    /** The stand-in issues no licence. */
    public void create() {
        throw new UnsupportedOperationException("Die Lizenzbibliothek ist nicht vorhanden: es wird keine Lizenz erzeugt.");
    }
}
