/*
 * Builds an HTML analysis of a ride plan from its figures and horses, and can save it with the
 * images it refers to. berechne must run first: it rebuilds four public StringBuffer sections
 * (general counts, gait and tempo durations, a per-horse time course, and an arena usage heatmap),
 * and copies key numbers into an optional Properties object given by setProperties. speichern then
 * joins those sections into analysis.html in a directory and copies the colored pixel images next
 * to it. Image paths are chosen inside berechne, so the internalUrls flag must be set before
 * berechne to take effect.
 */
package de.lormezo.qplan.model;

import de.lormezo.qplan.gui.GlobalProperties;
import de.lormezo.qplan.gui.tools.StandardDialoge;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.Vector;

public class Statistik {

	/**
	 * Plan from the last berechne call; speichern reads its title, so berechne must have run
	 * before speichern.
	 */
	QuadrillenPlan quadrillenPlan;

	/**
	 * Each section is replaced by every berechne call; speichern writes them in the order general,
	 * gait and tempo, time course, arena.
	 */
	public StringBuffer allgemeinHTML;
	public StringBuffer gangartUndTempoHTML;
	public StringBuffer reitbahnNutzungHTML;
	
	/**
	 * Edge length of one heatmap cell. The grid size is the arena width and height divided by it,
	 * with the remainder dropped, and each cell is drawn one tenth as many pixels wide (400 gives
	 * 40-pixel cells). Change it only before berechne.
	 */
	public int quadrantenGroesseInCm = 400;
	/**
	 * Image sources for the five colors, set by setPixelsPaths and written into the HTML as it is
	 * built.
	 */
	String redpixel;
	String darkredpixel;
	String greenpixel;
	String lilapixel;
	String bluepixel;

/**
 * Resolves each color image to its classpath URL. When internalUrls is false, it replaces all five
 * with file names relative to the saved HTML, which is where speichern copies the images.
 */
private void setPixelsPaths()
	{
		redpixel = getClass().getResource("/javahelp/pics/redpixel.png").toString();
		darkredpixel = getClass().getResource("/javahelp/pics/darkredpixel.png").toString();
		greenpixel = getClass().getResource("/javahelp/pics/greenpixel.png").toString();
		lilapixel = getClass().getResource("/javahelp/pics/lilapixel.png").toString();
		bluepixel = getClass().getResource("/javahelp/pics/bluepixel.png").toString();
		if (internalUrls == false)
		{
			redpixel = "./redpixel.png";
			darkredpixel = "./darkredpixel.png";
			greenpixel = "./greenpixel.png";
			lilapixel = "./lilapixel.png";
			bluepixel = "./bluepixel.png";
		}
	}
	
	// Bildpfad fuer die Farbe der Gangart
	private String getPixelForGangart(int gangart)	
	{
		// Symbols 2 to 5 each get their own color; every other symbol, including 1, falls back to
		// dark red. This matches the legend: dark red Halten, green Schritt, blue Trab, red right
		// canter, lilac left canter.
		String pixel = darkredpixel;
		if (gangart == 4)
			return redpixel;
		else if (gangart == 5)
			return lilapixel;
		else if (gangart == 3)
			return bluepixel;
		else if (gangart == 2)
			return greenpixel;
		return darkredpixel;
	}
	
	/**
	 * Runs the plan's quick simulation and rebuilds all sections. figuren must not be empty,
	 * because the first element's start and the last element's end bound the sampled range. pferde
	 * is matched by position, so horse i uses entry i of the quick simulation data.
	 */
	public void berechne(QuadrillenPlan quadrillenPlan, Vector figuren, Vector pferde)
	{

		this.quadrillenPlan = quadrillenPlan;
		
		GeschwindigkeitsProfil gwp = quadrillenPlan.getGeschwindigkeitsProfil();
		
		// Initialisierung der Ausgabe-Vectoren
		Vector<Long> gangartDauern = new Vector<Long>(gwp.getGangarten().size()*gwp.getTempi().size());
		// Flat table indexed by gait index times tempo count plus tempo index. For example, with 4
		// tempi, gait 2 and tempo 1 land in slot 9. Names and durations share this layout, so the
		// duration lookups further down must compute the index the same way.
		Vector<Object> gangartNamen = new Vector<Object>(gwp.getGangarten().size()*gwp.getTempi().size());
		for (int i=0; i<gwp.getGangarten().size(); i++)
			for (int j=0; j<gwp.getTempi().size(); j++)
			{
				gangartNamen.add(gwp.getEchterName(j,i));
				gangartDauern.add(new Long(0));
			}
		
		setPixelsPaths();
		
		// Sections are recreated rather than appended to, so repeated calls don't pile up output.
		allgemeinHTML = new StringBuffer("<h2>Allgemeines zur K&uuml;r</h2><table>");
		gangartUndTempoHTML = new StringBuffer("<h2>Gangart und Tempo</h2><table>");
		reitbahnNutzungHTML = new StringBuffer("<h2>Nutzung der Reitbahn</h2>Aufenthaltsdauer in Sekunden. Aufl&ouml;sung: " + quadrantenGroesseInCm +"cm<br><table>");
		geschwindigkeitsVerlaufHTML = new StringBuffer("<html><h2>Zeitverlauf Gangarten und Tempi</h2>");

		// Initialisierung der Temporaeren Hilfsvariablen
		long dauerDesAnalysiertenBereichs = 0;
		int vhws = 0;
		int hhws = 0;
		int pirous = 0;
		int fliegendeGaloppwechsel = 0;

		boolean[] letztesRechtsGalopp = new boolean[pferde.size()];
		boolean[] letztesLinksGalopp = new boolean[pferde.size()];
		// Counts of moving samples per cell: the first index runs along the arena width, the
		// second along its height. A 2000 x 6000 arena at 400 cm gives a 5 x 15 grid.
		long[][] quadranten = new long[quadrillenPlan.getReitbahn().getBreite()/quadrantenGroesseInCm][quadrillenPlan.getReitbahn().getHoehe()/quadrantenGroesseInCm];
		long maxDauerInEinzelQuadrant = 0;

		// Must run before getQuickSimulationData is read in the horse loop.
		quadrillenPlan.berechneQuickSimulationDaten();
		writePropResult("ANZAHLPFERDE",""+pferde.size());
		for (int i=0; i<pferde.size(); i++)
		{
			Pferd mypferd = (Pferd)pferde.get(i);
			geschwindigkeitsVerlaufHTML.append("<br><h3>" + mypferd + "</h3><table cellspacing=0 cellpadding=0 border=0><tr>");
			
			Vector daten = (Vector)quadrillenPlan.getQuickSimulationData().get(i);
			Figur erstfigur = (Figur)figuren.firstElement();
			Figur endfigur = (Figur)figuren.lastElement();
			// Whole minutes of the target duration, and the seconds needed to finish the last
			// started minute. For example, 270000 ms gives 4 minutes and 60 - 30 = 30 seconds.
			int minutenAbschnitte =(int)(quadrillenPlan.getSollZeitInMillis()/60000);
			int sekundenLetzteMinute = 60 - (int)(quadrillenPlan.getSollZeitInMillis()%60000 / 1000);
			// Quick Simulation Daten gehen nur bis auf GlobalProperties.qpdIntervallInMsec genau. 
			int start =(int)(erstfigur.getStartZeitInMsec()/GlobalProperties.qpdIntervallInMsec);
			// Range of sample indexes from the first figure's start to the last figure's ideal
			// end, capped at the number of samples available.
			int ende = (int)((endfigur.getStartZeitInMsec()+endfigur.getIdealDauerInMsec()) / GlobalProperties.qpdIntervallInMsec);
			if (ende > daten.size())
				ende = daten.size();
			for (int j=start; j< ende; j++)
			{ 
				QuickPferdeDatum qpd = (QuickPferdeDatum)daten.get(j);
				// Only samples whose index is a multiple of verlaufGranularityInMs become a
				// one-pixel column; with 50, samples 0, 50, 100 and so on are drawn.
				if (j%verlaufGranularityInMs == 0)
				{
					int geschwindigkeit = (int)(quadrillenPlan.getGeschwindigkeitsProfil().getGeschwindigkeitInMeterProMinute(qpd.tempo, gwp.getGangart(qpd.gangart))/2);
					// Column height is half the tempo's vector length, and standing is forced to 1
					// pixel so it still shows.
					geschwindigkeit = gwp.vektorLaenge(qpd.tempo)/2;
					String pixel = getPixelForGangart(qpd.gangart);
					if (qpd.gangart == 1)
						geschwindigkeit = 1;
					geschwindigkeitsVerlaufHTML.append("<td width=1 border=0 valign=\"bottom\"><img src=\""+pixel+"\" border=0 width=1 height=" + geschwindigkeit +"\"></td>");
				}
				
				// Heatmap counts add up across all horses. The head point is mapped to a cell by
				// integer division. Positions beyond the grid, such as in the strip dropped by the
				// division, throw an index exception that the empty catch absorbs, so those
				// samples are not counted.
				if (qpd.gangart !=1 ) // Nicht Stehen
				{
					try{
						quadranten[qpd.kopfpunktx / quadrantenGroesseInCm][qpd.kopfpunkty/quadrantenGroesseInCm]= quadranten[qpd.kopfpunktx / quadrantenGroesseInCm][qpd.kopfpunkty/quadrantenGroesseInCm] + 1;
						if ( quadranten[qpd.kopfpunktx / quadrantenGroesseInCm][qpd.kopfpunkty/quadrantenGroesseInCm] > maxDauerInEinzelQuadrant)
							maxDauerInEinzelQuadrant = quadranten[qpd.kopfpunktx / quadrantenGroesseInCm][qpd.kopfpunkty/quadrantenGroesseInCm];
					}
					catch (Exception e)
					{
						
					}
				}

			} // Ende for (int j=start; j< ende; j++)
			
			// Noch Sekunden der letzten Minute auffuellen
			for(int k=0; k<sekundenLetzteMinute;k++)
				geschwindigkeitsVerlaufHTML.append("<td></td>");
			geschwindigkeitsVerlaufHTML.append("</tr><tr><td height=5 border=0></td></tr><tr>");
			// Sekundenmarkierung
			// Anzahl der Sekunden batimmt sich aus QuadrillenPlan-Dauer und Granularity
			int sekundenAbschnitte =(int)((quadrillenPlan.getSollZeitInMillis()/1000)*(20/verlaufGranularityInMs));
			
			// With the default granularity of 50, 20/50 = 0.4, so a 270 s plan yields 108 tick
			// cells; every 4th tick is 5 pixels high and every 24th is 10. The int casts need
			// verlaufGranularityInMs of at most 200, so that 10*(20/granularity) stays at least 1
			// and the modulus is never zero.
			for (int k=0;k<sekundenAbschnitte;k++)
			{
				// Laenge der kleinen Markierungstriche in Pixeln
				int height = 1;
				if ((k%(int)(10*(20/verlaufGranularityInMs)))==0)
					height=5;
				if ((k%(int)(60*(20/verlaufGranularityInMs)))==0)
					height=10;
				geschwindigkeitsVerlaufHTML.append("<td border=0 valign=\"bottom\"><img border=0 width=1 height="+height + " valign=\"bottom\" src=\""+darkredpixel+"\"></td>");
			}

			// Minutenmarkierungen
			for(int k=0; k<sekundenLetzteMinute;k++)
				geschwindigkeitsVerlaufHTML.append("<td></td>");
			geschwindigkeitsVerlaufHTML.append("</tr><tr>");
			// Each minute label spans one minute of ticks, which is 24 cells at granularity 50.
			// The loop runs minutenAbschnitte + 1 times so the partly filled last minute also gets
			// a label: 1. to 5. Min. for 270 s.
			int colspan = (int)(60*(20/verlaufGranularityInMs));
			for (int k=0;k<=minutenAbschnitte;k++)
				geschwindigkeitsVerlaufHTML.append("<td colspan="+colspan+" border=0 cellspacing=0 cellpadding=0 width="+colspan+">"+(k+1)+". Min.</td>");
			
			geschwindigkeitsVerlaufHTML.append("</tr></table>");

		}  // for pferde
		// Legende: Farben für die Gangart
		geschwindigkeitsVerlaufHTML.append("<br><table border=1><tr><td><h3>Legende zum Zeitverlauf</h3>Je kleiner Strich 10 Sekunden, je gro\u00dfer Strich 1 Minute.</tr></td><tr><td>");
		geschwindigkeitsVerlaufHTML.append("<b>Farbe f&uuml;r Gangart </b><br><img src=\""+darkredpixel+"\" border=1 height=20 width=20>&nbsp; Halten &nbsp;");	
		geschwindigkeitsVerlaufHTML.append("<img src=\""+greenpixel+"\" border=1 height=20 width=20>&nbsp; Schritt &nbsp;");	
		geschwindigkeitsVerlaufHTML.append("<img src=\""+bluepixel+"\" border=1 height=20 width=20>&nbsp; Trab &nbsp;");	
		geschwindigkeitsVerlaufHTML.append("<img src=\""+redpixel+"\" border=1 height=20 width=20>&nbsp; Rechtsgalopp &nbsp;");	
		geschwindigkeitsVerlaufHTML.append("<img src=\""+lilapixel+"\" border=1 height=20 width=20>&nbsp; Linksgalopp<br>");	
		geschwindigkeitsVerlaufHTML.append("</td></tr><tr><td><b>H&ouml;he f&uuml;r Tempo</b><br><table><tr>");
		// Legendeneintraege fuer Tempi
		for (int i=0;i<gwp.getTempi().size();i++)
		{
			// Tempi are listed in the order getSortedTempi gives, skipping the one named Stehen.
			// Bar heights use the same half vector length as the time course columns.
			int si = gwp.getSortedTempi(i);
			if (!gwp.getTempi().get(si).toString().equals("Stehen"))
				geschwindigkeitsVerlaufHTML.append(
						"<td valign=\"bottom\"><img border=0 width=10 valign=\"bottom\" height="+(gwp.vektorLaenge(si)/2)+" src=\""+darkredpixel+"\"</td><td border=0 valign=\"bottom\">"+gwp.getTempi().get(si)+"&nbsp;</td>");
		}
		geschwindigkeitsVerlaufHTML.append("</tr></table></td></tr></table>");
		
		// Table rows follow the arena height and columns follow its width, so the table is the
		// transpose of the array's index order.
		for (int i=0;i<quadranten[0].length;i++)
		{
			reitbahnNutzungHTML.append("<tr>");
			for (int j=0;j<quadranten.length;j++)
			{
				// Shade runs from white for an unused cell to pure red for the busiest: a count of
				// 0 gives 255 (#ffffff), half the maximum gives 127 (#ff7f7f), and the maximum
				// gives 0. If no moving sample was counted, every
				// cell stays white.
				int farbe = maxDauerInEinzelQuadrant == 0 ? 255 : (int)(255 - 255 * ((double)quadranten[j][i] / (double)maxDauerInEinzelQuadrant));
				String tempString = "";
				// Values below 16 have only one hex digit and get a leading zero, so the color
				// keeps six digits.
				if (farbe <= 15)
					tempString = "0";
				// The shown time is the count halved by integer division and then divided by 10,
				// so 45 samples show as 2.2s.
				reitbahnNutzungHTML.append("<td width="+(quadrantenGroesseInCm/10)+" height="+(quadrantenGroesseInCm/10)+" bgcolor=\"#ff"+tempString +Integer.toHexString(farbe)+""+tempString +Integer.toHexString(farbe)+"\">"+quadranten[j][i]/2/10.0 + "s</td>");
			}
			reitbahnNutzungHTML.append("</tr>");
		}
		reitbahnNutzungHTML.append("</table><br><small>Halten wird nicht ber&uuml;cksichtigt.</small>");
				

		// Alle Figuren durchlaufen, dabei werden alle relevanten Spurelemente durchlaufen.
		// IST Dauer
		for (int i=0; i<figuren.size(); i++)
		{
			Figur myfigur = (Figur)figuren.get(i);
			// Analysed duration sums the figures' ideal durations, not the sampled range.
			dauerDesAnalysiertenBereichs+=myfigur.getIdealDauerInMsec();
			
			// Zaehlung der Wendungen fliegende Wechsel
			// Statistiken fuer alle Reiter getrennt 
			for (int j=0;j<pferde.size();j++)
			{
				// The result is used without a null check, so every horse must appear in every
				// figure under its number.
				Pferd mypferd = myfigur.getPferdMitNummer((((Pferd)pferde.get(j)).getNummer()));
				// Fliegender Wechsel Links Rechts
				if(mypferd.getGangartSymbol() == 5)
				{
					// The canter flags are kept per horse across figures. A change is counted
					// whenever this horse's canter side differs from its side in the previous
					// figure; for example,
					// symbol 4 followed by symbol 5 counts one.
					letztesLinksGalopp[j] = true;
					if (letztesRechtsGalopp[j])
						fliegendeGaloppwechsel++;
				}
				if(mypferd.getGangartSymbol() == 4)
				{
					letztesRechtsGalopp[j] = true;
					if (letztesLinksGalopp[j])
						fliegendeGaloppwechsel++;				
				}

				// The flags are then set from the current symbol alone, so any gait other than
				// canter clears both, and the next canter counts no change.
				if(mypferd.getGangartSymbol() == 5)
					letztesLinksGalopp[j] = true;
				else
					letztesLinksGalopp[j] = false;

				if(mypferd.getGangartSymbol() == 4)
					letztesRechtsGalopp[j] = true;
				else 
					letztesRechtsGalopp[j] = false;
				
				// Auswertung der Gangarten und Tempizeiten
				Long vectorEntry = gangartDauern.get(mypferd.getTempo()+gwp.getTempi().size()*gwp.getGangart(mypferd.getGangartSymbol()));
				
				// Each horse adds the full figure duration to its gait and tempo slot. The slots
				// therefore sum to the analysed duration times the number of horses, which the
				// percentages below rely on.
				long temp = vectorEntry;
				temp+=myfigur.getIdealDauerInMsec();
			
				gangartDauern.setElementAt(new Long(temp), mypferd.getTempo()+gwp.getTempi().size()*gwp.getGangart(mypferd.getGangartSymbol()));
				
				// Auswertung der Wendungen
				for (int k=0; k < mypferd.getSpur().getSpurelemente().size(); k++)
				{
					Spurelement myspurele = (Spurelement) mypferd.getSpur().getSpurelemente().get(k);
					// Only objects of exactly the class HandWendung count; subclasses do not. The
					// loop walks the whole track this figure holds for the horse.
					if (myspurele.getClass()==HandWendung.class)
					{
						HandWendung hw = (HandWendung) myspurele;
						// Radius decides the kind of turn: below 11 is a Vorderhandwendung, above
						// 200 a Hinterhandwendung, and in between a Pirouette (5, 300 and 100
						// respectively). A radius of exactly 11 counts as nothing, while exactly
						// 200 counts as a Pirouette.
						if(Math.abs(hw.getRadius()) < 11.00)
							vhws++;
						if(Math.abs(hw.getRadius()) > 200.00)
							hhws++;
						else
							if (Math.abs(hw.getRadius()) > 11.00)
								pirous++;
					}
				}
			}
		}

		allgemeinHTML.append("<tr><td>Titel</td><td>" + quadrillenPlan.getTitel() + "</td></tr>");
		// Milliseconds become seconds with two decimals, by integer division by 10 and then
		// division by 100.0: 271234 shows as 271.23.
		allgemeinHTML.append("<tr><td>Gesamtdauer der Kür</td><td>" + quadrillenPlan.getSollZeitInMillis()/10/100.0 + " s</td></tr>");
		allgemeinHTML.append("<tr><td>Dauer des analysierten Bereichs</td><td>" + dauerDesAnalysiertenBereichs/10/100.0 + " s</td></tr>");
		// Arena size appears in whole meters, truncated from centimeters.
		allgemeinHTML.append("<tr><td>Reitbahn</td><td>" + quadrillenPlan.getReitbahn().getBreite()/100 + " x "+ quadrillenPlan.getReitbahn().getHoehe()/100+ "</td></tr>");
		// Property keys repeat the HTML figures and are stored only when setProperties supplied a
		// target.
		writePropResult("REITBAHN",quadrillenPlan.getReitbahn().getBreite()/100 + " x "+ quadrillenPlan.getReitbahn().getHoehe()/100);

		allgemeinHTML.append("<tr><td>Vorderhandwendungen</td><td>" + vhws + "</td></tr>");
		writePropResult("DAUER",quadrillenPlan.getSollZeitInMillis()/10/100.0+"");
		writePropResult("VHW",vhws+"");
		writePropResult("HHW",hhws+"");
		writePropResult("BEMERKUNGEN",quadrillenPlan.getBemerkungen());
		
		allgemeinHTML.append("<tr><td>Hinterhandwenungen</td><td>" + hhws + "</td></tr>");
		allgemeinHTML.append("<tr><td>Pirouetten</td><td>" + pirous + "</td></tr>");
		writePropResult("PIROU",pirous +"");
		writePropResult("FLGALOPP",fliegendeGaloppwechsel+"");
		allgemeinHTML.append("<tr><td>Fliegende Galoppwechsel</td><td>" + fliegendeGaloppwechsel + "</td></tr>");
		allgemeinHTML.append("</table>");

		// Dauer der Gangarten und Tempizeiten
		gangartUndTempoHTML.append("<tr><td>Gangart und Tempo</td><td>Sekunden absolut</td><td colspan=\"2\">Prozentual</td></tr>");
		for (int i=0;i<gangartNamen.size();i++)
		{
			// Gait and tempo combinations that were never used are left out.
			if (gangartDauern.get(i)>0)
				{
				// Share of all horse time, truncated to one decimal. For example, 30000 ms out of
				// a 120000 ms analysed range with 2 horses gives 0.125, then 125, then 12.5 %. The
				// bar is 2 pixels per percent, so 25 here.
				double prozentGangart = ((int)(((double)gangartDauern.get(i)) / dauerDesAnalysiertenBereichs/pferde.size()*1000))/10.0;
				gangartUndTempoHTML.append("<tr><td>"+gangartNamen.get(i)+"</td><td>" + (gangartDauern.get(i).longValue()/100/10.0)+" s</td><td>"+prozentGangart+" %</td><td><img src=\""+darkredpixel+"\" border=0 height=10 width="+(int)(prozentGangart*2)+"></td><td></td></tr>"); 
				}
			}
		gangartUndTempoHTML.append("</table>");
		gangartUndTempoHTML.append("");
		// Nutzung der Reitbahn
		reitbahnNutzungHTML.append("</table>");
		geschwindigkeitsVerlaufHTML.append("</html>");
	} // berechne
	
	/**
	 * Writes the built sections into analysis.html inside directory, creating the directory if it
	 * is missing and replacing any existing file, then copies the pixel images beside it. If any
	 * step throws, it prints the stack trace and returns false.
	 */
	public boolean speichern(File directory)
	{
		// Ab jetzt relative statt interner Bild-URLs verwenden
	   setInternalUrls(false);
		// setInternalUrls only changes the paths that the next berechne call picks. The sections
		// written here keep the image paths they were built with, so for relative paths berechne
		// must run after setInternalUrls(false).
		try
		{
			directory.mkdir();
			File targetFile = new File(directory.getAbsolutePath() + System.getProperty("file.separator") + "analysis.html");
			targetFile.createNewFile();
			
			// Text is encoded with the platform default charset; umlauts in the markup use HTML
			// entities instead.
			FileOutputStream fos = new FileOutputStream(targetFile);
			String hr = "<hr>";
			fos.write((new String("<html><head><title>K&uuml;ranalyse: "+quadrillenPlan.getTitel()+"</title></head><body><h1>K&uuml;ranalyse: "+quadrillenPlan.getTitel()+"</h1>")).getBytes());
			
			fos.write(allgemeinHTML.toString().getBytes());
			fos.write(hr.getBytes());
			fos.write(gangartUndTempoHTML.toString().getBytes());
			fos.write(hr.getBytes());
			fos.write(geschwindigkeitsVerlaufHTML.toString().getBytes());
			fos.write(hr.getBytes());
			fos.write(reitbahnNutzungHTML.toString().getBytes());
			fos.write(hr.getBytes());
			String about = "<hr><small>Diese K&uuml;ranalyse wurde mit dem Softwaresystem <a href=\"http://www.kuerplaner.example\">der neuen Quadrillenschule</a> erstellt.</small>";
			fos.write(about.getBytes());

			fos.write( (new String("</body></html>")).getBytes());
			fos.close();
		
			
			// Copied under the same names that setPixelsPaths uses when internalUrls is false, so
			// the saved HTML finds them.
			StandardDialoge.streamToFileCopy(this.getClass().getResourceAsStream("/javahelp/pics/bluepixel.png"), new File(directory.getAbsolutePath() + System.getProperty("file.separator") + "bluepixel.png"));
			StandardDialoge.streamToFileCopy(this.getClass().getResourceAsStream("/javahelp/pics/redpixel.png"), new File(directory.getAbsolutePath() + System.getProperty("file.separator") + "redpixel.png"));
			StandardDialoge.streamToFileCopy(this.getClass().getResourceAsStream("/javahelp/pics/darkredpixel.png"), new File(directory.getAbsolutePath() + System.getProperty("file.separator") + "darkredpixel.png"));
			StandardDialoge.streamToFileCopy(this.getClass().getResourceAsStream("/javahelp/pics/greenpixel.png"), new File(directory.getAbsolutePath() + System.getProperty("file.separator") + "greenpixel.png"));
			StandardDialoge.streamToFileCopy(this.getClass().getResourceAsStream("/javahelp/pics/lilapixel.png"), new File(directory.getAbsolutePath() + System.getProperty("file.separator") + "lilapixel.png"));
			StandardDialoge.streamToFileCopy(this.getClass().getResourceAsStream("/javahelp/pics/yellowpixel.png"), new File(directory.getAbsolutePath() + System.getProperty("file.separator") + "yellowpixel.png"));

			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * True keeps the classpath URLs from setPixelsPaths; false switches to the relative file names
	 * that speichern copies.
	 */
	boolean internalUrls = true;

	public void setInternalUrls(boolean internalUrls) {
		this.internalUrls = internalUrls;
		
	}
	
	// in ms
	private double verlaufGranularityInMs = 50;
	/**
	 * Time course section, built horse by horse in berechne and wrapped in its own html tags.
	 */
	public StringBuffer geschwindigkeitsVerlaufHTML;

	public double getVerlaufGranularityInMs() {
		return verlaufGranularityInMs;
	}

	/**
	 * @param verlaufGranularityInMs The verlaufGranularityInMs to set.
	 */
	public void setVerlaufGranularityInMs(double verlaufGranularityInMs) {
		// Also sets tick spacing and minute label width in the time course, within the range
		// berechne needs.
		this.verlaufGranularityInMs = verlaufGranularityInMs;
	}
	
	/**
	 * Optional target for key results. It is null by default, and then writePropResult does
	 * nothing.
	 */
	Properties resultProps;
	
	public void setProperties(Properties resultProps)
	{
		this.resultProps = resultProps;
	}
	
	public void writePropResult(String key, String value)
	{
		if (resultProps == null)
			return;
		resultProps.setProperty(key, value);
		
	}

}
