/*
 * Runs smoke tests on one Pferd, built afresh before each test at point (50, 50) in a new figure
 * and plan, with number 1 and a black track. The tests check the XML start tag, that drawing into
 * a window does not throw, and that normalisiereNachSpur runs.
 */
package de.lormezo.qplan.model;

import de.lormezo.qplan.gui.EditorCommands;
import de.lormezo.qplan.gui.GlobalProperties;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.io.File;

import javax.swing.JFrame;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * a test of Pferde
 */
public class PferdTest  extends TestCase {
	
	public static Pferd testpferd;
    public PferdTest(java.lang.String testName) {
        super(testName);
    }


    protected void setUp() throws Exception {
    	testpferd =   new Pferd (
    			new Point2D.Double(50, 50),
				new Figur(
						new QuadrillenPlan
						( new Reitbahn(2000, 4000),
				         new ReiterlichesNiveau())),
				0,
				new PferdUndReiterEinstellungen(1, Color.black));
    }


    protected void tearDown() throws Exception {
    	testpferd = null;
    }


    public static Test suite() {
        TestSuite suite = new TestSuite(PferdTest.class);
        return suite;
    }

    public void testWriteXML() {
    	System.out.println("testWriteXML");
    	String checkString = testpferd.writeXML();
    	assertTrue(checkString.startsWith("<horse"));
    }


    /**
     * Needs a display: the window is shown so that getGraphics can supply a Graphics2D, and it is
     * disposed of afterwards.
     */
    public void testZeichneDich() {
    	JFrame testframe = null;
    	System.out.println("testZeichenDich");
    	try {
			testframe = new JFrame();
			testframe.setVisible(true);
			
    	} catch (Exception e) {
    	}
    	testpferd.zeichneDich( (Graphics2D)testframe.getGraphics(),false);
    	testframe.dispose();
    }


    /** Horse and rider names with quote, ampersand and angle brackets survive saving and loading. */
    public void testNamenMitSonderzeichenGespeichertUndGeladen() throws Exception {
        File datei = File.createTempFile("pferd", ".qpl");
        datei.deleteOnExit();
        QuadrillenPlan qp = TestPlan.zweiFigurenZweiPferde(datei);
        PferdUndReiterEinstellungen pure = ((Figur) qp.getFiguren().get(0)).getPferdMitNummer(1).getPure();
        pure.setPferdeName("Max & \"Moritz\"");
        pure.setReiterName("<Anna>");
        qp.saveAsZIP();
        pure = ((Figur) EditorCommands.laden(datei, (GlobalProperties) null).getFiguren().get(0)).getPferdMitNummer(1).getPure();
        assertEquals("Max & \"Moritz\"", pure.getPferdeName());
        assertEquals("<Anna>", pure.getReiterName());
    }


    public void testNormalisiereNachSpur() {
		System.out.println("testNormalisierieNachSpur");
		// Passes as long as no exception is thrown; the result itself is not checked.
		testpferd.normalisiereNachSpur();
    }

 


    public static void main(java.lang.String[] argList) {
        TestRunner.run(suite());
    }

}
