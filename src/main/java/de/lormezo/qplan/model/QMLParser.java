/*
 * Builds a QuadrillenPlan from a plan XML document as a SAX handler, using static fields to carry
 * state between callbacks and to hand the finished plan to the caller. The order of elements
 * matters: `qplan` stores title, author and comment, and `niveau` creates the level.
 * `dressagerectangle` then creates the plan, which graphics, media, measurement and situation
 * elements all add to. Inside a `situation`, each `horse` becomes the current horse, and the track
 * elements that follow are appended to its track. endElement attaches each finished horse to its
 * situation and applies the collected formation declarations once the situation ends. The fields
 * are static, so values from a previous parse remain until they are overwritten.
 */
package de.lormezo.qplan.model;

import de.lormezo.qplan.gui.EditorCommands;
import de.lormezo.qplan.gui.GlobalProperties;
import de.lormezo.qplan.model.media.MediaFile;
import de.lormezo.qplan.model.media.MediaList;
import de.lormezo.qplan.model.media.MediaPause;
import de.lormezo.qplan.model.springen.HindernisGrafikObjekt;
import de.lormezo.qplan.model.springen.SVGReitbahnGrafikObjekt;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class QMLParser extends DefaultHandler
{

	/**
	 * Held here until `dressagerectangle` copies them into the new plan, so the `qplan` element's
	 * attributes must be read before it.
	 */
	public static String title="";
	public static String author="";
	public static String bemerkungen="";
	/**
	 * Replaced by each `dressagerectangle`; every later element that adds to the plan uses
	 * whichever instance is current.
	 */
	public static QuadrillenPlan qplan;
	public static Figur aktuelleSituation;
	/**
	 * Passed to the plan constructor, so `niveau` must come before `dressagerectangle` or the plan
	 * gets the previous or a null level.
	 */
	public static ReiterlichesNiveau reiterlichesNiveau;
	public static Pferd aktuellesPferd;
	public static FormationenDeklarator aktuellerFormationenDeklarator;
	public static MediaList mediaList;
	StringBuffer textBuffer;
	
	/**
	 * Resolves name against basis and throws SAXException when the canonical result lies outside
	 * basis. Example: basis "/tmp/q/" and name "../x.svg" give "/tmp/x.svg", which does not start
	 * with "/tmp/q/", so the parse aborts. The two strings are concatenated directly, so basis
	 * must already end with a separator.
	 */
	private static File dateiImVerzeichnis(String basis, String name) throws SAXException
	{
		File datei = new File(basis + name);
		try
		{
			String basisPfad = new File(basis).getCanonicalPath();
			// The trailing separator stops a sibling such as "/tmp/qa/f" from passing the prefix
			// test against "/tmp/q".
			if (!basisPfad.endsWith(File.separator))
				basisPfad = basisPfad + File.separator;
			if (!datei.getCanonicalPath().startsWith(basisPfad))
				throw new SAXException("Ungültiger Dateiname: " + name);
		} catch (IOException e)
		{
			// A failed canonicalization is wrapped so that it ends the parse like any other SAX
			// error.
			throw new SAXException(e);
		}
		return datei;
	}
	
	public void startDocument() throws SAXException { }
	public void endDocument() throws SAXException { }
	public void startElement(String namespaceURI,String sName, String qName,	Attributes attrs) throws SAXException
	{
		if (qName.equals("qplan"))
		{
			title=EditorCommands.readFromXML(attrs.getValue("title"));	
			author=EditorCommands.readFromXML(attrs.getValue("author"));
			bemerkungen=EditorCommands.readFromXML(attrs.getValue("comment"));
		}
		if (qName.equals("svggrafik"))
		{
			// The SVG file is looked up inside the temp directory; all numeric attributes below
			// are required, and a missing one throws an uncaught runtime exception that ends the
			// parse.
			SVGReitbahnGrafikObjekt svgg=new SVGReitbahnGrafikObjekt(dateiImVerzeichnis(String.valueOf(GlobalProperties.getTempDir()), attrs.getValue("name")));
			svgg.setBezeichnung(attrs.getValue("comment"));
			svgg.setPositionX(Double.parseDouble(attrs.getValue("positionx")));
			svgg.setPositionY(Double.parseDouble(attrs.getValue("positiony")));
			svgg.setSkaliereX(Double.parseDouble(attrs.getValue("scalex")));
			svgg.setSkaliereY(Double.parseDouble(attrs.getValue("scaley")));
			svgg.setRotation(Double.parseDouble(attrs.getValue("rotate")));
			qplan.getReitbahn().getGrafikObjekte().add(svgg);
		}
		if (qName.equals("hgografik"))
		{
			HindernisGrafikObjekt svgg=new HindernisGrafikObjekt();
			svgg.setType(Integer.parseInt(attrs.getValue("type")));
			svgg.setFarbe1(attrs.getValue("color1"));
			svgg.setFarbe2(attrs.getValue("color2"));
			svgg.setBeschriftung(attrs.getValue("comment"));
			svgg.setPositionX(Double.parseDouble(attrs.getValue("positionx")));
			svgg.setPositionY(Double.parseDouble(attrs.getValue("positiony")));
			svgg.setSkaliereX(Double.parseDouble(attrs.getValue("scalex")));
			svgg.setSkaliereY(Double.parseDouble(attrs.getValue("scaley")));
			svgg.setRotation(Double.parseDouble(attrs.getValue("rotate")));
			svgg.setHoehe(Integer.parseInt(attrs.getValue("height")));
			if (attrs.getValue("spread")!=null) svgg.setWeite(Integer.parseInt(attrs.getValue("spread")));
			svgg.setBreite(Integer.parseInt(attrs.getValue("width")));

			// Called only after type, colours, text and size have all been set, so it works from
			// the final values.
			svgg.reload();
			qplan.getReitbahn().getGrafikObjekte().add(svgg);
		}
		if (qName.equals("medialist"))
		{
			// Replaces the plan's default media list; the later `mediapause` and `mediafile`
			// elements add to this static instance, so `medialist` must come first.
			mediaList = new MediaList();
			qplan.setMediaList(mediaList);
		}
		if (qName.equals("mediapause"))
		{
			mediaList.getMediaList().add(new MediaPause(Double.parseDouble(attrs.getValue("endurance"))));
		}
		if (qName.equals("mediafile"))
		{
			// If the name cannot be read, the error is printed and the file is still added without
			// a name.
			MediaFile mymf = new MediaFile();
			try 
			{
				mymf.setName(EditorCommands.readFromXML(attrs.getValue("name")));
			} catch (Exception e) {e.printStackTrace();}
			mediaList.getMediaList().add(mymf);
		}
		if (qName.equals("measuredata"))
		{
			// Requires the plan to exist already; the horse attribute is the horse number the
			// series belongs to.
			Messreihe mr= new Messreihe(qplan, Integer.parseInt(attrs.getValue("horse")));
			mr.setSollDauerInMsec(Long.parseLong(attrs.getValue("targetEndurance")));
			mr.setStartZeit(Long.parseLong(attrs.getValue("starttime")));
			mr.generateFromCSString(attrs.getValue("values"));
			qplan.getMessreihen().add(mr);

		}
		if (qName.equals("dressagerectangle"))
		{
			// Creates the arena from width and height and uses the level parsed so far.
			qplan = new QuadrillenPlan(new Reitbahn((Integer.parseInt(attrs.getValue("width"))), Integer.parseInt(attrs.getValue("height"))), reiterlichesNiveau);
			qplan.setAuthor(author);
			qplan.setTitel(title);
			qplan.setBemerkungen(bemerkungen);
			// Empties the figure list, so the plan contains only the situations that follow in the
			// file.
			qplan.removeAllSituationen();
		}
		if (qName.equals("niveau"))
		{
			reiterlichesNiveau = new ReiterlichesNiveau();
			reiterlichesNiveau.setAbstand_zu_vordermann(Integer.parseInt(attrs.getValue("gaptofrontman")));
			reiterlichesNiveau.setBreite_pro_pferd(Integer.parseInt(attrs.getValue("gapwidth")));
			reiterlichesNiveau.setRadius_ganzevolte(Integer.parseInt(attrs.getValue("radiusfullvolt")));
			reiterlichesNiveau.setRadius_viertelvolte(Integer.parseInt(attrs.getValue("radiusquartervolt")));
		}
		if (qName.equals("situation"))
		{
			// Each situation is appended to the plan in document order and becomes the target for
			// nested horses, text boxes and flags. A fresh declarator collects this situation's
			// formation data until endElement applies it.
			aktuelleSituation = new Figur(qplan);
			aktuelleSituation.setDauer(Long.parseLong(attrs.getValue("endurance")));
			qplan.getFiguren().add(aktuelleSituation);
			aktuellerFormationenDeklarator = new FormationenDeklarator();
			try 
			{
				aktuelleSituation.setKommentar(EditorCommands.readFromXML(attrs.getValue("comment")));
			} catch (Exception e) {}
		}
		if (qName.equals("combineWithNext"))
		{
			// Empty marker elements act on whichever situation or horse is current, so they must
			// appear inside or after it.
			aktuelleSituation.setKombiniereMitNaechster(true);
		}
		if (qName.equals("backward"))
		{
			aktuellesPferd.setGehtRueckwaerts(true);
		}
		if (qName.equals("horse"))
		{
			// The head point and direction place the horse, and the id becomes its number. Black
			// is only the initial track colour; the `color` attribute replaces it below.
			Point2D.Double kopfPunkt= new Point2D.Double(Double.parseDouble(attrs.getValue("positionx")), Double.parseDouble(attrs.getValue("positiony")));
			aktuellesPferd=new Pferd(kopfPunkt,aktuelleSituation, 
					 Double.parseDouble(attrs.getValue("direction")), 
					 new PferdUndReiterEinstellungen(Integer.parseInt(attrs.getValue("id")),Color.black));			
			aktuellesPferd.setStellungSeitwaerts(Double.parseDouble(attrs.getValue("justification")));
			aktuellesPferd.setBiegung(Double.parseDouble(attrs.getValue("arcradius")));
			aktuellesPferd.setGangartSymbol(Integer.parseInt(attrs.getValue("gait")));
			aktuellesPferd.setTempo(Integer.parseInt(attrs.getValue("tempo")));
			try
			{
				// `normalize` is optional because parseBoolean(null) yields false. A missing
				// `headjustification` makes parseDouble throw, which is swallowed, and normalize
				// has already been applied by then.
				aktuellesPferd.setNormalisierenZulassen(Boolean.parseBoolean(attrs.getValue("normalize")));
				aktuellesPferd.setStellungKopf(Double.parseDouble(attrs.getValue("headjustification")));
			} catch (Exception e) {}
			try
			{
				// A horse without complete formation attributes adds no set; for example, a
				// missing `leadinghorse` makes parseInt throw before addSet is called.
				aktuellerFormationenDeklarator.addSet(Integer.parseInt(attrs.getValue("id")), Integer.parseInt(attrs.getValue("leadinghorse")),
						 Double.parseDouble(attrs.getValue("formationrow")),
						 Double.parseDouble(attrs.getValue("formationcolumn")),
						 Boolean.parseBoolean(attrs.getValue("formationsynchron")),
						 Boolean.parseBoolean(attrs.getValue("formationcomplementary")));
			}catch (Exception e) {}
			try 
			{
				// The colour is an ARGB int. If it is missing, the rider, name and horse colour are
				// skipped and the horse colour falls back to "transparent". For situations with a
				// predecessor, endElement later replaces this whole settings object with the
				// predecessor horse's.
				aktuellesPferd.getPure().setSpurFarbe(new Color(Integer.parseInt(attrs.getValue("color")), true));
				aktuellesPferd.getPure().setReiterName(attrs.getValue("rider"));
				aktuellesPferd.getPure().setPferdeName(attrs.getValue("name"));
				aktuellesPferd.getPure().setPferdeFarbe(attrs.getValue("horsecolor"));
			} catch (Exception e) 
			{ 
				e.printStackTrace();
				aktuellesPferd.getPure().setPferdeFarbe("transparent");
			}
			// Without this, an absent `horsecolor` would be stored as null, because setting it to
			// null throws nothing.
			if (attrs.getValue("horsecolor")==null)
			{
				aktuellesPferd.getPure().setPferdeFarbe("transparent");
			}
		}
		
		if (qName.equals("textbox"))
		{
			// Position and size are required. Colour and the styling block are optional; in the
			// styling block, properties set before the first missing attribute are kept.
			TextBox neuBox = new TextBox(aktuelleSituation);
			neuBox.setText(EditorCommands.readFromXML(attrs.getValue("text")));
			neuBox.setX(Integer.parseInt(attrs.getValue("x")));
			neuBox.setY(Integer.parseInt(attrs.getValue("y")));
			neuBox.setWidth(Integer.parseInt(attrs.getValue("width")));
			neuBox.setHeight(Integer.parseInt(attrs.getValue("height")));
			aktuelleSituation.getTextBoxes().add(neuBox);
			try 
			{
				neuBox.setTextFarbe(new Color(Integer.parseInt(attrs.getValue("color")), true));
			} catch (Exception e) {e.printStackTrace();}
			try
			{
				Font tempFont = new Font(attrs.getValue("fontname"), 
										 Integer.parseInt(attrs.getValue("fontstyle")),
										 Integer.parseInt(attrs.getValue("fontsize")));
				neuBox.setFont(tempFont);
				neuBox.setHintergrundFarbe(new Color(Integer.parseInt(attrs.getValue("background")), true));
				neuBox.setRahmenFarbe(new Color(Integer.parseInt(attrs.getValue("framecolor")), true));
				neuBox.setRahmenDicke(Integer.parseInt(attrs.getValue("frameborder")));
				neuBox.setAbgerundeteEcken(Boolean.parseBoolean(attrs.getValue("roundedcorners")));
				neuBox.setTransparent(Boolean.parseBoolean(attrs.getValue("transparent")));
			} catch (Exception e) {e.printStackTrace();}
		}
		
		if (qName.equals("linetrack"))
		{
			Point2D.Double startPunkt= new Point2D.Double(Double.parseDouble(attrs.getValue("startx")), Double.parseDouble(attrs.getValue("starty")));
			GeradeSpurelement gse = new GeradeSpurelement(Double.parseDouble(attrs.getValue("length")),
					Double.parseDouble(attrs.getValue("direction")),
					aktuellesPferd.getSpur());
			// When the track holds exactly one element, the new straight element takes its place
			// and carries the start point explicitly. Otherwise it is appended, and the track is
			// recalculated after every addition.
			if (aktuellesPferd.getSpur().getSpurelemente().size()==1) // wenn noch kein Spurelement existiert, dann können wir davon ausgehen, dass das erste übergeben
			//wurde und das war nur der Startpunkt...
			{
				gse.setExpliziterStartpunkt(startPunkt);
				aktuellesPferd.getSpur().getSpurelemente().removeAllElements();
				aktuellesPferd.getSpur().getSpurelemente().add(gse);
			}else
				aktuellesPferd.getSpur().appendSpurelement(gse); 
			aktuellesPferd.getSpur().neuBerechnen();
		}
		
		if (qName.equals("turning"))
		{
			Point2D.Double startPunkt= new Point2D.Double(Double.parseDouble(attrs.getValue("startx")), Double.parseDouble(attrs.getValue("starty")));
			// A turn starts at the given point and angle; its angle, radius and duration come from
			// separate attributes.
			HandWendung hw = new HandWendung(aktuellesPferd, Double.parseDouble(attrs.getValue("startangle")),
					aktuellesPferd.getSpur(), startPunkt);
			hw.setWinkel(Double.parseDouble(attrs.getValue("angle")));
			hw.setRadius(Double.parseDouble(attrs.getValue("radius")));
			hw.setDauerInMs(Long.parseLong(attrs.getValue("duration")));
			aktuellesPferd.getSpur().appendSpurelement(hw);
			aktuellesPferd.getSpur().neuBerechnen();
		}

		if (qName.equals("arctrack") || (qName.equals("turningarctrack")))
		{
			Point2D.Double startPunkt= new Point2D.Double(Double.parseDouble(attrs.getValue("startx")), Double.parseDouble(attrs.getValue("starty")));

			ArcSpurelement ase;
			// Both element types share this block; a turn keeps only the sign of the radius.
			if (qName.equals("turningarctrack")) {
				ase= new VorderhandWendung(startPunkt, Double.parseDouble(attrs.getValue("startangle")), aktuellesPferd.getSpur());
				ase.setRadius(Double.parseDouble(attrs.getValue("radius")));
			} else
				ase = new ArcSpurelement(Double.parseDouble(attrs.getValue("radius")),
					startPunkt,
					Double.parseDouble(attrs.getValue("startangle")),
					aktuellesPferd.getSpur());

			ase.setWinkel(Double.parseDouble(attrs.getValue("angle")));

			try
			{
				ase.setPartOfHHW(Boolean.parseBoolean(attrs.getValue("partOfTurning")));
			} catch (Exception e) {}
			
			
			aktuellesPferd.getSpur().appendSpurelement(ase);
			aktuellesPferd.getSpur().neuBerechnen();
		}
		
	}
	
	public void endElement(String namespaceURI,	String sName, String qName)	throws SAXException
	{
		if (qName.equals("horse"))
		{
			// Later situations reuse the same settings object as the same-numbered horse in the
			// previous situation, so the name, rider and colours stay linked across situations.
			if (aktuelleSituation.getVorherigeFigur()!=null) // d.h. ein Vorgänger existiert
			{
				aktuellesPferd.setPure(
						aktuelleSituation.getVorherigeFigur().getPferdMitNummer(aktuellesPferd.getNummer()).getPure());
			}
			// The horse is added only at its end tag, after all its nested track elements have
			// been built.
			aktuelleSituation.addPferd(aktuellesPferd);
		}
		if (qName.equals("situation"))
		{
			
			if (aktuellerFormationenDeklarator.getAnzahlEinzelformationen()>0) // nur wenn es auch wirklich Formationsbefehle gab
			{
				// Existing formations are cleared before the collected ones are applied; this runs
				// at the situation's end tag, when all its horses have been added.
				FormationenDeklarator.loescheAlleFormationenInFigur(aktuelleSituation);
				aktuellerFormationenDeklarator.wendeDichAufFigurAn(aktuelleSituation);
			}
			
		}
	}
	
}
