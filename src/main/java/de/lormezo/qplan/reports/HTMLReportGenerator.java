/*
 * Builds a set of linked HTML report pages and image files in an output folder from the plan held
 * by the editor. generate renders each figure off-screen into the pics folder and fills HTML
 * templates read from classpath resources, from a folder chosen by mode. While looping it collects
 * thumbnail and print fragments, which are then spliced into the navigation and print pages. The
 * index, overview and print pages and the CSS file in adds are written after the loop, and an
 * optional analysis goes into the analysis subfolder. The two helper methods read templates as
 * text and write strings to files.
 */
package de.lormezo.qplan.reports;

import de.lormezo.qplan.gui.QuadrillenEditor;
import de.lormezo.qplan.gui.ReitbahnEditorPanel;
import de.lormezo.qplan.gui.tools.StandardDialoge;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.Statistik;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Properties;

/** Erzeugt aus einem QuadrillenPlan-Model verschiedene HTML-Berichte*/
public class HTMLReportGenerator {
	
    /**
     * Supplies the plan, the current arena situation used for rendering, and the parent for error
     * dialogs.
     */
    QuadrillenEditor qe;
    File ausgabeVerzeichnis;
    /**
     * Resolution used for every full-size image export and passed to the template parser;
     * thumbnails always use 100 instead.
     */
    int aufloesung;
    /**
     * Template folder name under htmlreporttemplates. generate rewrites "simple" to "simpleSVG" on
     * this instance when svg is set, and compares the value against complete, server and pda to
     * decide which images are produced.
     */
    String mode;
    /**
     * When true, full-size images are exported rotated by -PI/2, and the PNG plus SVG pair of the
     * complete and server modes is not produced.
     */
    boolean quer;
    boolean svg;
    boolean kueranalyse;
    /**
     * Extension of the main figure image; generate switches it to svg when svg is set, so it only
     * holds the final value once generate has started.
     */
    String picsType = "png";
    
	
    public HTMLReportGenerator(QuadrillenEditor qe, File ausgabeVerzeichnis, int aufloesung, String mode, boolean quer, boolean svg, boolean kueranalyse) {
        this.qe = qe;
        this.ausgabeVerzeichnis = ausgabeVerzeichnis;
        this.aufloesung = aufloesung;
        this.mode = mode;
        this.quer = quer;
        this.svg = svg;
        this.kueranalyse = kueranalyse;
    }	
	
	
    /**
     * Order matters: the figure loop must finish before the navigation and print pages are built,
     * because those pages consume the thumbnailInsert and printInsert fragments the loop collects.
     * pjd receives progress as the fraction i/size of figures processed. analyseProperties is only
     * used when kueranalyse is set.
     */
    public void generate(ProgressJDialog pjd, Properties analyseProperties) {	
        // Verwende fuer SVG einen speziellen Vorlagen-Ordner
        if (mode.equals("simple") && svg)
            mode = "simpleSVG";
        // Setze den Bildtyp, PNG oder SVG
        if (svg)
            picsType = "svg";
        // Basisstring, verweist auf Ressourcen-Verzeichnis
        String baseString = "/de/lormezo/qplan/reports/htmlreporttemplates/" + mode + "/";
        
	// Pics- und Adds-Verzeichnis anlegen
        File picsFile = new File(ausgabeVerzeichnis.getAbsolutePath() + System.getProperty("file.separator") + "pics");
        File addsFile = new File(ausgabeVerzeichnis.getAbsolutePath() + System.getProperty("file.separator") + "adds");

        // mkdir returns false rather than throwing when the folder already exists, so repeated
        // runs into the same folder go on and overwrite. It creates only the last level, so
        // ausgabeVerzeichnis itself must already exist.
        try {picsFile.mkdir();}
        catch (Exception e) {e.printStackTrace();}

        try {addsFile.mkdir();}
        catch (Exception e) {e.printStackTrace();}
			
	// A separate panel is built on the current situation, so figures can be rendered to files
	// without changing the editor's visible arena.
	ReitbahnEditorPanel rep = new ReitbahnEditorPanel(qe.getReitbahnPanel().getSituation(), qe);
        QuadrillenPlan qplan =  qe.getQuadrillenPlan();
        // These are accumulated once per written figure: one thumbnail entry for navigation.html
        // and one print block for print.html.
        StringBuffer thumbnailInsert = new StringBuffer();
        StringBuffer printInsert = new StringBuffer();
        String thumbnailTemplate = getResourceContentAsString(""+baseString+"thumbnail.html");
        String horseInfoTemplate = getResourceContentAsString(""+baseString+"horseinfoperfigur.html");
        String printTemplate = getResourceContentAsString(""+baseString+"printperfigur.html");
        
	// Laufende Nummer
        int zaehler = 1;
        // zaehler counts only the figures actually written, so file names stay consecutive. For
        // figures A (combined with next), B and C, the loop skips A and writes B as figur1 and C
        // as figur2, while i still runs over all three.
        for (int i = 0;i<qplan.getFiguren().size(); i++) {
            // Setze die Figur-Nummer im Dialog
            Figur situation = (Figur)qplan.getFiguren().get(i);
            pjd.update((double) i/qplan.getFiguren().size(),  "Generiere Figur "+(i+1)+" von "+qplan.getFiguren().size());
            // A figure flagged to be combined with the next one gets no page, image or thumbnail
            // of its own.
            if (!situation.isKombiniereMitNaechster()) {
                // The render panel is pointed at this figure before any of the export calls below.
                rep.setSituation(situation);
                rep.repaint();
                File bildFile = new File(picsFile+System.getProperty("file.separator")+"figur"+zaehler+"."+picsType);
                File thumbnailFile = new File(picsFile+System.getProperty("file.separator")+"thumbfigur"+zaehler+".png");
                    
                // Loesche evtl. vorhandenes Bild
                if (bildFile.exists())
                    bildFile.delete();
                
                // Loeschen des Bildes  und des Thumbnails
                File pf = new File(picsFile+System.getProperty("file.separator")+"figur"+zaehler+".png");
                File sf = new File(picsFile+System.getProperty("file.separator")+"figur"+zaehler+".svg");
                // Both the PNG and the SVG variant are removed regardless of the format about to
                // be written, so switching formats leaves no stale image of the other type.
                if (pf.exists())
                    pf.delete();
                if (sf.exists())
                    sf.delete();
                if (thumbnailFile.exists()) 
                    thumbnailFile.delete();
                    
                // Any export failure shows a single could-not-write dialog naming bildFile, even
                // if another file failed. The loop then still goes on to build the HTML for this
                // figure.
                try {
                    if (!quer) {
                        // The complete and server modes get both a PNG and an SVG of each figure;
                        // other modes get only the type in picsType.
                        if (mode.equals("complete") || mode.equals("server")) {
                            rep.speichereAlsBild(pf,"png",aufloesung,0);
                            rep.speichereAlsBild(sf,"svg",aufloesung,0);
                        } else {
                            rep.speichereAlsBild(bildFile, picsType, aufloesung, 0);
                        }
                        // Erzeuge auch ein Thumbnail fuer das Navigationsframe
                        if (!mode.equals("pda"))  {
                            // Thumbnails are always PNG at resolution 100, and the pda mode gets
                            // none.
                            rep.speichereAlsBild(thumbnailFile, "png", 100, 0);
                        }			 	    
                    } else {
                        // Landscape output rotates the full image by a quarter turn (-PI/2), while
                        // the thumbnail stays unrotated.
                        rep.speichereAlsBild(bildFile, picsType, aufloesung, -Math.PI/2);
                        if (!mode.equals("pda")) 
                            rep.speichereAlsBild(thumbnailFile, "png", 100, 0);
                    }
                } 
                catch (Exception e){StandardDialoge.dateiKannNichtSchreibenDialog(bildFile, qe);}
                        
                // The single-figure template is read again for every figure, whereas the other
                // templates are read only once before the loop.
                String einzelFigurHTML = getResourceContentAsString(""+baseString+"figur.html");
                String res = CascadingReportParser.parseFigur(einzelFigurHTML, situation, aufloesung);
                thumbnailInsert.append(CascadingReportParser.parseFigur(thumbnailTemplate, situation, aufloesung));
                String printRes = CascadingReportParser.parseFigur(printTemplate, situation, aufloesung);
                // The per-horse fragments are built once and then inserted into both the single
                // page and the print block through the #HORSEINFOPERFIGUR# placeholder.
                StringBuffer horseInfoInsert = new StringBuffer();
                for (int j = 0; j < situation.getPferde().size(); j++)
                    horseInfoInsert.append(CascadingReportParser.parsePferd(horseInfoTemplate, (Pferd)situation.getPferde().get(j), aufloesung));
                res = res.replace("#HORSEINFOPERFIGUR#", horseInfoInsert.toString());
                printRes = printRes.replace("#HORSEINFOPERFIGUR#", horseInfoInsert.toString());
                    
                // Erzeuge Einzelseite
                File figurHTMLFile = new File(ausgabeVerzeichnis.getAbsolutePath()+System.getProperty("file.separator")+"figur"+zaehler+".html");
                if (figurHTMLFile.exists())
                    figurHTMLFile.delete();
                    
                saveStringToFile(figurHTMLFile, res);
                // zaehler advances only after the page is written, which keeps the page, image and
                // thumbnail names of this figure aligned.
                zaehler++;
                printInsert.append(printRes);
            }
        }
            
            
        // Erzeuge Navigationsseite
        File navigationHTMLFile = new File(ausgabeVerzeichnis.getAbsolutePath()+System.getProperty("file.separator")+"navigation.html");
        String navigationHTMLString = getResourceContentAsString(""+baseString+"navigation.html");
        // navigation.html receives all collected thumbnail fragments in place of #THUMBNAILS#, and
        // only then the plan-wide fields.
        navigationHTMLString = navigationHTMLString.replace("#THUMBNAILS#", thumbnailInsert.toString());
        navigationHTMLString = CascadingReportParser.parseQuadrillenPlan(navigationHTMLString, qplan);
        saveStringToFile(navigationHTMLFile, navigationHTMLString);
            
        // Erzeuge Index-Seite
        File indexHTMLFile = new File(ausgabeVerzeichnis.getAbsolutePath()+System.getProperty("file.separator")+"index.html");
        String indexHTMLString =  getResourceContentAsString(""+baseString+"index.html");
        indexHTMLString = CascadingReportParser.parseQuadrillenPlan(indexHTMLString, qplan);
        saveStringToFile(indexHTMLFile, indexHTMLString);
            
        // Erzeuge Overview-Seite
        File overviewHTMLFile = new File(ausgabeVerzeichnis.getAbsolutePath()+System.getProperty("file.separator")+"overview.html");
        String overviewHTMLString = getResourceContentAsString(""+baseString+"overview.html");
            
        // Line breaks in the remarks become <br> only while the overview is parsed, and are turned
        // back right afterwards so the model keeps plain text.
        String bemerkungen = qplan.getBemerkungen();
        qplan.setBemerkungen( bemerkungen.replaceAll("\n", "<br>"));
        overviewHTMLString = CascadingReportParser.parseQuadrillenPlan(overviewHTMLString, qplan);	
        qplan.setBemerkungen( bemerkungen);
            
            
        // With the analysis on, the overview links to analysis/analysis.html, which
        // statistik.speichern writes below; otherwise the placeholder is simply removed.
        if (kueranalyse && qplan.getFiguren().size() > 0) {
            overviewHTMLString = overviewHTMLString.replaceAll("#NAMEDLINKTOKUERSTATISTIK#", "<a href=\"analysis/analysis.html\">K&uuml;ranalyse und -statistik </a>");
            Statistik statistik = new Statistik();
            pjd.update(0.99, "Anaylse und Statistik erstellen.");
            statistik.setProperties(analyseProperties);
            statistik.setInternalUrls(false);
            // The horse list comes from the first figure, so this branch needs at least one figure
            // in the plan, or get(0) throws.
            statistik.berechne(qplan, qplan.getFiguren(), ((Figur)qplan.getFiguren().get(0)).getPferde());
            statistik.speichern(new File(ausgabeVerzeichnis.getAbsolutePath()+System.getProperty("file.separator")+"analysis"));	    	    
        } else {
            overviewHTMLString = overviewHTMLString.replaceAll("#NAMEDLINKTOKUERSTATISTIK#", "");
        }
            
        saveStringToFile(overviewHTMLFile, overviewHTMLString);
            
        // Erzeuge Drucken-Seite
        File printHTMLFile = new File(ausgabeVerzeichnis.getAbsolutePath()+System.getProperty("file.separator")+"print.html");
        String printHTMLString = getResourceContentAsString(""+baseString+"print.html");
        printHTMLString = printHTMLString.replace("#PRINTPERFIGUR#", printInsert.toString());
        // This is the same temporary newline conversion as for the overview page.
        bemerkungen = qplan.getBemerkungen();
        qplan.setBemerkungen( bemerkungen.replaceAll("\n", "<br>"));
        printHTMLString = CascadingReportParser.parseQuadrillenPlan(printHTMLString, qplan);
        qplan.setBemerkungen( bemerkungen);
        saveStringToFile(printHTMLFile, printHTMLString);
            
        // Schreibe CSS-Datei
        saveStringToFile(new File(addsFile.getAbsolutePath()+System.getProperty("file.separator")+"report.css"), getResourceContentAsString(""+baseString+"adds/report.css"));
		
    }
	
	
    /**
     * Writes the string with the platform default encoding and replaces any existing content.
     * Errors are only printed, so the caller cannot tell whether the file was written.
     */
    public void saveStringToFile(File file, String string) {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(string.getBytes());
        } catch (Exception e) { e.printStackTrace();}
    }
	
    /**
     * Reads a classpath resource byte by byte, writing each byte as one char, and stops at the
     * first value that is not positive: -1 at end of stream, or a zero byte. If the resource is
     * missing, the stream is null; the resulting exception is caught and printed, and the empty
     * text read so far is returned.
     */
    public String getResourceContentAsString(String  classname) {
        StringWriter sw = new StringWriter();
        // Starts at 1 only so that the loop is entered at least once.
        int charCode = 1;
        try (InputStream is = getClass().getResourceAsStream(classname)) {
            while (charCode > 0 ) {
                charCode = is.read();
                if (charCode > 0)
                    sw.write(charCode);
            }
        } catch (Exception e) { e.printStackTrace();}
        return sw.getBuffer().toString();
    }
}
