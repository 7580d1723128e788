/*
 * Runs one of the three PDF layouts on a separate thread, then closes the progress frame. It also
 * puts back the figure the editor panel showed before, because rendering leaves the panel on the
 * last printed figure.
 */
package de.lormezo.qplan.reports;

import de.lormezo.qplan.model.Figur;

public class PdfGeneratorThread extends Thread {

	PDFReportGenerator pdrg;
	ProgressJDialog pjd;
	public static final int WITH_INFO_2COL_TYPE = 3;
	public static final int PIC_3COL_TYPE = 2;
	public static final int PIC_2COL_TYPE = 1;
	/**
	 * Must match one of the three constants; any other value writes no PDF but still closes the
	 * frame and restores the figure.
	 */
	int type;
	
	public PdfGeneratorThread(PDFReportGenerator pdrg, ProgressJDialog pjd, int type) {
		
		this.pdrg=pdrg;
		this.pjd=pjd;
		this.type=type;
	}
	
	
	@Override
	public void run() {
		
		Figur myfigur = pdrg.qe.getReitbahnPanel().getFigur();
		
		if(type==WITH_INFO_2COL_TYPE)
			pdrg.generateWithInfo2cols(pjd);
		if(type==PIC_3COL_TYPE)
			pdrg.generateOnlyPictures3cols(pjd);
		if(type==PIC_2COL_TYPE)
			pdrg.generateOnlyPictures2cols(pjd);
		
		pjd.dispose();
		pdrg.qe.getReitbahnPanel().setSituation(myfigur);
		pdrg.qe.repaintReitbahn();
	}

}
