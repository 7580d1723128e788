/*
 * Checks the straight-arc-straight path sections that First animates: a section whose arc
 * lies ahead of the start and behind the end is possible and has a finite length, one whose
 * start would have to ride backwards is marked impossible.
 */
package de.selvevex.java.quadrillentest;

import junit.framework.TestCase;

import de.selvevex.java.geometry.Point;
import de.selvevex.java.geometry.Vec;

public class AbschnittGKGTest extends TestCase {

    public AbschnittGKGTest(String testName) {
        super(testName);
    }

    public void testPossibleAndImpossibleSection() {
        HorsePos von = new HorsePos(new Point(0, 0), new Vec(1, 0));
        AbschnittGKG vorwaerts = AbschnittGKG.create(von, new HorsePos(new Point(1000, 1000), new Vec(0, 1)), 1);
        vorwaerts.calculate();
        assertTrue(vorwaerts.isPossible());
        assertTrue(vorwaerts.length() > 2000 && vorwaerts.length() < Double.POSITIVE_INFINITY);

        AbschnittGKG rueckwaerts = AbschnittGKG.create(von, new HorsePos(new Point(-1000, 1000), new Vec(0, 1)), 1);
        rueckwaerts.calculate();
        assertFalse(rueckwaerts.isPossible());
        assertEquals(Double.POSITIVE_INFINITY, rueckwaerts.length(), 0);
    }
}
