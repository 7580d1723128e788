/*
 * Test data: a plan of two figures with two horses each, every horse on a straight of 10 m,
 * saved as a .qpl file.
 */
package de.lormezo.qplan.model;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.File;

public class TestPlan {

    public static QuadrillenPlan zweiFigurenZweiPferde(File datei) {
        QuadrillenPlan qp = new QuadrillenPlan(new Reitbahn(2000, 4000), new ReiterlichesNiveau());
        qp.setTitel("Testquadrille");
        qp.setAuthor("Test Autor");
        qp.setBemerkungen("Eine Bemerkung");
        for (int f = 0; f < 2; f++) {
            Figur figur = new Figur(qp);
            figur.setKommentar("Kommentar " + (f + 1));
            qp.getFiguren().add(figur);
            for (int i = 0; i < 2; i++) {
                Pferd pferd = new Pferd(new Point2D.Double(800 + 400 * i, 3000 - 1000 * f), figur, 270,
                        new PferdUndReiterEinstellungen(i + 1, Color.black));
                pferd.getSpur().appendSpurelement(new GeradeSpurelement(1000, 270, pferd.getSpur()));
                figur.addPferd(pferd);
            }
        }
        qp.setFile(datei);
        qp.saveAsZIP();
        return qp;
    }
}
