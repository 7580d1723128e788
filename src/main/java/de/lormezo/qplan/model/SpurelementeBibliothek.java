/*
 * A library of stored tracks (BibliotheksSpur entries), read from and written to a library file
 * of bibliotrack blocks. As a ListModel it shows only the entries whose arena size id matches
 * the size filter; entries marked "Alle" fit every arena and are always shown. getSpuren gives the
 * live vector of all entries. Without a URL, laden reads the default library that ships with the
 * program.
 */
package de.lormezo.qplan.model;

import de.lormezo.qplan.gui.EditorCommands;
import de.lormezo.qplan.gui.tools.StandardDialoge;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SpurelementeBibliothek extends AbstractListModel
{
	/**
	 * Die mitgelieferte Standardbibliothek, geladen wenn keine URL gesetzt ist.
	 */
	public static final String STANDARD_BIBLIOTHEK = "/de/lormezo/qplan/conf/trackbiblio.qbl";

	private URL url;
	/**
	 * Raw Vector of BibliotheksSpur, all entries regardless of the filter.
	 */
	private Vector spuren = new Vector();
	/**
	 * Size id of Reitbahn.verfuegbareGroessenIds; "Alle" or null shows every entry.
	 */
	private String groessenIDFilter;

	/**
	 * Liest die Bibliothek von der URL, ohne URL die Standardbibliothek. Eine fehlende oder
	 * unlesbare Datei ergibt eine leere Bibliothek.
	 */
	public void laden()
	{
		spuren = new Vector();
		try
		{
			spuren = lesen(url == null ? getClass().getResourceAsStream(STANDARD_BIBLIOTHEK) : url.openStream());
		} catch (Exception e)
		{
			Logger.getLogger("de.lormezo.qplan.model.SpurelementeBibliothek").warn(url + ": " + e.toString());
		}
		fireContentsChanged(this, 0, Integer.MAX_VALUE);
	}

	/**
	 * Haengt die Eintraege einer anderen Bibliotheksdatei hinten an.
	 */
	public void importieren(File datei)
	{
		try
		{
			spuren.addAll(lesen(new FileInputStream(datei)));
		} catch (Exception e)
		{
			Logger.getLogger("de.lormezo.qplan.model.SpurelementeBibliothek").warn(e.toString());
			StandardDialoge.dateiKannNichtLadenDialog(datei, null);
		}
		fireContentsChanged(this, 0, Integer.MAX_VALUE);
	}

	/**
	 * Schreibt die Bibliothek zurueck in die Datei ihrer URL.
	 */
	public void speichern()
	{
		try
		{
			speichern(new File(url.toURI()));
		} catch (java.net.URISyntaxException e)
		{
			Logger.getLogger("de.lormezo.qplan.model.SpurelementeBibliothek").error(e.toString());
		}
	}

	/**
	 * Schreibt alle Eintraege (ungefiltert) als UTF-8 XML in die Datei.
	 */
	public void speichern(File datei)
	{
		Writer w = null;
		try
		{
			w = new OutputStreamWriter(new FileOutputStream(datei), "UTF-8");
			w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<trackbiblio>\n");
			for (int i = 0; i < spuren.size(); i++)
			{
				w.write(((BibliotheksSpur) spuren.get(i)).writeXML() + "\n");
			}
			w.write("</trackbiblio>\n");
			w.close();
		} catch (Exception e)
		{
			Logger.getLogger("de.lormezo.qplan.model.SpurelementeBibliothek").warn(e.toString());
			StandardDialoge.dateiKannNichtSchreibenDialog(datei, null);
		} finally
		{
			try
			{
				if (w != null) w.close();
			} catch (java.io.IOException e)
			{
				Logger.getLogger("de.lormezo.qplan.model.SpurelementeBibliothek").warn(e.toString());
			}
		}
	}

	/**
	 * Parses bibliotrack blocks with QMLParser: each block gets a horse of its own in a scratch
	 * plan, QMLParser appends the track elements to that horse's track, and at the end of the
	 * block the track is copied into a new BibliotheksSpur. The stream is closed afterwards.
	 */
	private static Vector lesen(InputStream is) throws Exception
	{
		final Vector retval = new Vector();
		final QuadrillenPlan plan = new QuadrillenPlan(new Reitbahn(2000, 4000), new ReiterlichesNiveau());
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Keine externen Entitaeten aus der Bibliotheksdatei aufloesen
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser saxParser = factory.newSAXParser();
		try
		{
			saxParser.parse(is, new QMLParser()
			{
				String name;
				String groessenId;

				public void startElement(String namespaceURI, String sName, String qName, Attributes attrs) throws SAXException
				{
					if (qName.equals("bibliotrack"))
					{
						name = EditorCommands.readFromXML(attrs.getValue("name"));
						groessenId = attrs.getValue("dressagerectid");
						aktuellesPferd = new Pferd(new Point2D.Double(), new Figur(plan), 0,
								new PferdUndReiterEinstellungen(1, Color.black));
					} else
						super.startElement(namespaceURI, sName, qName, attrs);
				}

				public void endElement(String namespaceURI, String sName, String qName) throws SAXException
				{
					if (qName.equals("bibliotrack"))
					{
						BibliotheksSpur bs = new BibliotheksSpur(aktuellesPferd);
						bs.spurEinfuegen(aktuellesPferd.getSpur(), name);
						if (groessenId != null) bs.setReitbahnGroesseId(groessenId);
						retval.add(bs);
					}
				}
			});
		} finally
		{
			if (is != null) is.close();
		}
		return retval;
	}

	/**
	 * The entries the filter lets through, in library order.
	 */
	private Vector gefilterteSpuren()
	{
		if (groessenIDFilter == null || groessenIDFilter.equals("Alle"))
			return spuren;
		Vector retval = new Vector();
		for (int i = 0; i < spuren.size(); i++)
		{
			String id = ((BibliotheksSpur) spuren.get(i)).getReitbahnGroesseId();
			if (groessenIDFilter.equals(id) || "Alle".equals(id))
				retval.add(spuren.get(i));
		}
		return retval;
	}

	public int getSize()
	{
		return gefilterteSpuren().size();
	}

	public Object getElementAt(int index)
	{
		return gefilterteSpuren().get(index);
	}

	public void setGroessenIDFilter(String groessenIDFilter)
	{
		this.groessenIDFilter = groessenIDFilter;
		fireContentsChanged(this, 0, Integer.MAX_VALUE);
	}

	public Vector getSpuren()
	{
		return spuren;
	}

	public void setSpuren(Vector spuren)
	{
		this.spuren = spuren;
		fireContentsChanged(this, 0, Integer.MAX_VALUE);
	}

	public void setUrl(URL url)
	{
		this.url = url;
	}
}
