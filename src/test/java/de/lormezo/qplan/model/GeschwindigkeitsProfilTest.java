/*
 * Checks a GeschwindigkeitsProfil loaded from a properties resource on the classpath against fixed
 * expected counts, defaults and values. Each test reads the profile that setUp builds fresh, and
 * main runs the whole suite in the text runner.
 */
package de.lormezo.qplan.model;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * TestFall fuer die Geschwindigkeitsprofilklasse
 */
public class GeschwindigkeitsProfilTest  extends TestCase {
	private GeschwindigkeitsProfil geschwp;
    public GeschwindigkeitsProfilTest(java.lang.String testName) {
        super(testName);
    }


    /**
     * If the resource cannot be read, the error is printed and rethrown, so the test fails here
     * with the real cause.
     */
    protected void setUp() throws Exception {
    	try {
			geschwp = new GeschwindigkeitsProfil
			(this.getClass().getResourceAsStream("/de/lormezo/qplan/conf/vprofiles/eprofile.properties"));
		} catch (Exception e) {
			System.err.println("Kein Geschwindigkeitsprofil gefunden");
			e.printStackTrace();
			throw e;
		}
    }


    public static Test suite() {
        TestSuite suite = new TestSuite(GeschwindigkeitsProfilTest.class);
        return suite;
    }

    public void testGetGangarten() {
    	assertEquals(geschwp.getGangarten().size(), 6);
		System.out.println("testGangarten");
    }

    public void testGetTempi() {
    	assertEquals(geschwp.getTempi().size(), 4);
		System.out.println("testGetTempi");
    }


    public void testGetDefaultGangart() {
    	assertEquals(geschwp.getDefaultGangart(), "Schritt");
		System.out.println("testDefaultGangart");
    }

    public void testGetDefaultTempo() {
    	assertEquals(geschwp.getDefaultTempo(), "Arbeitstempo");
		System.out.println("testDefaultTempo");

    }


    public void testGetGeschwindigkeitInMeterProMinute() {
    	// The result is cast to int before comparing, so any fractional part is dropped and any
    	// value from 450.0 up to just below 451 passes.
    	assertEquals(450, (int)geschwp.getGeschwindigkeitInMeterProMinute(2,3));
		System.out.println("testGetMeterMin");
    }

    public void testVektorLaenge() {
    assertEquals( geschwp.vektorLaenge(1)  ,     50);
	System.out.println("testGetVektorLaenge");  
	
    }

    public void testGetSymbol() {
    assertEquals( geschwp.getSymbol(2)  , 4);
    }


    public static void main(java.lang.String[] argList) {
        TestRunner.run(suite());
    }

}
