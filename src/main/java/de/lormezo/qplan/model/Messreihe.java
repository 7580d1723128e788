/*
 * Holds one measured run of a single horse through a plan. updateSpurelemente flattens that
 * horse's track elements over all figures in order, and a generate method or
 * setDauerProSpurelement fills a parallel list of measured durations, one per element. The two
 * lists match by index, so isValid, getGesamtDauer, writeXML and translateFromMessreiheToPlanTime
 * need the durations filled first. After plan changes, updateSpurelemente must run again. A time
 * measured on the run is mapped onto the plan's ideal timeline by scaling within the element it
 * falls into.
 */
package de.lormezo.qplan.model;

import java.util.Vector;

/**
 * A Messreihe is a "run" through the quadrillenplan, measured for one horse.
 * Messreihen can be used on different QuadrillenPlans
 * IF the figuren are in the same order.
 */
public class Messreihe {
	/**
	 * the spurelemente of the measuring horse in all figuren.
	 * If the plan changes, updateSpurelemente() has to be called.
	 */
	Vector spurelemente;
	
	/**
	 * the measured durations of the spurelemente in ms.
	 * translateFromMessreiheToPlanTime() maps a measured time
	 * to the respective time on the plan.
	 */
	private Vector dauerProSpurelement;
	
	/**
	 * When did our measuring start?
	 */
	private long startZeit;
	
	/**
	 * the target endurance in ms.
	 */
	private long sollDauerInMsec;
	
	/**
	 * Which qplan is this measuring corresponding to?
	 */
	private QuadrillenPlan quadrillenPlan;
	
	/**
	 * which horse did our measuring? 
	 */
	private int messpferdeNummer;
	
	
	public Messreihe(QuadrillenPlan qplan,int messpferdeNummer) {
		quadrillenPlan = qplan;
		this.messpferdeNummer = messpferdeNummer;
		updateSpurelemente();
	}
	
	public void setSollDauerInMsec(long soll) {
		this.sollDauerInMsec = soll;
	}
	
	public Vector getSpurelemente() {
		return spurelemente;
	}
		
	/**
	 * Sums all measured durations; for example, 1000 and 2000 give 3000. The duration list must
	 * already be set.
	 */
	public long getGesamtDauer() {
		long retval = 0;
		for (int i = 0; i< getDauerProSpurelement().size(); i++) {
			retval += ((Long)dauerProSpurelement.get(i)).longValue();
		}
		return retval;
	}
	
	/**
	 * returns the quadrillenplan tick in milliseconds for a given execution
	 * time in milliseconds.
	 * the time ticks of a messrehe are somwhat granuler than the plan
	 * durations. so the setSoll() speedfactors will be somewhat off because
	 * of that. this algorithm is somewhat fuzzy and works for some times.
	 */
	public long  translateFromMessreiheToPlanTime(long zeitpunkt) {
		int i = 0;
		long tempdauer = 0;
		long dauerMessungLetztesSele = 0; // merker
		long differenzImLetzten = 0; // merker
		long retvalDauer=0;
		
		// finde das der zeit entsprechende Spurelement in der Messreihe
		while(i < dauerProSpurelement.size() && tempdauer < zeitpunkt) {
			dauerMessungLetztesSele = ((Long)dauerProSpurelement.get(i)).longValue();
			tempdauer += dauerMessungLetztesSele;
			++i;
		}
		--i;
		
		// For a zeitpunkt of 0 or less the loop never runs and i is -1, so it is clamped to the
		// first element; the sum and the last duration are then both 0.
		if (i<1) {
			i = 0;
		}
		// wir interpolieren... sonst wird's arg ungenau...
		// differenz ist die zeit die vom messintervall 
		// 'zu wenig' bzw. zu viel' 
		tempdauer -= dauerMessungLetztesSele;
		// Taking off the last duration gives the start of the containing element, 1000 in the
		// example, so differenzImLetzten is 1500 ms into that element.
		differenzImLetzten = zeitpunkt - tempdauer;
		// suche des Spurelement dieses Intervalls ueber die Berechnung der
		// aktuellen spurlaenge
		Spurelement mysele = (Spurelement)spurelemente.get(i);
		Figur myfigur= mysele.getParent().getPferd().getFigur();
		// 1. Berechnung der Idealdauer des Quadrillenvorher und 
		// des Figurenspurelements vor dem Messspurelement
		//erstmal die figur davor durchiterieren
		for (int j=0; j< quadrillenPlan.getFiguren().size() ; ++j) {
			Figur myfigurtemp = 
				(Figur)quadrillenPlan.getFiguren().get(j);
			if (myfigurtemp==myfigur) {
				// gefunden
				break;
			}
			retvalDauer+=myfigurtemp.getIdealDauerInMsec();
		}
		
		//dann die aktuelle figur bis zum messspurelement durchiterieren
		for (int j=0; j< myfigur.getPferdMitNummer(messpferdeNummer).getSpur().getSpurelemente().size() ; ++j) {
		// diesen quadrillenplan fahren...
		Spurelement myseletemp = 
				myfigur.getPferdMitNummer(messpferdeNummer).getSpur().getSpurelement(j);
		// Elements are matched by identity on the measuring horse's track in that figure. Each element before
		// the match adds its ideal duration, and the match adds its scaled share: 1500 ms of a
		// measured 2000 ms with an ideal of 4000 ms adds 3000.
		if (myseletemp == mysele) {
			// gefunden
			if (mysele.getIdealDauerInMSec()!=0) {
				retvalDauer += (long)(differenzImLetzten*
						((double)mysele.getIdealDauerInMSec()/dauerMessungLetztesSele));
			}
			break;
		}
		retvalDauer+=myseletemp.getIdealDauerInMSec();
		}
		
		
	return retvalDauer;	
	}
	
	/**
	 * updates the list of spurelemente used for this run.
	 *  (every figur, measuring horse)
	 */
	public void updateSpurelemente() {
		// A new list is built on every call, so earlier references keep the old elements.
		spurelemente = new Vector();
		for (int i=0; i<quadrillenPlan.getFiguren().size(); ++i) {
			Pferd mypferd = ((Figur)quadrillenPlan.getFiguren().get(i)).getPferdMitNummer(messpferdeNummer);
			for (int j = 0; j < mypferd.getSpur().getSpurelemente().size(); ++j) {
				spurelemente.add(
			 			mypferd.getSpur().getSpurelemente().get(j));
			}
		}
	}
	
	
	public void generateFromVectors(Vector startzeiten, Vector endzeiten) {
		dauerProSpurelement = new Vector();
		long startzeit = 0;
		long endzeit;
		long dauer;
		
		for (int i = 0 ; i < startzeiten.size(); ++i) {
			startzeit = ((Long)startzeiten.get(i)).longValue();
			endzeit = ((Long)endzeiten.get(i)).longValue();
			dauer = endzeit-startzeit;
			// negative und zu lange dauern verwerfen
			if (dauer<0) dauer = 0;
			if (dauer >60000) dauer = 0;
			dauerProSpurelement.add(new Long(dauer));
			startZeit = ((Long)startzeiten.get(0)).longValue();
		} 
		// For an empty input get(0) throws here; the exception is ignored and startZeit stays
		// unchanged.
		try {
			startZeit = ((Long)startzeiten.get(0)).longValue();
		} catch (Exception e) {
			// keine daten
		}
	}
	
	
	/**
	 * generate from a commaseparated datastream.
	 */
	public void generateFromCSString(String values) {
		String[] splitted = values.split(",");
		this.dauerProSpurelement = new Vector();
		for (int i=0; i<splitted.length; ++i) {
			// Each part must be a plain integer, since Long.parseLong throws NumberFormatException
			// on spaces, empty parts or an empty input string.
			this.dauerProSpurelement.add(new Long(Long.parseLong(splitted[i])));
		}
	}
	
	
	
	public String writeXML() {
		// <measuredata targetEndurance="34340" 
		// horse="1" starttime="122373" values="123,123,234,345,234,123,222,333"/>
		StringBuffer sb = new StringBuffer
		("<measuredata "+
			"targetEndurance=\""+sollDauerInMsec+"\" "+
			"horse=\""+messpferdeNummer+"\" "+
			"starttime=\""+startZeit+"\" "+
			"values=\"");
		for (int i=0; i<dauerProSpurelement.size(); ++i) {
			sb.append((((Long)dauerProSpurelement.get(i)).longValue())+",");
		}
		// remove last ,
		int letztesKomma = sb.lastIndexOf(",");
		if (letztesKomma >= 0) {
			sb.deleteCharAt(letztesKomma);
		}
		sb.append("\"/>");
		return sb.toString();
	}
	
	
	/**
	 * @return Returns the dauerProSpurelement.
	 */
	public Vector getDauerProSpurelement() {
		return dauerProSpurelement;
	}
	/**
	 * @param dauerProSpurelement The dauerProSpurelement to set.
	 */
	public void setDauerProSpurelement(Vector dauerProSpurelement) { 
		this.dauerProSpurelement = dauerProSpurelement;
	}
	/**
	 * @return Returns the startZeit.
	 */
	public long getStartZeit() {
		return startZeit;
	}
	/**
	 * @param startZeit The startZeit to set.
	 */
	public void setStartZeit(long startZeit) {
		this.startZeit = startZeit;
	}
	/**
	 * @return Returns the sollDauerInMsec.
	 */
	public long getSollDauerInMsec() {
		return sollDauerInMsec;
	}

	/**
	 * @return Returns the quadrillenPlan.
	 */
	public QuadrillenPlan getQuadrillenPlan() {
		return quadrillenPlan;
	}
	/**
	 * @param quadrillenPlan The quadrillenPlan to set.
	 */
	public void setQuadrillenPlan(QuadrillenPlan quadrillenPlan) {
		this.quadrillenPlan = quadrillenPlan;
	}
	
	/**
	 * is this messreihe valid on the quadrillenplan?
	 * (ie. are the space elements the same count? )
	 */
	public boolean isValid() {
		int anzahlsele = 0;
		for(int i = 0; i < quadrillenPlan.getFiguren().size(); ++i) {
			anzahlsele +=
				((Figur)quadrillenPlan.getFiguren().get(i))
					.getPferdMitNummer(messpferdeNummer).getSpur().getSpurelemente().size();
			}
		// Counts the measuring horse's elements in every figure and compares the total with the number of
		// measured durations.
		return (anzahlsele == dauerProSpurelement.size());
	}
	/**
	 * @return Returns the messpferdeNummer.
	 */
	public int getMesspferdeNummer() {
		return messpferdeNummer;
	}
	/**
	 * @param messpferdeNummer The messpferdeNummer to set.
	 */
	public void setMesspferdeNummer(int messpferdeNummer) {
		this.messpferdeNummer = messpferdeNummer;
	}
	}
