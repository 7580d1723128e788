/*
 * Static helpers that turn editor events and menu actions into changes on a quadrille plan, mostly
 * by wrapping the change in a command and handing it to the editor's CommandCentral. Key and mouse
 * handlers read and update the selection state kept on ReitbahnEditorPanel (selected horse, track
 * element, text box and object type), so later handlers act on what earlier ones selected. Loading
 * reads a zip archive whose XML part is parsed into the static QMLParser.qplan, which is then
 * completed and returned. The load wrappers build an editor, viewer, trainer or statistics frame
 * on top of it, and refreshAll recomputes and redraws the plan after larger changes.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.commands.CommandCentral;
import de.lormezo.qplan.commands.FigurNeuEinfuegenCommand;
import de.lormezo.qplan.commands.FigurenAusschneidenCommand;
import de.lormezo.qplan.commands.FigurenEinfuegenCommand;
import de.lormezo.qplan.commands.GeradeEinfuegenCommand;
import de.lormezo.qplan.commands.HandWendungAnfuegenCommand;
import de.lormezo.qplan.commands.PferdNeuCommand;
import de.lormezo.qplan.commands.QPlanSpeichernCommand;
import de.lormezo.qplan.commands.SpurEinfuegenCommand;
import de.lormezo.qplan.commands.SpurelementLoeschenCommand;
import de.lormezo.qplan.commands.TextBoxBearbeitenCommand;
import de.lormezo.qplan.commands.TextBoxNeuCommandMitDialog;
import de.lormezo.qplan.commands.VolteAnfuegenCommand;
import de.lormezo.qplan.gui.tools.StandardDialoge;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.FormationenDeklarator;
import de.lormezo.qplan.model.GeschwindigkeitsProfil;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.QMLParser;
import de.lormezo.qplan.model.QPLFileFilter;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.ReiterlichesNiveau;
import de.lormezo.qplan.model.Spur;
import de.lormezo.qplan.model.Spurelement;
import de.lormezo.qplan.model.TextBox;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * Holds no state of its own; every method is static and works only through the plan, editor and
 * panel passed in.
 */
public class EditorCommands {

    /**
     * Hands the whole volte to a VolteAnfuegenCommand, so it runs through CommandCentral like the
     * other edits; a negative radius is passed on unchanged and is what the Left key uses.
     */
    public static void spurelementVolteAnfuegen(Pferd pferd, int radius, int pwinkel, ReitbahnEditorPanel reitbahnPanel) {
        VolteAnfuegenCommand vac = new VolteAnfuegenCommand(pferd, radius, pwinkel, reitbahnPanel);
        reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(vac);
    }

    /**
     * Appends a turn after the last element of the horse's track, with signed size +1.0 when
     * rechtsUm is true and -1.0 when it is false.
     */
    public static void spurelementVHWAnfuegen(Pferd pferd, int pwinkel, ReitbahnEditorPanel reitbahnPanel, boolean rechtsUm) {
        Spurelement letztesele = pferd.getSpur().getLetztesSpurelement();
        int vz = 1;
        if (rechtsUm == false) {
            vz = -1;
        }
        HandWendungAnfuegenCommand hwac = new HandWendungAnfuegenCommand(pferd.getSpur(), letztesele, pwinkel, vz * 1.0, reitbahnPanel);
        reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(hwac);
    }

    /**
     * Same as spurelementVHWAnfuegen except the signed size is the horse's length, e.g. length 3
     * with rechtsUm false gives -3.0.
     */
    public static void spurelementHHWAnfuegen(Pferd pferd, int pwinkel, ReitbahnEditorPanel reitbahnPanel, boolean rechtsUm) {
        Spurelement letztesele = pferd.getSpur().getLetztesSpurelement();
        int vz = 1;
        if (rechtsUm == false) {
            vz = -1;
        }
        HandWendungAnfuegenCommand hwac = new HandWendungAnfuegenCommand(pferd.getSpur(), letztesele, pwinkel, vz * pferd.getLaenge(), reitbahnPanel);
        reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(hwac);
    }

    /**
     * The cast means parent must be a QuadrillenPlanerDesktop, or a ClassCastException is thrown
     * before any file is read.
     */
    public static QuadrillenEditor laden(File file, JFrame parent) {
        QuadrillenPlan qplan = laden(file, ((QuadrillenPlanerDesktop) parent).getGlobalProperties());
        if (qplan == null) {
            return null;
        }
        QuadrillenEditor qe = new QuadrillenEditor(parent, qplan);
        // An editor refused by the licence check holds no plan.
        if (qe.getQuadrillenPlan() == null) {
            return null;
        }
        if (qe != null) {
            // Shows the plan's first figure, so a loaded plan is expected to contain at least one
            // figure.
            qe.getReitbahnPanel().setSituation((Figur) qe.getQuadrillenPlan().getFiguren().firstElement());
            // Full recompute and redraw, so the editor opens with horses, tracks and simulation
            // data in a consistent state.
            refreshAll(qe);
        }
        return qe;
    }

    /**
     * Like ladenInQT and ladenInAnalysis, it computes tracks and then simulation data before the
     * frame is built, because none of these frames runs refreshAll.
     */
    public static QuadrillenViewer ladenInQV(File file, JFrame parent) {
        QuadrillenPlan qplan = laden(file, ((QuadrillenPlanerDesktop) parent).getGlobalProperties());
        if (qplan == null) {
            return null;
        }
        qplan.alleSpurenNeuBerechnen();
        qplan.berechneQuickSimulationDaten();
        try {
            QuadrillenViewer qe = new QuadrillenViewer(qplan, (QuadrillenPlanerDesktop) parent);
            return qe;
        } catch (NoClassDefFoundError e) {
            StandardDialoge.keinJMF(parent);
            return null;
        }
    }

    public static QuadrillenTrainer ladenInQT(File file, JFrame parent) {
        QuadrillenPlan qplan = laden(file, ((QuadrillenPlanerDesktop) parent).getGlobalProperties());
        if (qplan == null) {
            return null;
        }
        qplan.alleSpurenNeuBerechnen();
        qplan.berechneQuickSimulationDaten();
        QuadrillenTrainer qe = new QuadrillenTrainer(qplan, (QuadrillenPlanerDesktop) parent, 1);
        // A trainer refused by the licence check has disposed itself.
        if (qe.isClosed()) {
            return null;
        }
        return qe;
    }

    public static StatistikJInternalFrame ladenInAnalysis(File file, JFrame parent) {
        QuadrillenPlan qplan = laden(file, ((QuadrillenPlanerDesktop) parent).getGlobalProperties());
        if (qplan == null) {
            return null;
        }
        qplan.alleSpurenNeuBerechnen();
        qplan.berechneQuickSimulationDaten();
        StatistikJInternalFrame sji = new StatistikJInternalFrame(qplan, (QuadrillenPlanerDesktop) parent);
        return sji;
    }

    /**
     * Missing horses are added first, so the track and simulation recompute after it covers every
     * horse present. Horse number 1 of the panel's current figure then becomes the selection, and
     * the redraw and panel refreshes come last so they show the recomputed data.
     */
    public static void refreshAll(QuadrillenEditor qe) {
        QuadrillenPlan qplan = qe.getQuadrillenPlan();
        qplan.fehlendePferdeErgaenzen();
        qplan.alleSpurenNeuBerechnen();
        qplan.berechneQuickSimulationDaten();
        qe.getReitbahnPanel().setSelektiertesPferd(qe.getReitbahnPanel().getFigur().getPferdMitNummer(1));
        qe.zeichneAlleFigurenNeu();
        qe.refreshSituationenValues();
        qe.repaintReitbahn();
        qe.refreshTabbedPane();
    }

    /**
     * Opens the plan file with the stream positioned at the named entry; a file without that entry
     * is no plan and cannot be loaded.
     */
    static ZipInputStream eintragOeffnen(File zipfile, String name) throws IOException {
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipfile));
        ZipEntry entry = zis.getNextEntry();
        while (entry != null && !entry.getName().equals(name)) {
            entry = zis.getNextEntry();
        }
        if (entry == null) {
            zis.close();
            throw new IOException(name + " fehlt");
        }
        return zis;
    }

    /**
     * ZipInputStream only reads forward, so the archive is opened once to extract everything and
     * reopened from the start for each named entry (plan.xml, vprofile.dat, gui.config). The parsed
     * plan lives in the static QMLParser.qplan, and later steps add to that object. Caught errors
     * are logged, and IO failures also show a dialog; the method then returns null. The gp
     * parameter is not read here.
     */
    public static QuadrillenPlan laden(File zipfile, GlobalProperties gp) {
        ZipInputStream zis = null;
        QMLParser qmlParser = new QMLParser();
        QuadrillenPlan geladen = null;
        try {
            // Extracts every entry into the temp directory, using the entry name as the file name,
            // before plan.xml is parsed, since the parser looks up the SVG graphics there.
            zis = new ZipInputStream(new FileInputStream(zipfile));
            ZipEntry ze = zis.getNextEntry();
            while (ze != null) {
                // The name is appended by string concatenation, so the target lands inside the
                // temp directory only when getTempDir ends with a path separator.
                File zielDatei = new File(GlobalProperties.getTempDir() + ze.getName());
                // Eintraege, die ausserhalb des Temp-Verzeichnisses landen wuerden, ueberspringen
                if (!zielDatei.getCanonicalPath().startsWith(new File(GlobalProperties.getTempDir()).getCanonicalPath())) {
                    ze = zis.getNextEntry();
                    continue;
                }
                FileOutputStream fos = new FileOutputStream(zielDatei);
                try {
                int bytes_read;
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the current entry, not at the end of the archive,
                // so this loop copies exactly one entry; getNextEntry then moves on.
                while ((bytes_read = zis.read(buffer)) != -1) {
                    fos.write(buffer, 0, bytes_read);
                }
                ze = zis.getNextEntry();
                fos.flush();
                } finally {
                    fos.close();
                }
            }
            zis.close();

            zis = eintragOeffnen(zipfile, "plan.xml");
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Keine externen Entitaeten aus der Plandatei aufloesen
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser saxParser = factory.newSAXParser();
            // The parser is the SAX handler; parsing fills QMLParser.qplan, which the following
            // steps depend on.
            saxParser.parse(zis, qmlParser);
            // Closing the zip stream also closes the FileInputStream under it.
            zis.close();

            zis = eintragOeffnen(zipfile, "vprofile.dat");
            // The speed profile is read directly from the stream positioned at vprofile.dat, so it
            // only sees that entry's bytes.
            QMLParser.qplan.setGeschwindigkeitsProfil(new GeschwindigkeitsProfil(zis));
            QMLParser.qplan.setFile(zipfile);
            zis.close();

            zis = eintragOeffnen(zipfile, "gui.config");
            GuiProperties guiProperties = new GuiProperties();
            guiProperties.load(zis);
            QMLParser.qplan.setGuiProperties(guiProperties);
            zis.close();

            geladen = QMLParser.qplan;
        } catch (ParserConfigurationException ex) {
            Logger.getLogger("de.lormezo.qplan.gui.EditorCommands").error(ex.toString());
        } catch (SAXException ex) {
            Logger.getLogger("de.lormezo.qplan.gui.EditorCommands").error(ex.toString());
        } catch (FileNotFoundException ex) {
            Logger.getLogger("de.lormezo.qplan.gui.EditorCommands").warn(ex.toString());
            StandardDialoge.dateiKannNichtLadenDialog(zipfile, null);
        } catch (IOException ex) {
            Logger.getLogger("de.lormezo.qplan.gui.EditorCommands").warn(ex.toString());
            StandardDialoge.dateiKannNichtLadenDialog(zipfile, null);
        } finally {
            // Runs on both success and error paths; on success the stream has already been closed
            // once.
            try {
                if (zis != null) {
                    zis.close();
                }
            } catch (IOException ex) {
                Logger.getLogger("de.lormezo.qplan.gui.EditorCommands").error("Konnte Zipstream nicht schliessen.");
            }
        }
        return geladen;
    }

    /**
     * A text box hit takes priority: the first box containing the point is opened for editing and
     * the method returns without touching any horse. Otherwise every horse is deselected and
     * tested against the point. Only a horse whose marking is 6 and that has no lead horse becomes
     * the selection. Because the loop does not stop, the last matching horse wins.
     */
    public static void mouseClicked(MouseEvent evt, Figur situation, ReitbahnEditorPanel reitbahnPanel) {
        Point evtPoint = reitbahnPanel.mouseToReitbahnCoord(evt);
        //Wenn auf Box geklickt wurde
        for (int i = 0; i < situation.getTextBoxes().size(); i++) {
            if (((TextBox) situation.getTextBoxes().get(i)).contains(evtPoint)) {
                TextBox neuBox = (TextBox) situation.getTextBoxes().get(i);
                //Bearbeite die Box
                reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(new TextBoxBearbeitenCommand(neuBox, i, situation, reitbahnPanel));
                //Es wurde eine Box selektiert
                reitbahnPanel.setSelektierterObjektTyp(1);
                return;
            }
        }
        //Es wurde kein Box selektiert
        reitbahnPanel.setSelektierterObjektTyp(0);

        //Wenn auf figur geklickt wurde
        //Markiere Figur, wenn geklickt
        reitbahnPanel.markiere(evt);
        //Durchsuche die Pferde nach Markierten Objekten
        for (int i = 0; i < situation.getPferde().size(); i++) {
            Pferd testpferd = (Pferd) situation.getPferde().get(i);
            testpferd.setSelektiert(false);
            testpferd.markierePunkt(evtPoint);
            //Falls bei dem Pferd ein Spurelement gefunden wurde
            if (testpferd.getMarkierung() == 6 && testpferd.getLeitPferd() == null) {
                reitbahnPanel.setSelektiertesPferd(testpferd);
                testpferd.setSelektiert(true);
                reitbahnPanel.setSelektiertesSpurelement(testpferd.getMarkiertesSpurelement());
                //Aktualisiere das ganze rest
                reitbahnPanel.getQuadrillenEditor().repaintReitbahn();
                reitbahnPanel.getQuadrillenEditor().refreshTabbedPane();

                // The selection is set again after the repaint and tab refresh. The selected track
                // element is then flagged, which assumes the horse's marked element was not null.
                reitbahnPanel.setSelektiertesPferd(testpferd);
                testpferd.setSelektiert(true);
                reitbahnPanel.getSelektiertesSpurelement().setSelektiert(true);
            }
        }
    }

    /**
     * Aktionen wenn auf den Speichern Knopf gedrückt wird.
     */
    public static void speichern(QuadrillenEditor qe) {
        if ((qe.getQuadrillenPlan().getFile() != null) && (qe.getQuadrillenPlan().getFile().exists())) {
            qe.getCommandCentral().execute(new QPlanSpeichernCommand(qe.getQuadrillenPlan(), qe.getQuadrillenPlan().getFile()));
            qe.enableSpeichernMenuItem(true);
        } else {
            speichernUnter(qe);
        }
    }
    /**
     * Aktionen wenn auf den Speichern Unter Knopf gedrückt wird
     **/
    public static void speichernUnter(QuadrillenEditor qe) {
        // Resetting the filters leaves the QPL filter as the only choice offered.
        JFileChooser jfc = new JFileChooser();
        jfc.resetChoosableFileFilters();
        jfc.setFileFilter(new QPLFileFilter());

        QuadrillenPlan qplan = qe.getQuadrillenPlan();

        if (qplan.getFile() != null) {
            jfc.setSelectedFile(qplan.getFile());
        } else {
            jfc.setSelectedFile(new File("quadrille.qpl"));
        }

        int retVal = jfc.showDialog(qe.getParent(), "Speichern");
        if (retVal == JFileChooser.APPROVE_OPTION) {
            // The extension test ignores case, so "PLAN.QPL" is kept as is, while "plan" becomes
            // "plan.qpl".
            if (!jfc.getSelectedFile().getAbsolutePath().toUpperCase().endsWith(".QPL")) {
                jfc.setSelectedFile(new File(jfc.getSelectedFile().getAbsolutePath() + ".qpl"));
            }

            if (jfc.getSelectedFile().exists()) {
                // Declining the overwrite leaves the file, the global properties and the menu
                // state untouched.
                boolean ueberschreiben = StandardDialoge.dateiUeberschreibenFragezeichen(jfc.getSelectedFile(), qe);
                if (!ueberschreiben) {
                    return;
                }
            }
            File saveFile = new File(jfc.getSelectedFile().getAbsolutePath());
            try {
                // A failure here is only printed; the save command below still runs with the same
                // file.
                saveFile.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            qe.getCommandCentral().execute(new QPlanSpeichernCommand(qe.getQuadrillenPlan(), saveFile));
            // Records the chosen path with newLoadFile and, further down, remembers its folder as
            // the save path for later dialogs.
            qe.getQuadrillenPlanerDesktop().getGlobalProperties().newLoadFile(jfc.getSelectedFile().getAbsolutePath());
            qe.enableSpeichernMenuItem(true);
            ((QuadrillenPlanerDesktop) qe.getParentJFrame()).getGlobalProperties().setQuadrillenSavePath(jfc.getSelectedFile().getParentFile());
        }
    }

    /**
     * Branch order matters. Delete and F5 return at once. An Alt combination sets the selected
     * horse's gait symbol and then continues. Ctrl combinations return before digit selection and
     * the final refresh. Shift plus an arrow moves 100 units of track between the selected horse's
     * track and the following track. Plain keys draw with the keyboard. Digits 1 to 9 then pick a
     * horse, and the panel is refreshed at the end.
     */
    public static void keyPressed(KeyEvent evt, Figur situation, ReitbahnEditorPanel reitbahnPanel) {
        if (evt.getKeyCode() == KeyEvent.VK_DELETE) { //Entferne gewählte SpurElement, wenn Taste "DELETE" gedrückt wurde.
            loescheSpurelement(reitbahnPanel);
            return;
        }

        if (evt.getKeyCode() == KeyEvent.VK_F5) { //Refresh beim druecken von F5
            refreshAll(reitbahnPanel.getQuadrillenEditor());
            return;
        }
        //Ändere den Gang des selektierten Pferdes/Spuren... über ALT+Key
        if (evt.isAltDown() == true) {
            // The Alt branch assumes a horse is selected.
            switch (evt.getKeyCode()) {
                case KeyEvent.VK_H:
                    reitbahnPanel.getSelektiertesPferd().setGangartSymbol(1); //Addiere Halten auf das Pferd
                    break;
                case KeyEvent.VK_L:
                    reitbahnPanel.getSelektiertesPferd().setGangartSymbol(5); //Addiere letzter Sprung auf das Pferd
                    break;
                case KeyEvent.VK_R:
                    reitbahnPanel.getSelektiertesPferd().setGangartSymbol(4); //Addiere Rückwärts auf das Pferd
                    break;
                case KeyEvent.VK_S:
                    reitbahnPanel.getSelektiertesPferd().setGangartSymbol(2); //Addiere Schritt auf das Pferd
                    break;
                case KeyEvent.VK_T:
                    reitbahnPanel.getSelektiertesPferd().setGangartSymbol(3); //Addiere Trab auf das Pferd
                    break;
            }
            reitbahnPanel.refreshTabbedPane();
        }

        if (evt.isControlDown()) { // Wenn CTRL gedrueckt wurde

            if (evt.getKeyCode() == KeyEvent.VK_N) {//Fuege neue Figur ein, wenn STRG+N gedrückt wurde
                neueFigurEinfuegen(reitbahnPanel.getQuadrillenEditor().getQuadrillenPlan(), reitbahnPanel.getSituation(), reitbahnPanel);
            }
            if (evt.getKeyCode() == KeyEvent.VK_T) {//Fuege neue TextBox ein, wenn STRG+T gedrückt wurde
                neueTextBox(reitbahnPanel.getSituation(), reitbahnPanel);
            }
            if (evt.getKeyCode() == KeyEvent.VK_P) { //Fuege neues Pferd ein, wenn STRG+P gedrückt wurde
                ReiterlichesNiveau rn = reitbahnPanel.getQuadrillenEditor().getQuadrillenPlan().getReiterlichesNiveau();
                //Erzeuge neuen Command
                reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(new PferdNeuCommand(new Point2D.Double(reitbahnPanel.getReitbahn().getAbstandBande() + rn.getBreite_pro_pferd() * reitbahnPanel.getSituation().getPferde().size(),
                        reitbahnPanel.getReitbahn().getHoehe() / 2), reitbahnPanel.getQuadrillenEditor()));

                //Aktualisiere das ganze rest
                refreshAll(reitbahnPanel.getQuadrillenEditor());
            }

            // Returning here skips the Shift, plain-key and digit handling and the final refresh
            // for every Ctrl combination; N and P refresh on their own.
            return;
        }
        if (evt.isShiftDown()) { //Wenn SHIFT gedrueckt wurde

            //Schiebe Element der Spur ab
            if (evt.getKeyCode() == KeyEvent.VK_RIGHT && reitbahnPanel.getSelektiertesPferd() != null && reitbahnPanel.getSelektiertesPferd().getSpur().getNachfolgendeSpur() != null
                    && reitbahnPanel.getSelektiertesPferd().getSpur().getNachfolgendeSpur().getLaenge() > 100) {
                Spur myspur = reitbahnPanel.getSelektiertesPferd().getSpur();
                myspur.spurEndeAnbauen(myspur.getNachfolgendeSpur().spurAnfangAbknabbern(100));
                myspur.neuBerechnen();
                reitbahnPanel.getSelektiertesPferd().normalisiereNachSpur();
                reitbahnPanel.getSelektiertesPferd().updateKruppenPunkt();
                reitbahnPanel.getQuadrillenEditor().zeichneAlleFigurenNeu();
            }
            //Schiebe Element wieder dran
            if (evt.getKeyCode() == KeyEvent.VK_LEFT && reitbahnPanel.getSelektiertesPferd() != null && reitbahnPanel.getSelektiertesPferd().getSpur().getNachfolgendeSpur() != null
                    && reitbahnPanel.getSelektiertesPferd().getSpur().getLaenge() > 100) {
                Spur myspur = reitbahnPanel.getSelektiertesPferd().getSpur();
                myspur.getNachfolgendeSpur().spurAnfangAnbauen(myspur.spurEndeAbknabbern(100));
                myspur.neuBerechnen();
                reitbahnPanel.getSelektiertesPferd().normalisiereNachSpur();
                reitbahnPanel.getSelektiertesPferd().updateKruppenPunkt();
                reitbahnPanel.getQuadrillenEditor().zeichneAlleFigurenNeu();
            }
        } else { //ELSE Wenn nur eine Taste gedrueckt wurde.
            //Beginn: Zeichnen mit Tastatur falls Pferd selektiert ist
            if (reitbahnPanel.getSelektiertesPferd() != null) {

                //Gerade einfuegen, wenn rauf gedrückt wurde
                if (evt.getKeyCode() == KeyEvent.VK_UP) { //Rauf
                    GeradeEinfuegenCommand gac = new GeradeEinfuegenCommand(reitbahnPanel.getSelektiertesPferd(),reitbahnPanel);
                    reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(gac);
                }

                //Volte nach rechts anfuegen, wenn  rechts gedrückt wurde
                if (evt.getKeyCode() == KeyEvent.VK_RIGHT) { //Rechts
                    // A right quarter volte is widened by the lead horse's rightmost formation
                    // column plus 1. For example, radius_viertelvolte 5 and maximalColumn 2 give 5
                    // + 1 + 2 = 8. Any exception while building the formation falls back to the
                    // plain radius.
                    int radius;
                    try {
                        //Hole den Erzeugten Formationen Deklarator
                        radius = reitbahnPanel.getSelektiertesPferd().getFigur().getQuadrillenPlan().getReiterlichesNiveau().getRadius_viertelvolte() + 1 + (int) FormationenDeklarator.erzeugeFormationenDeklaratorVonFigur(reitbahnPanel.getSelektiertesPferd().getFigur()).getEinzelFormationFuerLeitpferd(reitbahnPanel.getSelektiertesPferd().getNummer()).maximalColumn();
                    } catch (Exception e) {
                        radius = reitbahnPanel.getSelektiertesPferd().getFigur().getQuadrillenPlan().getReiterlichesNiveau().getRadius_viertelvolte();
                    }
                    spurelementVolteAnfuegen(reitbahnPanel.getSelektiertesPferd(), radius, 90, reitbahnPanel);
                }
                //Volte nach links anfuegen, wenn links gedrückt wurde
                if (evt.getKeyCode() == KeyEvent.VK_LEFT) { //Links
                    // The left turn mirrors the right one: the radius is negated, and
                    // minimalColumn is subtracted instead of maximalColumn being added. The
                    // negative sign is what selects the left direction.
                    int radius;
                    try {
                        radius = -reitbahnPanel.getSelektiertesPferd().getFigur().getQuadrillenPlan().getReiterlichesNiveau().getRadius_viertelvolte() - 1 - (int) FormationenDeklarator.erzeugeFormationenDeklaratorVonFigur(reitbahnPanel.getSelektiertesPferd().getFigur()).getEinzelFormationFuerLeitpferd(reitbahnPanel.getSelektiertesPferd().getNummer()).minimalColumn();
                    } catch (Exception e) {
                        radius = -reitbahnPanel.getSelektiertesPferd().getFigur().getQuadrillenPlan().getReiterlichesNiveau().getRadius_viertelvolte();
                    }
                    spurelementVolteAnfuegen(reitbahnPanel.getSelektiertesPferd(), radius, 90, reitbahnPanel);
                }

                // After a lead horse's track changes, its shadow horses are recomputed so they
                // follow the new track.
                if (reitbahnPanel.getSelektiertesPferd().isLeitpferd()) {
                    reitbahnPanel.getSelektiertesPferd().schattenPferdeBerechnen();
                }
            }
        }

        //Wenn auf die Tasten Zahl1-Zahl9 gedrückt wurde, dann waehle entsprechendes Pferd an
        if (evt.getKeyCode() > KeyEvent.VK_0 && evt.getKeyCode() < KeyEvent.VK_9 + 1) {
            Pferd tempPferd = reitbahnPanel.getSelektiertesPferd();
            try {
                reitbahnPanel.setSelektiertesPferd((Pferd) situation.getPferde().get(evt.getKeyCode() - KeyEvent.VK_0 - 1));
                ((Pferd) situation.getPferde().get(evt.getKeyCode() - KeyEvent.VK_0 - 1)).setSelektiert(true);
            } catch (Exception e) {
                reitbahnPanel.setSelektiertesPferd(tempPferd);
                if (tempPferd != null) {
                    tempPferd.setSelektiert(true);
                }
            }
        }

        //Aktualisiere das Tabellpanel rechts, es könnte ja diese veraendert sein... und z.b. die Nummer des Pferdes umgearbeted...
        reitbahnPanel.getQuadrillenEditor().refreshTabbedPane();
        reitbahnPanel.getQuadrillenEditor().repaintReitbahn();
    }

    /**
     * Führe einen Befehl aus, der eine neue Textbox einfügt
     */
    public static void neueTextBox(Figur situation, ReitbahnEditorPanel reitbahnPanel) {
        reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(new TextBoxNeuCommandMitDialog(situation, reitbahnPanel));
    }



    /**
     * Druckt das Panel
     */
    public static void drucke(ReitbahnEditorPanel reitbahnPanel) {
        reitbahnPanel.druckeDich();
    }

    /**
     * Deletes the given element through CommandCentral, whether or not it is the panel's current
     * selection.
     */
    public static void loescheSpurelement(ReitbahnEditorPanel reitbahnPanel, Spurelement spurelement) {
        CommandCentral cc = reitbahnPanel.getQuadrillenEditor().getCommandCentral();
        cc.execute(new SpurelementLoeschenCommand(reitbahnPanel, spurelement));
    }

    /**
     * Basismethode um ein SpurElement zu löschen
     */
    public static void loescheSpurelement(ReitbahnEditorPanel reitbahnPanel) {
        // With no selected element, the last element of the selected horse's track is deleted.
        // When that is null too, nothing is executed.
        Spurelement se = reitbahnPanel.getSelektiertesSpurelement();
        if (se == null && reitbahnPanel.getSelektiertesPferd() != null) {
            se = reitbahnPanel.getSelektiertesPferd().getSpur().getLetztesSpurelement();
        }
        if (se != null) {
            CommandCentral cc = reitbahnPanel.getQuadrillenEditor().getCommandCentral();
            cc.execute(new SpurelementLoeschenCommand(reitbahnPanel, se));
        }
    }

    /**
     * Text boxes are handled first. A box under the pointer becomes the selected box with object
     * type 1, and the selected box is asked to follow the drag once per loop pass. As soon as it
     * reports true, the method returns and horse tracks are left alone. Otherwise the drag goes to
     * the selected horse's track.
     */
    public static void mouseDragged(MouseEvent evt, Figur situation, ReitbahnEditorPanel reitbahnPanel) {
        //Hole aktuelle Koordinaten
        Point mypoint = reitbahnPanel.mouseToReitbahnCoord(evt);
        //Iteriere über alle TextBoxen
        for (int i = 0; i < situation.getTextBoxes().size(); i++) {
            //Wenn ein Box getroffen wurde: setze sie auf Selektiert
            if (((TextBox) situation.getTextBoxes().get(i)).contains(mypoint)) {
                reitbahnPanel.setSelektierterObjektTyp(1);
                TextBox myTextBox = (TextBox) situation.getTextBoxes().get(i);
                reitbahnPanel.setSelektierteTextBox(myTextBox);
            }
            //Wenn Box selektiert ist, setze die Position der Box auf Neue Koordinaten
            if (reitbahnPanel.getSelektierteTextBox() != null && reitbahnPanel.getSelektierterObjektTyp() == 1) {
                TextBox myTextBox = reitbahnPanel.getSelektierteTextBox();
                if (myTextBox.reagiereAufMausDrag(mypoint, reitbahnPanel.getQuadrillenEditor().getCommandCentral()) == true) {
                    return;
                }
            }
        }

        //Man muss das Pferd kennen, das selektiert ist um seine Spur zu aendern
        Pferd testpferd = reitbahnPanel.getSelektiertesPferd();
        //Wenn es ein Pferd gibt
        if (testpferd != null) {

            // A horse not yet marked (marking 0) is tested against the current point first, so a
            // drag can start without a prior click.
            if (testpferd.getMarkierung() == 0) {
                testpferd.markierePunkt(mypoint);
            }

            //Wird das Pferd verändert?
            if (testpferd.getMarkierung() == 6
                    || testpferd.getMarkierung() == 1) {

                // Only markings 6 and 1 let the drag reshape the track; the panel's drag mode
                // decides how the track responds.
                testpferd.getSpur().reagiereAufDragEvent(mypoint, reitbahnPanel.getDragModus(), true, true, reitbahnPanel.getQuadrillenEditor().getCommandCentral());

                // The horse is realigned to its track only when its sideways position is 0, so a
                // horse set sideways keeps that position during the drag.
                if (testpferd.getStellungSeitwaerts() == 0) {
                    testpferd.normalisiereNachSpur();
                }
                try {
                    reitbahnPanel.getQuadrillenEditor().getSelektiertesPferdJPanel().refresh();
                } catch (Exception e) {
                    System.err.println("selektiertesPferdJpanel not found");
                }
            }

            if (testpferd.isLeitpferd()) {
                testpferd.schattenPferdeBerechnen();
            }

            //Wenn ein Spurelement markiert ist, dann selektiere es!
            try {
                reitbahnPanel.setSelektiertesSpurelement(testpferd.getMarkiertesSpurelement());
            } catch (NullPointerException npe) {
                testpferd.setMarkiertesSpurelement(testpferd.getSpur().getLetztesSpurelement());
                reitbahnPanel.setSelektiertesSpurelement(testpferd.getMarkiertesSpurelement());
            }


        }



    }

    /**
     * Führt den Befehl aus der Spur einzufügen
     *
     */
    public static void spurEinfuegen(ReitbahnEditorPanel reitbahnPanel) {
        // Runs the insert command on the selected horse's track, then updates the croup point and
        // realigns the horse so its drawing matches the changed track.
        reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(new SpurEinfuegenCommand(reitbahnPanel.getSelektiertesPferd().getSpur(),reitbahnPanel.getQuadrillenEditor().getCommandCentral()));
        reitbahnPanel.getSelektiertesPferd().updateKruppenPunkt();
        reitbahnPanel.getSelektiertesPferd().normalisiereNachSpur();
        reitbahnPanel.repaint();
    }

    /**
     * The figure range and its removal are handled entirely by FigurenAusschneidenCommand.
     */
    public static void schneideFigurenAus(int vonFigurIndex, int bisFigurIndex, QuadrillenPlan qplan, QuadrillenEditor qe) {
        qe.getCommandCentral().execute(new FigurenAusschneidenCommand(vonFigurIndex, bisFigurIndex, qplan, qe));
    }

    public static void neueFigurEinfuegen(QuadrillenPlan qplan, Figur vorgaengerSituation, ReitbahnEditorPanel rep) {
        // Refreshes the whole editor after inserting, because the new figure affects horses,
        // tracks and the displayed situation.
        rep.getQuadrillenEditor().getCommandCentral().execute(new FigurNeuEinfuegenCommand(qplan, vorgaengerSituation, rep));
        refreshAll(rep.getQuadrillenEditor());
    }

    /**
     * pfigurenCacheVector holds the figures to insert after nachFigurIndex; interpreting it is
     * left to FigurenEinfuegenCommand.
     */
    public static void figurenEinfuegen(Vector pfigurenCacheVector, int nachFigurIndex, QuadrillenEditor qe) {
        qe.getCommandCentral().execute(new FigurenEinfuegenCommand(pfigurenCacheVector, nachFigurIndex, qe));
    }

    /**
     * Escapes & as &amp; and replaces newline, double quote, <, > and / with # tokens so the text
     * can sit inside XML without those characters. For example, a<b/c becomes a#STHAN#b#SLASH#c.
     * None of the patterns contain regex metacharacters, so replaceAll matches them literally.
     */
    public static String writeToXML(String text) {
        return text.replaceAll("&", "&amp;").replaceAll("\n", "#NEWLINE#").replaceAll("\"", "#QUOTE#").replaceAll("<", "#STHAN#").replaceAll(">", "#GTHAN#").replaceAll("/", "#SLASH#");
    }

    /** Escapes &, ", < and > as XML entities, for attribute values that are read back without readFromXML. */
    public static String xmlEscape(String s) {
        if (s == null) return null;
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Reverses writeToXML token by token. Text that already contained a token such as #QUOTE#
     * before writing comes back as the character itself.
     */
    public static String readFromXML(String text) {
        return text.replaceAll("#NEWLINE#", "\n").replaceAll("#QUOTE#", "\"").replaceAll("#STHAN#", "<").replaceAll("#GTHAN#", ">").replaceAll("#SLASH#", "/");
    }
}
