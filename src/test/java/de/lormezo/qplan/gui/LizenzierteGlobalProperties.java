/*
 * Test code only: settings whose licence flags all answer true, so that tests begin behind the
 * licence check (the program itself never holds a licence: the stand-in accepts none).
 */
package de.lormezo.qplan.gui;

public class LizenzierteGlobalProperties extends GlobalProperties {

    public boolean editorLicenseEnabled() {
        return true;
    }

    public boolean xpackEnabled() {
        return true;
    }

    public boolean multihorseLicenseEnabled() {
        return true;
    }

    public boolean lightLicenseEnabled() {
        return true;
    }
}
