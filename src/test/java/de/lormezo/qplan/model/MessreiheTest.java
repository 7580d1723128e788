/*
 * The rules a measurement series rests on: a time of the measured ride maps onto the plan's
 * timeline element by element, and each measured element is judged against the plan before it
 * may change the speed profile.
 */
package de.lormezo.qplan.model;

import de.lormezo.qplan.gui.MessreihenAkzeptierenTableModel;

import java.io.File;
import java.util.Vector;

import junit.framework.TestCase;

public class MessreiheTest extends TestCase {

    QuadrillenPlan qp;
    long d;

    protected void setUp() throws Exception {
        File plan = File.createTempFile("messreihe", ".qpl");
        qp = TestPlan.zweiFigurenZweiPferde(plan);
        plan.delete();
        qp.alleSpurenNeuBerechnen();
        d = ((Figur) qp.getFiguren().get(0)).getIdealDauerInMsec();
    }

    /** A series of horse 1 whose two elements took the given times. */
    Messreihe messreihe(long erste, long zweite) {
        return messreihe(1, erste, zweite);
    }

    Messreihe messreihe(int pferd, long erste, long zweite) {
        Vector start = new Vector(), ende = new Vector();
        start.add(new Long(1));
        ende.add(new Long(1 + erste));
        start.add(new Long(1 + erste));
        ende.add(new Long(1 + erste + zweite));
        Messreihe mr = new Messreihe(qp, pferd);
        mr.generateFromVectors(start, ende);
        return mr;
    }

    public void testMesszeitAufPlanzeit() {
        // Die erste Figur doppelt so lang geritten, die zweite halb so lang
        Messreihe mr = messreihe(2 * d, d / 2);
        assertEquals(d / 2, mr.translateFromMessreiheToPlanTime(d));
        assertEquals(d + d / 2, mr.translateFromMessreiheToPlanTime(2 * d + d / 4), 1);
    }

    public void testMesszeitAufPlanzeitZweitesPferd() {
        Messreihe mr = messreihe(2, 2 * d, d / 2);
        assertEquals(d / 2, mr.translateFromMessreiheToPlanTime(d));
    }

    public void testErgaenzenAddiertImProfil() {
        GeschwindigkeitsProfil gp = qp.getGeschwindigkeitsProfil();
        Pferd pferd = ((Figur) qp.getFiguren().get(0)).getPferdMitNummer(1);
        int tempo = pferd.getTempo(), gangart = gp.getGangart(pferd.getGangartSymbol());
        double strecke = gp.getStreckeAt(tempo, gangart), zeit = gp.getZeitAt(tempo, gangart);
        // beide Elemente passen (100 %) und bleiben "Ergänzen": 2 x 10 m in 2 x d ms kommen hinzu
        gp.wendeProfilAn(new MessreihenAkzeptierenTableModel(messreihe(d, d), null));
        assertEquals(strecke + 20, gp.getStreckeAt(tempo, gangart), 1e-6);
        assertEquals(zeit + 2 * d, gp.getZeitAt(tempo, gangart), 1e-6);
    }

    public void testMessungGegenPlanBeurteilt() {
        // passend (100 %) bleibt "Ergänzen"; dreimal so lang (33 %) wird nicht verwendet
        MessreihenAkzeptierenTableModel matm = new MessreihenAkzeptierenTableModel(messreihe(d, 3 * d), null);
        assertEquals(MessreihenAkzeptierenTableModel.ERGAENZEN, matm.getSpurelementAkzeptieren().get(0));
        assertEquals(MessreihenAkzeptierenTableModel.NICHTVERWENDEN, matm.getSpurelementAkzeptieren().get(1));
    }
}
