/*
 * Prints an HTML document: after the print dialog the document is laid out in a JEditorPane at the
 * width of the page and printed page by page. A page ends above the text line that would be cut by
 * the bottom of the page.
 */
package de.lormezo.qplan.gui.tools;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.html.HTMLDocument;

/**
 * Druckt ein HTMLDocument seitenweise
 */
public class DocumentRenderer implements Printable {

	/**
	 * Holds the document while it is printed, laid out at the imageable width of the page.
	 */
	JEditorPane editorPane;

	/**
	 * y positions (in the laid out pane) where the pages start; computed at the first print call.
	 */
	Vector seitenAnfaenge;

	public DocumentRenderer() {
	}

	/**
	 * Shows the print dialog and, if the user agrees, prints the document.
	 */
	public void print(HTMLDocument htmlDocument) {
		PrinterJob pj = PrinterJob.getPrinterJob();
		if (!pj.printDialog()) return;
		editorPane = new JEditorPane();
		editorPane.setContentType("text/html");
		editorPane.setDocument(htmlDocument);
		seitenAnfaenge = null;
		pj.setPrintable(this);
		try {
			pj.print();
		} catch (PrinterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints page seite: the slice of the laid out pane from its page start to the next one.
	 */
	public int print(Graphics g, PageFormat pf, int seite) {
		if (seitenAnfaenge == null) seitenAufteilen(pf);
		if (seite >= seitenAnfaenge.size()) return NO_SUCH_PAGE;
		int anfang = ((Integer) seitenAnfaenge.get(seite)).intValue();
		int ende = editorPane.getHeight();
		if (seite + 1 < seitenAnfaenge.size()) ende = ((Integer) seitenAnfaenge.get(seite + 1)).intValue();

		Graphics2D g2d = (Graphics2D) g;
		g2d.translate(pf.getImageableX(), pf.getImageableY());
		g2d.clipRect(0, 0, editorPane.getWidth(), ende - anfang);
		g2d.translate(0, -anfang);
		editorPane.print(g2d);
		return PAGE_EXISTS;
	}

	/**
	 * Lays the pane out at the page width and cuts its height into pages.
	 */
	void seitenAufteilen(PageFormat pf) {
		int breite = (int) pf.getImageableWidth();
		int seitenHoehe = (int) pf.getImageableHeight();
		editorPane.setSize(breite, Short.MAX_VALUE);
		editorPane.setSize(breite, editorPane.getPreferredSize().height);

		seitenAnfaenge = new Vector();
		int gesamt = editorPane.getHeight();
		int y = 0;
		while (y < gesamt) {
			seitenAnfaenge.add(new Integer(y));
			int ende = y + seitenHoehe;
			// Die Zeile, die vom Seitenende geschnitten wuerde, kommt auf die naechste Seite.
			if (ende < gesamt) {
				try {
					Rectangle zeile = editorPane.modelToView(editorPane.viewToModel(new Point(0, ende)));
					if (zeile != null && zeile.y > y && zeile.y < ende && zeile.y + zeile.height > ende) {
						ende = zeile.y;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			y = ende;
		}
	}
}
