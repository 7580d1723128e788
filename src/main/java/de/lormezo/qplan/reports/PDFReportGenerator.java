/*
 * Renders a QuadrillenPlan into a PDF file in a fixed order: an optional cover page, then a table
 * with one rendered arena image per figure, then a closing note with a logo. In the info layout
 * each image sits beside a small text table with the figure's duration, its comment, and each
 * horse's gait and track length. Each public generate... entry point first stores columns, rows,
 * table width and render resolution in instance fields, then calls generate, which reads those
 * fields. Every figure is drawn by handing it to the editor's shared ReitbahnEditorPanel and
 * rendering that panel, so the panel's current situation changes as a side effect. The instance
 * registers itself as page event, so onEndPage stamps a footer on every page.
 */
package de.lormezo.qplan.reports;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import de.lormezo.qplan.gui.QuadrillenEditor;
import de.lormezo.qplan.gui.ReitbahnEditorPanel;
import de.lormezo.qplan.gui.tools.StandardDialoge;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.QuadrillenPlan;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.ImageIcon;

public class PDFReportGenerator extends PdfPageEventHelper{
	
	QuadrillenPlan qplan;
	File ausgabeDatei;
	QuadrillenEditor qe;
	
	/**
	 * 
	 * @param qplan der auszugebende qplan
	 * @param ausgabeDatei Datei
	 * @param qe Quadrillenplaner mit Bildern aller Figuren
	 */
	public PDFReportGenerator(QuadrillenPlan qplan, File ausgabeDatei, QuadrillenEditor qe) {
		// Only stores references; nothing is written until one of the generate methods runs.
		this.qplan = qplan; 
		this.qe = qe;
		this.ausgabeDatei = ausgabeDatei;
	}
	
	
	/**
	 * drei bilder je Zeile
	 * @param pjd
	 */
	public void generateOnlyPictures3cols(final ProgressJDialog pjd) {
		// Tables of 3 x 2 images at full page width, each rendered with 800 as the first render
		// argument.
		spalten=3; zeilen=2; 
		widthOfTable=100; resolution=800;
		setIncludeInfoText(false);
		generate(pjd);
	}


	
	
	/**
	 * zwei Bilder je Zeile
	 * @param pjd ( coole Klasse zur Darstellung einer java progressjdialog)
	 */
	public void generateOnlyPictures2cols(final ProgressJDialog pjd) {
		spalten=2; zeilen=2; 
		// A narrower table at 68 percent of the page width with a render value of 1000.
		widthOfTable=68; resolution=1000;
		setIncludeInfoText(false);
		generate(pjd);
	}

	
	
	
	/**
	 * Bild und informationen
	 * @param pjd
	 */
	public void generateWithInfo2cols(final ProgressJDialog pjd) {
		spalten=2; zeilen=2; 
		widthOfTable=100; resolution=800;
		// The image-only entry points switch this flag off again before they generate.
		setIncludeInfoText(true); //mit infos noch was dazu
		generate(pjd);
	}

	
	/**
	 * Each pass adds one paragraph holding a single line break; n of zero or less adds nothing. A
	 * DocumentException is printed and the loop goes on with the next line.
	 */
	public void nNewLines(Document document, int n) {
		for(int i=0; i<n;i++) {
			Paragraph p = new Paragraph(Chunk.NEWLINE);
			try {
				document.add(p); 
			} catch (DocumentException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	
	
	/**
	 * generiere ein netteres deckblatt für den report
	 * @param document
	 * @throws DocumentException
	 */
	public void deckblatt(Document document) throws DocumentException{
		nNewLines(document, 3);
		
		// Appending "" turns a null title into the text "null" instead of failing.
		Paragraph titelParagraph = new Paragraph(qplan.getTitel()+"",FontFactory.getFont("Helvetica", 22, Font.BOLD));
		titelParagraph.setAlignment(Image.ALIGN_CENTER);
		document.add(titelParagraph);
		
		nNewLines(document,1);
		
		Paragraph autorParagraph = new Paragraph("Autor: "+qplan.getAuthor(),FontFactory.getFont("Helvetica", 14, Font.NORMAL));
		autorParagraph.setAlignment(Image.ALIGN_CENTER);
		document.add(autorParagraph);
		
		nNewLines(document,1);
       
		// The arena size is divided by 100 and printed with "m"; for example, 2000 x 4000 prints
		// as 20m x 40m.
		Paragraph reitbahnParagraph = new Paragraph("Reitbahn: "+qplan.getReitbahn().getBreite()/100+"m x "+qplan.getReitbahn().getHoehe()/100+"m",FontFactory.getFont("Helvetica", 12, Font.NORMAL));
		reitbahnParagraph.setAlignment(Image.ALIGN_LEFT);
		document.add(reitbahnParagraph);
		
		nNewLines(document, 3);
		
		Paragraph bemerkungenParagraph = new Paragraph(qplan.getBemerkungen()+"",FontFactory.getFont("Helvetica", 12, Font.NORMAL));
		bemerkungenParagraph.setAlignment(Image.ALIGN_LEFT);
		document.add(bemerkungenParagraph);
		
		//neue seite für inhalt
		document.newPage();
	}
	
	
      /**
       * Writer for the current generate call; it is assigned before the document is opened.
       */
      PdfWriter pdfw;

      /**
       * Passed as the first argument of forSavingRenderedImage for every figure; all three entry
       * points overwrite this default.
       */
      int resolution=750;
      
	public void bilderUndTextTabelle(Document document, final ProgressJDialog pjd) throws DocumentException, IOException {
		//tabelle für figuren
		int zaehler=1;
		PdfPTable table = new PdfPTable(spalten);
		table.setWidthPercentage(widthOfTable);
		// Two widths, image at 35 and text at 65, so this layout depends on spalten being 2, which
		// generateWithInfo2cols sets.
		table.setWidths(new int[]{35,65});
		for (int i = 0; i < qplan.getFiguren().size(); i++) {
			Figur situation = (Figur) qplan.getFiguren().get(i);
			// The ratio counts all figures, including skipped ones; with 4 figures the bar shows
			// 0, 25, 50 and 75 percent and never reaches 100 here.
			pjd.update(i/(double)qplan.getFiguren().size(),"Generiere Figur "+(i+1)+" von "+qplan.getFiguren().size());
			//setzte in qe und schreibe in die tabelle
			if(!situation.isKombiniereMitNaechster()) {
				ReitbahnEditorPanel rep = qe.getReitbahnPanel();
				// The situation must be set before rendering so the image shows this figure;
				// afterwards the panel keeps showing the last printed figure.
				rep.setSituation(situation);
				
				
				PdfPCell pc = new PdfPCell();
				pc.setBorderColor(Color.WHITE);

				
				
				//bild
				BufferedImage bi = (BufferedImage) rep.forSavingRenderedImage(resolution,0); 
				Image img = Image.getInstance(bi, null);
				pc.addElement(img);
				table.addCell(pc);
				
				//mini tabelle in einer zelle für text
				PdfPTable miniTable = new PdfPTable(3);
				// Three columns for horse number, gait name and track length; the first two rows
				// span all three.
				miniTable.setWidths(new int[]{20,40,40});
				//ganz oben
				
				PdfPCell myCell = new PdfPCell();
				myCell.setBorderColor(Color.WHITE);
				myCell.setColspan(3);
				// Milliseconds are truncated to tenths of a second; for example, 12345 ms becomes
				// 123 and then prints as 12.3s.
				myCell.addElement(new Paragraph("Figur "+zaehler+"  Dauer:"+(int)(situation.getIdealDauerInMsec()/100)/10.0+"s",FontFactory.getFont("Helvetica", 8, Font.BOLD)));
				miniTable.addCell(myCell);
				
				//2te zeile 
				
				myCell = new PdfPCell();
				myCell.setBorderColor(Color.WHITE);
				myCell.setColspan(3);
				myCell.addElement(new Paragraph(situation.getKommentar(),FontFactory.getFont("Helvetica", 8, Font.BOLD)));
				miniTable.addCell(myCell);
				
				//tableheader
				Paragraph p = new Paragraph("Pferd",FontFactory.getFont("Helvetica", 8, Font.BOLD));
				
				myCell = new PdfPCell();
				myCell.setBorderColor(Color.WHITE);
				myCell.addElement(p);
				miniTable.addCell(myCell);
				myCell = new PdfPCell();
				myCell.setBorderColor(Color.WHITE);
				myCell.addElement(new Paragraph("Gangart",FontFactory.getFont("Helvetica", 8, Font.BOLD)));
				
				miniTable.addCell(myCell);
				myCell = new PdfPCell();
				myCell.setBorderColor(Color.WHITE);
				myCell.addElement(new Paragraph("Länge",FontFactory.getFont("Helvetica", 8, Font.BOLD)));

				miniTable.addCell(myCell);
			
				//table content
				for(int j=0;j<situation.getPferde().size();j++) {
					// Horses are looked up by their number from 1 to size, not by list position.
					Pferd mypferd = situation.getPferdMitNummer(j+1);
					
					myCell = new PdfPCell();
					myCell.setBorderColor(Color.WHITE);
					myCell.addElement(new Paragraph(""+(j+1),FontFactory.getFont("Helvetica", 8, Font.NORMAL)));
					miniTable.addCell(myCell);
					
					myCell = new PdfPCell();
					myCell.setBorderColor(Color.WHITE);
					// The gait name comes from the plan's speed profile, using the horse's tempo
					// and the gait found for its symbol; "" turns a null name into "null".
					myCell.addElement(new Paragraph(qplan.getGeschwindigkeitsProfil().getEchterName(mypferd.getTempo(), qplan.getGeschwindigkeitsProfil().getGangart(mypferd.getGangartSymbol()))+"",FontFactory.getFont("Helvetica", 8, Font.NORMAL)));
					miniTable.addCell(myCell);
					
					myCell = new PdfPCell();
					myCell.setBorderColor(Color.WHITE);
					// Truncated to one decimal after dividing by 100; for example, 1234 becomes
					// 123 and prints as 12.3m.
					myCell.addElement(new Paragraph(((int)(mypferd.getSpur().getLaenge()/10.0))/10.0+"m",FontFactory.getFont("Helvetica", 8, Font.NORMAL)));
					miniTable.addCell(myCell);
				}
				
				// The whole mini table becomes a single cell, so each figure fills exactly one
				// row: the image cell, then this text cell.
				myCell = new PdfPCell(miniTable);
				myCell.setColspan(1);
				table.addCell(myCell);
								
				zaehler++;
			}
		}//ende figuren for
		
		//figurtabelle in dokument einbetten und anzeigen
		document.add(table);
	}
	
	
	
	/**
	 * generiere tabelle mit den bildern der figürchen plan
	 * @param document
	 * @throws DocumentException
	 * @throws IOException
	 */
	public void nurBilderTabelle(Document document, final ProgressJDialog pjd) throws DocumentException, IOException {
		//tabelle für figuren
		int zaehler=1;
		// Figures are laid out spalten per row, and every spalten*zeilen images form their own
		// table.
		PdfPTable table = new PdfPTable(spalten);
		table.setWidthPercentage(widthOfTable);
		
		for (int i = 0; i < qplan.getFiguren().size(); i++) {
			Figur situation = (Figur) qplan.getFiguren().get(i);
			// Like the info layout, the bar counts all figures, including skipped ones.
			pjd.update(i/(double)qplan.getFiguren().size(),"Generiere Figur "+(i+1)+" von "+qplan.getFiguren().size());
			//setzte in qe und schreibe in die tabelle
			if(!situation.isKombiniereMitNaechster()) {
				ReitbahnEditorPanel rep = qe.getReitbahnPanel();
				rep.setSituation(situation);
				
				//bild
				BufferedImage bi = (BufferedImage) rep.forSavingRenderedImage(resolution,0); 
				Image img = Image.getInstance(bi, null);
				// After every spalten*zeilen printed figures the filled table is added and a new
				// one is started; with 3 x 2 this happens after the 6th, 12th and 18th figure.
				table.addCell(img);
				//newpage
				if(zaehler%(spalten*zeilen)==0) {
					//figurtabelle in dokument einbetten
					document.add(table);
					//neue table für nächstes blatt
					table = new PdfPTable(spalten);
					// The fresh table gets the same width, so every chunk lines up.
					table.setWidthPercentage(widthOfTable);
				}				
				zaehler++;
			}
		}//ende figuren for
		
		//wenn figuren denn dann wir die auch gezeichnet 
		if(((zaehler-1)%(zeilen*spalten))>0) {
			// PdfPTable writes only complete rows, so the last row is padded with empty cells.
			// With 3 columns and 7 printed figures, zaehler ends at 8, and two empty cells are
			// added before 9 % 3 reaches 0.
			for(;((zaehler-1)%(spalten))>0;zaehler++) {
				//letzte zeile mit leeren zellen auffüllen
				table.addCell("");
			}
			//figurtabelle in dokument einbetten
			document.add(table);
		}
	}
	
	
	
	/**
	 * erzeugtmit pdf
	 * @param document
	 * @throws Exception
	 */
	public void erzeugtMitQuadrillenPlaner(Document document) throws Exception {
		// The logo is loaded from the classpath and halved in size; the note paragraph is placed
		// above it.
		Image img  = Image.getInstance(new ImageIcon(this.getClass().getResource("/de/lormezo/qplan/gui/pics/titel1_klein.gif")).getImage(), null);
		Paragraph p = new Paragraph("Mehr Informationen zur Notation und Software auf http://www.notation-software.example",FontFactory.getFont("Helvetica", 8, Font.ITALIC));
		p.setAlignment(Image.ALIGN_CENTER);
		document.add(p);
		img.scalePercent(50);
		img.setAlignment(Image.ALIGN_CENTER);
		document.add(img);
	}
	
	
	
	/**
	 * 
	 * @param pjd ( coole Klasse zur Darstellung einer java progressjdialog)
	 */
	public void generate(final ProgressJDialog pjd) {
		// Writes the whole file in one pass. The layout fields and includeInfoText must already be
		// set, which the three generate... methods do.
		Document document = new Document();
		try {
			FileOutputStream fos = new FileOutputStream(this.ausgabeDatei);
			
			// The writer has to exist before open(). Registering this instance as page event is
			// what makes onEndPage draw the footer.
			pdfw = PdfWriter.getInstance(document, fos);
			//füge footer hinzu 
			pdfw.setPageEvent(this);
			
			// Metadata is added before open().
			document.addCreator("Die neue Quadrillenschule");
			document.addAuthor(qplan.getAuthor());
			document.open();
			
			if(isDeckblattZeichnen())
				deckblatt(document);
			
			// includeInfoText picks between the image-only grid and the image-plus-text rows.
			if(!this.includeInfoText)
				nurBilderTabelle(document, pjd);
			else				
				bilderUndTextTabelle(document, pjd);
				

			erzeugtMitQuadrillenPlaner(document);

		} catch (IOException ioe) {
			// A write failure closes the document, shows the cannot-write dialog with qe as its
			// parent, and returns.
			ioe.printStackTrace();
			document.close();
			StandardDialoge.dateiKannNichtSchreibenDialog(ausgabeDatei, qe);
			return;
		}catch (Exception e) {
			// Any other failure is only logged. The closing note may then be missing, but the
			// document is still closed.
			System.err.println(e.getMessage());
			e.printStackTrace();
			document.close();
		} 
		// Closing finishes the PDF, so the file is complete only after this call.
		document.close();
	}
	
	
	
	/** anzahl spalten und zeilen */
	private int spalten=3;
	
	public int getSpalten() {
		return this.spalten;
	}

	/**
	 * Each generate... entry point overwrites this value, so a value set here only counts when
	 * generate is called directly; the same holds for zeilen and widthOfTable.
	 */
	public void setSpalten(int spalten) {
		this.spalten=spalten;		
	}

	/**
	 * Rows per table chunk; only the image-only layout reads it.
	 */
	private int zeilen=2;		
	/**
	 * Defaults to false, which selects the image-only layout.
	 */
	private boolean includeInfoText;
	
	
	
	/**
	 * getter zeilen
	 * @return
	 */
	public int getZeilen() {
		return this.zeilen;
	}



	/**
	 * setter zeilen
	 * @param zeilen
	 */
	public void setZeilen(int zeilen) {
		this.zeilen=zeilen;
	}
	
	public boolean isIncludeInfoText() {
		return includeInfoText;
	}

	
	public void setIncludeInfoText(boolean includeInfoText) {
		this.includeInfoText=includeInfoText;		
	}

	/**
	 * Table width as a percentage of the page width between the margins.
	 */
	private float widthOfTable=100;
	
	public float getWidthOfTable() {
		return this.widthOfTable;
	}
	
	public void setWidthOfTable(float widthOfTable) {
		this.widthOfTable=widthOfTable;
	}
	
	
	/**
	 * Defaults to true, so a cover page comes first unless it is switched off.
	 */
	private boolean deckblattZeichnen=true;
	
	public boolean isDeckblattZeichnen() {
		return deckblattZeichnen;
	}

	
	public void setDeckblattZeichnen(boolean deckblattZeichnen) {
		this.deckblattZeichnen=deckblattZeichnen;
	}
	
	/**
	 * Runs once per finished page and draws an 8 pt Helvetica footer on the bottom margin line;
	 * odd pages put the page number first, even pages the title.
	 */
	@Override
	public void onEndPage(PdfWriter writer, Document document) {
		try {
			super.onEndPage(writer, document);
		
			// saveState and restoreState enclose the footer, so its text settings do not carry
			// over into the page content.
			PdfContentByte cb = writer.getDirectContent(); cb.saveState();
			// write the text in the bottom margin
			
			cb.beginText();
			String text = qplan.getTitel()+" - Seite "+document.getPageNumber();
			// The width is measured on the even-page text so it can be right-aligned; the odd-page
			// text has the same characters, so its width is the same.
			float textSize = (BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false)).getWidthPoint(text, 8);
		
			cb.setFontAndSize(BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false), 8);
			
			// calculate the y de la línea de base
			float textBase = document.bottom() ;
		
			// Parity uses the writer's page number. Odd pages start at the left margin; even pages
			// end exactly at the right margin, because they start textSize points before it.
			if ((writer.getPageNumber() & 1) == 1) {
				text = "Seite "+document.getPageNumber()+" - "+qplan.getTitel(); 
				// now write the text
				cb.setTextMatrix(document.left(), textBase);
			} else {
				cb.setTextMatrix(document.right() - textSize, textBase);
			}
		
			cb.showText(text);
			cb.endText();
			cb.restoreState();
		} catch (Exception e) {
			// If the footer fails, the error is printed and the page is finished without a footer.
			e.printStackTrace();
		}
	}
}
