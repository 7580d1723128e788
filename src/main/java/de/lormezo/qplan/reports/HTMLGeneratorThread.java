/*
 * Runs the HTML generator on its own thread with the shared progress dialog and analysis
 * properties, then disposes that dialog once generate returns.
 */
package de.lormezo.qplan.reports;

import java.util.Properties;

public class HTMLGeneratorThread extends Thread {
	PDFReportGenerator pdrg;
	ProgressJDialog pjd;
	HTMLReportGenerator htmlrg;
	Properties analyseProperties;
	public HTMLGeneratorThread(ProgressJDialog pjd,HTMLReportGenerator htmlrg,Properties analyseProperties){
		this.pjd=pjd;
		this.htmlrg=htmlrg;
		this.analyseProperties=analyseProperties;
	}
	@Override
	public void run(){
		htmlrg.generate(pjd,analyseProperties);
		pjd.dispose();
	}
}
