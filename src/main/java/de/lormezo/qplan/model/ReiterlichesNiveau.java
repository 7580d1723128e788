/*
 * Holds the spacing parameters of a riding level: width per horse, quarter- and full-volte radii,
 * and distance to the horse in front, with defaults 120, 250, 420 and 240. Reitbahn uses the width
 * per horse as its track spacing and the quarter-volte radius as its corner radius.
 */
package de.lormezo.qplan.model;

public class ReiterlichesNiveau {

    /**
     * Breite pro Pferd in cm
     */
    private int breite_pro_pferd = 120;

    /**
     * Also the corner radius of every track in Reitbahn.berechneHufschlaege, so changing it
     * changes how many tracks fit.
     */
    private int radius_viertelvolte = 250;
    private int radius_ganzevolte = 420;
    private int abstand_zu_vordermann = 240;

    /**
     * Writes one self-closing niveau element with the values as stored; no range is checked
     * anywhere here.
     */
    public String writeXML() {
        String retval;
        retval = "<niveau gaptofrontman=\""
                + this.getAbstand_zu_vordermann()
                + "\" gapwidth=\""
                + this.getBreite_pro_pferd()
                + "\" radiusfullvolt=\""
                + this.radius_ganzevolte
                + "\" radiusquartervolt=\""
                + this.radius_viertelvolte
                + "\" />";
        return retval;
    }

    public int getBreite_pro_pferd() {
        return breite_pro_pferd;
    }

    public void setBreite_pro_pferd(int breite_pro_pferd) {
        this.breite_pro_pferd = breite_pro_pferd;
    }

    public int getRadius_viertelvolte() {
        return radius_viertelvolte;
    }

    public void setRadius_viertelvolte(int radius_viertelvolte) {
        this.radius_viertelvolte = radius_viertelvolte;
    }

    public int getRadius_ganzevolte() {
        return radius_ganzevolte;
    }

    public void setRadius_ganzevolte(int radius_ganzevolte) {
        this.radius_ganzevolte = radius_ganzevolte;
    }

    public int getAbstand_zu_vordermann() {
        return abstand_zu_vordermann;
    }

    public void setAbstand_zu_vordermann(int abstand_zu_vordermann) {
        this.abstand_zu_vordermann = abstand_zu_vordermann;
    }
}
