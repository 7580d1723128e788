/*
 * Checks that GlobalProperties keeps a changed switch, the save path and the recent files across
 * store() and a new instance. user.home points to a fresh temporary folder during the test, so
 * the user's own settings are untouched.
 */
package de.lormezo.qplan.gui;

import java.io.File;

import junit.framework.TestCase;

public class GlobalPropertiesTest extends TestCase {

	String altesHome;
	File home;

	protected void setUp() throws Exception {
		altesHome = System.getProperty("user.home");
		home = File.createTempFile("qplanhome", "");
		home.delete();
		home.mkdirs();
		System.setProperty("user.home", home.getAbsolutePath());
	}

	protected void tearDown() throws Exception {
		System.setProperty("user.home", altesHome);
	}

	public void testStoreUndNeuLaden() {
		GlobalProperties gp = new GlobalProperties();
		assertTrue(gp.isDesktopZeigeWelcomeScreen());
		gp.setDesktopZeigeWelcomeScreen(false);
		gp.setQuadrillenSavePath(home);
		gp.newLoadFile("/a.qpl");
		gp.newLoadFile("/b.qpl");
		gp.newLoadFile("/a.qpl");
		gp.store();

		GlobalProperties neu = new GlobalProperties();
		assertFalse(neu.isDesktopZeigeWelcomeScreen());
		assertEquals(home.getAbsoluteFile(), neu.getQuadrillenSavePath().getAbsoluteFile());
		assertEquals(2, neu.getLoadFileNames().size());
		assertEquals("/a.qpl", neu.getLoadFileNames().get(0));
		assertEquals("/b.qpl", neu.getLoadFileNames().get(1));
		assertTrue(GlobalProperties.getConfPath().startsWith(home.getAbsolutePath()));
	}
}
