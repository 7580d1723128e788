/*
 * Writes the built-in track library to a file, reads it back through its URL and checks that the
 * entries came back the same, then that the arena size filter narrows the list model.
 */
package de.lormezo.qplan.model;

import java.io.File;

import junit.framework.TestCase;

public class SpurelementeBibliothekTest extends TestCase {

    public void testSpeichernLadenUndFiltern() throws Exception {
        SpurelementeBibliothek standard = new SpurelementeBibliothek();
        standard.laden();
        assertTrue(standard.getSpuren().size() > 0);

        File datei = File.createTempFile("trackbiblio", ".qbl");
        datei.deleteOnExit();
        standard.speichern(datei);

        SpurelementeBibliothek gelesen = new SpurelementeBibliothek();
        gelesen.setUrl(datei.toURI().toURL());
        gelesen.laden();
        assertEquals(standard.getSpuren().size(), gelesen.getSpuren().size());
        for (int i = 0; i < standard.getSpuren().size(); i++) {
            BibliotheksSpur a = (BibliotheksSpur) standard.getSpuren().get(i);
            BibliotheksSpur b = (BibliotheksSpur) gelesen.getSpuren().get(i);
            assertEquals(a.getTitel(), b.getTitel());
            assertEquals(a.getReitbahnGroesseId(), b.getReitbahnGroesseId());
            assertEquals(a.getSpurelemente().size(), b.getSpurelemente().size());
            assertEquals(a.getLaenge(), b.getLaenge(), 0.001);
        }

        // Entries for another arena size drop out; entries for "Alle" stay.
        int alle = gelesen.getSize();
        gelesen.setGroessenIDFilter("20x60m");
        assertTrue(gelesen.getSize() < alle);
        for (int i = 0; i < gelesen.getSize(); i++) {
            String id = ((BibliotheksSpur) gelesen.getElementAt(i)).getReitbahnGroesseId();
            assertTrue(id.equals("20x60m") || id.equals("Alle"));
        }
        gelesen.setGroessenIDFilter("Alle");
        assertEquals(alle, gelesen.getSize());
    }
}
