/*
 * Holds the display settings for a riding-arena view in two forms that are kept in step. One form
 * is the typed fields read through the getters; the other is the string entries of the inherited
 * Properties table, which is what gets stored and loaded. Every setter writes both its field and
 * its key. The constructor seeds the table from the field defaults, and load parses the table back
 * into the fields. clone rebuilds a copy through the setters, and getHorseSVG parses horse
 * pictures from classpath resources.
 */
package de.lormezo.qplan.gui;

import java.awt.Color;
import java.io.InputStream;
import java.util.Properties;

import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.svg.SVGDocument;

/**
 * Each setting has a field, a fixed key, and matching lines in the constructor, load and clone. A
 * new setting needs all four, or it will be missing after a store and load round trip or after a
 * clone.
 */
public class GuiProperties extends Properties {
	/**
	 * Field initializers run before this body, so each key gets the field's default. Storing a
	 * fresh instance therefore writes a complete set of keys.
	 */
	public GuiProperties() {
		super.setProperty("REITBAHN_ZEICHNE_HUFSCHLAG", Boolean.toString(reitbahnZeichneHufschlag));
		super.setProperty("REITBAHN_ZEICHNE_SYSTEMATISCHE_BBZ", Boolean.toString(reitbahnZeichneSystematischeBBZ));
		super.setProperty("REITBAHN_ZEICHNE_LINIEN", Boolean.toString(reitbahnZeichneLinien));
		super.setProperty("REITBAHN_ZEICHNE_KLASSISCHE_BBZ", Boolean.toString(reitbahnZeichneKlassischeBBZ));
		super.setProperty("REITBAHN_ZEICHNE_INNENLIEGENDE_BBZ", Boolean.toString(reitbahnZeichneInnenliegendeBBZ));
		super.setProperty("REITBAHN_ZEICHNE_RAHMEN", Boolean.toString(reitbahnZeichneRahmen));
		// Colors are stored as the signed decimal of getRGB(), which includes the alpha byte. For
		// example, Color.orange (255, 200, 0, opaque) is 0xFFFFC800, stored as "-14336".
		super.setProperty("REITBAHN_FARBE_HUFSCHLAG", "" + reitbahnFarbeHufschlag.getRGB());
		super.setProperty("REITBAHN_FARBE_5MLINIEN", "" + reitbahnFarbe5mLinien.getRGB());
		super.setProperty("REITBAHN_FARBE_KLASSISCHE_BBZ", "" + reitbahnFarbeKlassischeBBZ.getRGB());
		super.setProperty("REITBAHN_FARBE_SYSTEMATISCHE_BBZ", "" + reitbahnFarbeSystematischeBBZ.getRGB());
		super.setProperty("REITBAHN_FARBE_RAHMEN", "" + reitbahnFarbeRahmen.getRGB());
		super.setProperty("REITBAHN_ZEICHNE_TEXTBOXES", Boolean.toString(reitbahnZeichneTextBoxes));
		super.setProperty("REITBAHN_ZEICHNE_WARNUNGEN", Boolean.toString(reitbahnZeichneWarnungen));
		super.setProperty("SPUR_SCHWEIF_LAENGE_MSEC", spurSchweifLaengeInMsec + "");
		super.setProperty("SPUR_PUNKT_GROESSE", spurPunktGroesse + "");
		super.setProperty("BLAUER_PUNKT_ANZEIGEN", blauerPunktAnzeigen + "");
		super.setProperty("PFEILNOTATION_PFERD", Boolean.toString(pfeilNotationPferd));
		super.setProperty("STILNOTATION_PFERD", Boolean.toString(stilisierteNotationPferd));
		super.setProperty("NUMMER_PFERD", Boolean.toString(nummerPferd));
	}

	@Override
	public void load(InputStream inputStream) {
		try {
			// Properties.load adds to the existing table. Keys absent from the stream keep the
			// constructor defaults, so the parsing below always finds a value for them. A read
			// failure is only printed, and the parsing still runs on whatever the table then
			// holds.
			super.load(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Boolean.parseBoolean yields true only for "true" in any case; any other text becomes
		// false. These parses sit outside a try, so a non-numeric color entry throws
		// NumberFormatException out of load. The fields assigned before it keep their new values,
		// and the later ones keep their old ones.
		reitbahnZeichneHufschlag = Boolean.parseBoolean(getProperty("REITBAHN_ZEICHNE_HUFSCHLAG"));
		// new Color(int, true) reads all 32 bits as ARGB, so the alpha byte is kept. For
		// "-14336" this gives back red 255, green 200, blue 0, opaque.
		reitbahnFarbe5mLinien = new Color(Integer.parseInt(getProperty("REITBAHN_FARBE_5MLINIEN")), true);
		reitbahnFarbeHufschlag = new Color(Integer.parseInt(getProperty("REITBAHN_FARBE_HUFSCHLAG")), true);
		reitbahnFarbeKlassischeBBZ = new Color(Integer.parseInt(getProperty("REITBAHN_FARBE_KLASSISCHE_BBZ")), true);
		reitbahnFarbeRahmen = new Color(Integer.parseInt(getProperty("REITBAHN_FARBE_RAHMEN")), true);
		reitbahnFarbeSystematischeBBZ = new Color(Integer.parseInt(getProperty("REITBAHN_FARBE_SYSTEMATISCHE_BBZ")), true);
		reitbahnZeichneKlassischeBBZ = Boolean.parseBoolean(getProperty("REITBAHN_ZEICHNE_KLASSISCHE_BBZ"));
		reitbahnZeichneLinien = Boolean.parseBoolean(getProperty("REITBAHN_ZEICHNE_LINIEN"));
		reitbahnZeichneRahmen = Boolean.parseBoolean(getProperty("REITBAHN_ZEICHNE_RAHMEN"));
		reitbahnZeichneSystematischeBBZ = Boolean.parseBoolean(getProperty("REITBAHN_ZEICHNE_SYSTEMATISCHE_BBZ"));
		reitbahnZeichneTextBoxes = Boolean.parseBoolean(getProperty("REITBAHN_ZEICHNE_TEXTBOXES"));
		reitbahnZeichneWarnungen = Boolean.parseBoolean(getProperty("REITBAHN_ZEICHNE_WARNUNGEN"));
		reitbahnZeichneInnenliegendeBBZ = Boolean.parseBoolean(getProperty("REITBAHN_ZEICHNE_INNENLIEGENDE_BBZ"));

		// Inside this try, parsing stops at the first bad entry. For example, a non-numeric
		// SPUR_PUNKT_GROESSE leaves all five of these settings at their previous values, and the
		// exception is only printed.
		try {
			spurPunktGroesse = Integer.parseInt(getProperty("SPUR_PUNKT_GROESSE"));
			spurSchweifLaengeInMsec = Integer.parseInt(getProperty("SPUR_SCHWEIF_LAENGE_MSEC"));
			blauerPunktAnzeigen = Boolean.parseBoolean(getProperty("BLAUER_PUNKT_ANZEIGEN"));
			// These three go through their setters, so the table entry is rewritten in normalized
			// form ("TRUE" becomes "true"). The assignments above leave the raw text in the table.
			setPfeilNotationPferd(Boolean.parseBoolean(getProperty("PFEILNOTATION_PFERD")));
			setStilisierteNotationPferd(Boolean.parseBoolean(getProperty("STILNOTATION_PFERD")));
			setNummerPferd(Boolean.parseBoolean(getProperty("NUMMER_PFERD")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The initial values of these fields are the defaults that the constructor copies into the
	 * table.
	 */
	private boolean reitbahnZeichneHufschlag = true;

	public boolean isReitbahnZeichneHufschlag() {
		return reitbahnZeichneHufschlag;
	}

	public void setReitbahnZeichneHufschlag(boolean reitbahnZeichneHufschlag) {
		this.reitbahnZeichneHufschlag = reitbahnZeichneHufschlag;
		super.setProperty("REITBAHN_ZEICHNE_HUFSCHLAG", Boolean.toString(reitbahnZeichneHufschlag));
	}

	private boolean reitbahnZeichneSystematischeBBZ = false;

	public boolean isReitbahnZeichneSystematischeBBZ() {
		return reitbahnZeichneSystematischeBBZ;
	}

	public void setReitbahnZeichneSystematischeBBZ(boolean reitbahnZeichneSystematischeBBZ) {
		this.reitbahnZeichneSystematischeBBZ = reitbahnZeichneSystematischeBBZ;
		super.setProperty("REITBAHN_ZEICHNE_SYSTEMATISCHE_BBZ",
				Boolean.toString(reitbahnZeichneSystematischeBBZ));
	}

	private boolean reitbahnZeichneLinien = true;

	public boolean isReitbahnZeichneLinien() {
		return reitbahnZeichneLinien;
	}

	public void setReitbahnZeichneLinien(boolean reitbahnZeichneLinien) {
		this.reitbahnZeichneLinien = reitbahnZeichneLinien;
		super.setProperty("REITBAHN_ZEICHNE_LINIEN", Boolean.toString(reitbahnZeichneLinien));
	}

	private boolean reitbahnZeichneKlassischeBBZ = true;

	public boolean isReitbahnZeichneKlassischeBBZ() {
		return reitbahnZeichneKlassischeBBZ;
	}

	public void setReitbahnZeichneKlassischeBBZ(boolean reitbahnZeichneKlassischeBBZ) {
		this.reitbahnZeichneKlassischeBBZ = reitbahnZeichneKlassischeBBZ;
		super.setProperty("REITBAHN_ZEICHNE_KLASSISCHE_BBZ", Boolean.toString(reitbahnZeichneKlassischeBBZ));
	}

	private boolean reitbahnZeichneRahmen = true;

	public boolean isReitbahnZeichneRahmen() {
		return reitbahnZeichneRahmen;
	}

	public void setReitbahnZeichneRahmen(boolean reitbahnZeichneRahmen) {
		this.reitbahnZeichneRahmen = reitbahnZeichneRahmen;
		super.setProperty("REITBAHN_ZEICHNE_RAHMEN", Boolean.toString(reitbahnZeichneRahmen));
	}

	private Color reitbahnFarbeHufschlag = Color.orange;

	public Color getReitbahnFarbeHufschlag() {
		return reitbahnFarbeHufschlag;
	}

	public void setReitbahnFarbeHufschlag(Color reitbahnFarbeHufschlag) {
		this.reitbahnFarbeHufschlag = reitbahnFarbeHufschlag;
		// The field is assigned before getRGB() is called, so a null color throws
		// NullPointerException after the field has already changed but before the key is updated.
		super.setProperty("REITBAHN_FARBE_HUFSCHLAG", "" + reitbahnFarbeHufschlag.getRGB());
	}

	private Color reitbahnFarbe5mLinien = Color.lightGray;

	public Color getReitbahnFarbe5mLinien() {
		return reitbahnFarbe5mLinien;
	}

	public void setReitbahnFarbe5mLinien(Color reitbahnFarbe5mLinien) {
		this.reitbahnFarbe5mLinien = reitbahnFarbe5mLinien;
		super.setProperty("REITBAHN_FARBE_5MLINIEN", "" + reitbahnFarbe5mLinien.getRGB());
	}

	private Color reitbahnFarbeKlassischeBBZ = Color.black;

	public Color getReitbahnFarbeKlassischeBBZ() {
		return reitbahnFarbeKlassischeBBZ;
	}

	public void setReitbahnFarbeKlassischeBBZ(Color reitbahnFarbeKlassischeBBZ) {
		this.reitbahnFarbeKlassischeBBZ = reitbahnFarbeKlassischeBBZ;
		super.setProperty("REITBAHN_FARBE_KLASSISCHE_BBZ", "" + reitbahnFarbeKlassischeBBZ.getRGB());
	}

	private Color reitbahnFarbeSystematischeBBZ = Color.blue;

	public Color getReitbahnFarbeSystematischeBBZ() {
		return reitbahnFarbeSystematischeBBZ;
	}

	public void setReitbahnFarbeSystematischeBBZ(Color reitbahnFarbeSystematischeBBZ) {
		this.reitbahnFarbeSystematischeBBZ = reitbahnFarbeSystematischeBBZ;
		super.setProperty("REITBAHN_FARBE_SYSTEMATISCHE_BBZ", "" + reitbahnFarbeSystematischeBBZ.getRGB());
	}

	private Color reitbahnFarbeRahmen = Color.black;

	public Color getReitbahnFarbeRahmen() {
		return reitbahnFarbeRahmen;
	}

	public void setReitbahnFarbeRahmen(Color reitbahnFarbeRahmen) {
		this.reitbahnFarbeRahmen = reitbahnFarbeRahmen;
		super.setProperty("REITBAHN_FARBE_RAHMEN", "" + reitbahnFarbeRahmen.getRGB());
	}

	private boolean reitbahnZeichneTextBoxes = true;

	public boolean isReitbahnZeichneTextBoxes() {
		return reitbahnZeichneTextBoxes;
	}

	public void setReitbahnZeichneTextBoxes(boolean reitbahnZeichneTextBoxes) {
		this.reitbahnZeichneTextBoxes = reitbahnZeichneTextBoxes;
		super.setProperty("REITBAHN_ZEICHNE_TEXTBOXES", Boolean.toString(reitbahnZeichneTextBoxes));
	}

	private boolean reitbahnZeichneWarnungen = true;

	public boolean isReitbahnZeichneWarnungen() {
		return reitbahnZeichneWarnungen;
	}

	public void setReitbahnZeichneWarnungen(boolean reitbahnZeichneWarnungen) {
		this.reitbahnZeichneWarnungen = reitbahnZeichneWarnungen;
		super.setProperty("REITBAHN_ZEICHNE_WARNUNGEN", Boolean.toString(reitbahnZeichneWarnungen));
	}

	private boolean reitbahnZeichneInnenliegendeBBZ = false;

	public boolean isReitbahnZeichneInnenliegendeBBZ() {
		return reitbahnZeichneInnenliegendeBBZ;
	}

	public void setReitbahnZeichneInnenliegendeBBZ(boolean reitbahnZeichneInnenliegendeBBZ) {
		this.reitbahnZeichneInnenliegendeBBZ = reitbahnZeichneInnenliegendeBBZ;
		super.setProperty("REITBAHN_ZEICHNE_INNENLIEGENDE_BBZ",
				Boolean.toString(reitbahnZeichneInnenliegendeBBZ));
	}

	// Anzeige
	private int spurPunktGroesse = 35;

	public int getSpurPunktGroesse() {
		return spurPunktGroesse;
	}

	public void setSpurPunktGroesse(int spurPunktGroesse) {
		this.spurPunktGroesse = spurPunktGroesse;
		// Stored as plain decimal text, which load reads back with Integer.parseInt.
		super.setProperty("SPUR_PUNKT_GROESSE", spurPunktGroesse + "");
	}

	private int spurSchweifLaengeInMsec = 10000; // 10s

	public int getSpurSchweifLaengeInMsec() {
		return spurSchweifLaengeInMsec;
	}

	/**
	 * No range check is made, so zero or negative values are stored and returned unchanged.
	 */
	public void setSpurSchweifLaengeInMsec(int spurSchweifLaengeInMsec) {
		this.spurSchweifLaengeInMsec = spurSchweifLaengeInMsec;
		super.setProperty("SPUR_SCHWEIF_LAENGE_MSEC", spurSchweifLaengeInMsec + "");
	}

	private boolean blauerPunktAnzeigen = true;

	public boolean isBlauerPunktAnzeigen() {
		return blauerPunktAnzeigen;
	}

	public void setBlauerPunktAnzeigen(boolean blauerPunktAnzeigen) {
		this.blauerPunktAnzeigen = blauerPunktAnzeigen;
		super.setProperty("BLAUER_PUNKT_ANZEIGEN", blauerPunktAnzeigen + "");
	}

	/**
	 * Returns null instead of throwing when the picture cannot be read, so callers must check the
	 * result.
	 */
	public SVGDocument getHorseSVG(String type, String color) {
		// Batik needs the class name of a SAX parser, and this takes the one Batik is configured
		// to use by default.
		String parser = XMLResourceDescriptor.getXMLParserClassName();

		// A new factory is built on every call, and no parsed document is cached between calls.
		SAXSVGDocumentFactory ssdf = new SAXSVGDocumentFactory(parser);
		try {
			// The resource path uses color as a directory and type as a file name. For example,
			// color "c" and type "t" resolve to /de/lormezo/qplan/gui/pics/pferd/c/t.svg. If
			// the resource does not exist, getResource returns null. The resulting
			// NullPointerException is caught below, along with any parse failure.
			SVGDocument svd = ssdf.createSVGDocument(
					getClass().getResource("/de/lormezo/qplan/gui/pics/pferd/" + color + "/" + type + ".svg")
							.toURI().toString());
			return svd;
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure, whether a missing resource, a bad URI or a parse error, ends here
			// after the stack trace is printed.
			return null;
		}
	}

	/**
	 * Like the other notation flags, it is restored in load through its setter, inside the guarded
	 * block.
	 */
	private boolean pfeilNotationPferd = true;

	public boolean isPfeilNotationPferd() {
		return pfeilNotationPferd;
	}

	public void setPfeilNotationPferd(boolean pfeilNotationPferd) {
		this.pfeilNotationPferd = pfeilNotationPferd;
		super.setProperty("PFEILNOTATION_PFERD", Boolean.toString(pfeilNotationPferd));
	}

	private boolean stilisierteNotationPferd = false;

	public boolean isStilisierteNotationPferd() {
		return stilisierteNotationPferd;
	}

	public void setStilisierteNotationPferd(boolean stilisierteNotationPferd) {
		this.stilisierteNotationPferd = stilisierteNotationPferd;
		super.setProperty("STILNOTATION_PFERD", Boolean.toString(stilisierteNotationPferd));
	}

	private boolean nummerPferd = true;

	public boolean isNummerPferd() {
		return nummerPferd;
	}

	public void setNummerPferd(boolean nummerPferd) {
		this.nummerPferd = nummerPferd;
		super.setProperty("NUMMER_PFERD", Boolean.toString(nummerPferd));
	}

	@Override
	public GuiProperties clone() {
		// The new instance starts with the defaults. Each setter below then overwrites both a
		// field and its key, so the copy's table matches its fields.
		GuiProperties cloned = new GuiProperties();
		cloned.setBlauerPunktAnzeigen(blauerPunktAnzeigen);
		cloned.setNummerPferd(nummerPferd);
		cloned.setPfeilNotationPferd(pfeilNotationPferd);
		cloned.setReitbahnFarbe5mLinien(reitbahnFarbe5mLinien);
		cloned.setReitbahnFarbeHufschlag(reitbahnFarbeHufschlag);
		cloned.setReitbahnFarbeKlassischeBBZ(reitbahnFarbeKlassischeBBZ);
		cloned.setReitbahnFarbeRahmen(reitbahnFarbeRahmen);
		cloned.setReitbahnFarbeSystematischeBBZ(reitbahnFarbeSystematischeBBZ);
		cloned.setReitbahnZeichneHufschlag(reitbahnZeichneHufschlag);
		cloned.setReitbahnZeichneInnenliegendeBBZ(reitbahnZeichneInnenliegendeBBZ);
		cloned.setReitbahnZeichneKlassischeBBZ(reitbahnZeichneKlassischeBBZ);
		cloned.setReitbahnZeichneLinien(reitbahnZeichneLinien);
		cloned.setReitbahnZeichneRahmen(reitbahnZeichneRahmen);
		cloned.setReitbahnZeichneSystematischeBBZ(reitbahnZeichneSystematischeBBZ);
		cloned.setReitbahnZeichneTextBoxes(reitbahnZeichneTextBoxes);
		cloned.setReitbahnZeichneWarnungen(reitbahnZeichneWarnungen);
		cloned.setSpurPunktGroesse(spurPunktGroesse);
		cloned.setSpurSchweifLaengeInMsec(spurSchweifLaengeInMsec);
		cloned.setStilisierteNotationPferd(stilisierteNotationPferd);

		// Returned as GuiProperties rather than Object, so callers need no cast.
		return cloned;
	}
}
