/*
 * The rule the viewer's music sync rests on: which item of the media list plays at a time, and
 * how far into it. Pauses stand in for files, so no JMF is needed.
 */
package de.lormezo.qplan.model.media;

import junit.framework.TestCase;

public class MediaListTest extends TestCase {

    public void testStueckUndZeitImStueck() {
        MediaList ml = new MediaList();
        ml.getMediaList().add(new MediaPause(10));
        ml.getMediaList().add(new MediaPause(5));
        ml.getMediaList().add(new MediaPause(8));
        // Der Index zählt ab 1; der Viewer zieht 1 ab. Eine Grenze gehört zum früheren Stück.
        assertEquals(1, ml.getMediaIndexAt(10));
        assertEquals(2, ml.getMediaIndexAt(12));
        assertEquals(2.0, ml.getTimeInMediaObjectAt(12), 1e-9);
        assertEquals(-1, ml.getMediaIndexAt(30));
    }
}
