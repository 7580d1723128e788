/*
 * Holds a horse's speed profile as two tempo-by-gait matrices of summed distance in metres and
 * time in milliseconds, loaded from and saved to a Properties stream of comma-separated lists.
 * load parses the lists into vectors, the symbol-to-gait table and the matrices, and the
 * constructor then sorts the tempi by length, so the other methods rely on that having run.
 * setStreckeUndZeitAt and setEchterName update both the in-memory data and the property strings,
 * so save writes their changes, while aufNullSetzen touches only the matrices. Speeds are derived
 * as metres divided by minutes, and the two measurement methods fill the matrices from a
 * Messreihe.
 */
package de.lormezo.qplan.model;

import de.lormezo.qplan.gui.MessreihenAkzeptierenTableModel;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * Stellt ein Geschwindigkeitsprofil für ein Pferd bereit.
 * Es bietet Methoden zum Speichern und Laden.
 * Es enthält Felder, die Datenbankaehnlich Tabellen beinhalten.
 */
public class GeschwindigkeitsProfil {

	/** Liste aller Gangarten */
	private Vector gangarten;
	/** Liste aller Tempi */
	private Vector tempi;
	/** Echte Namen der Tempo/Gangart Paare, indiziert mit
	 *  tempo * Anzahl der Gangarten + gangart. */
	private String[] realnamesStrings;
	/** Liste alles Symbole */
	private Vector symbols;
	/** Speichert Symbol -> Gangart-Index Zuordnungen */
	private int[] gangartenToSymbolsArray;
	/** Speichert die Laenge jeder Tempostufe */
	private Vector tempilengths;
	/** Enthält alle aufsummierten Strecken für Tempo, Gangart Kombinationen. In Metern. */
	public double[][] streckenInM;
	/** Enthält alle aufsummierten Zeiten für Tempo, Gangart Kombinationen. In Millisekunden. */
	public double[][] zeitenInMs;
	
	/** Enthält die Indizes der Tempi, absteigend nach ihrer Laenge sortiert
	 *  ("Stehen" zaehlt als Laenge 0). */
	private Vector sortedLengths;
	
	/** Stellt Schnittstelle zu Dateiformat bereit */
	Properties geschwindigkeitsProperties;

	/**
	 * Konstruktor
	 * 
	 * @param is der Strom, aus dem das Profil geladen wird.
	 */
	public GeschwindigkeitsProfil(InputStream is) {
		// Empty matrices are in place before load so the fields are never null; load replaces them
		// with tempo-by-gait sized ones.
		streckenInM = new double[0][0];
		zeitenInMs = new double[0][0];
		
		this.tempi = new Vector();
		this.gangarten = new Vector();
		
		this.geschwindigkeitsProperties = new Properties();
		
		this.symbols = new Vector();
		this.tempilengths = new Vector();
		this.sortedLengths = new Vector();
		
		load(is);
		// Must follow load, because it reads tempi and tempilengths, which load fills.
		sortTempiLengths();
	}
	
	/**
	 * Sorgt dafür das sich das Tempo in das Vektor einsortiert,
	 * abhängig von seiner Länge
	 */
	void sortTempiLengths() {
		// Insertion sort into descending order of length, with a tempo named Stehen counted as 0.
		// An entry goes before the first strictly shorter one, so equal lengths keep their
		// original order. Example: lengths 4, 8, 4 give [0], then 8 goes before 0 for [1,0], then
		// 4 is not shorter than 8 or 4 and is appended for [1,0,2].
		for(int i = 0; i < tempilengths.size(); i++) {
			int currentValue = Integer.parseInt((String) tempilengths.get(i));
			if(tempi.get(i).toString().equals("Stehen"))
				currentValue = 0;
			boolean inserted = false;
			for(int j = 0; j < sortedLengths.size(); j++) {
				int listValue = Integer.parseInt(((String) tempilengths.get(((Integer)sortedLengths.get(j)).intValue())));
				if(tempi.get((Integer)sortedLengths.get(j)).toString().equals("Stehen"))
					listValue = 0;
				// The inner loop keeps scanning after an insertion, so the flag prevents inserting
				// the same index a second time.
				if(!inserted)
					if(listValue < currentValue) {
						sortedLengths.insertElementAt(new Integer(i), j);
						inserted = true;
					}
			}
			if(!inserted)
				sortedLengths.add(new Integer(i));
		}
	}
	
	/**
	 * Maps a rank (0 for the longest tempo) to the tempo index; an out-of-range rank makes
	 * Vector.get throw.
	 */
	public int getSortedTempi(int rank) {
		Integer retval = (Integer) sortedLengths.get(rank);
		if(retval == null)
			return 0;
		else
			return retval.intValue();
	}
	
	public Vector getGangarten() {
		return gangarten;
	}
	
	public Vector getTempi() {
		return tempi;
	}
	
	/**
	 * Returns the raw property text, which is null when the key is absent.
	 */
	public String getDefaultGangart() {
		return geschwindigkeitsProperties.getProperty("GAITS_DEFAULT");
	}
	
	public String getDefaultTempo() {
		return geschwindigkeitsProperties.getProperty("TEMPI_DEFAULT");
	}
	
	/**
	 * Holt sich die Geschwindigkeit fuer das Tempo und die Gangart aus der Matrix.
	 * 
	 * @param tempo die Tempostufe.
	 * @param gangart die Gangart.
	 * @return die Geschwindigkeit in Metern pro Minute.
	 */
	public double getGeschwindigkeitInMeterProMinute(int tempo, int gangart) {
		// Example: 120 m in 60000 ms gives 120 / 1 = 120 m/min. With zero time the double division
		// yields Infinity, or NaN when the distance is also zero, as after aufNullSetzen.
		return streckenInM[tempo][gangart] / (zeitenInMs[tempo][gangart] / 60000);
	}
	
	/**
	 * Holt sich die Strecke fuer das Tempo und die Gangart aus der Matrix.
	 * 
	 * @param tempo die Tempostufe.
	 * @param gangart die Gangart.
	 * @return die Strecke in Metern.
	 */
	public double getStreckeAt(int tempo, int gangart) {
		return streckenInM[tempo][gangart];
	}
	
	/**
	 * Holt sich die Zeit fuer das Tempo und die Gangart aus der Matrix.
	 * 
	 * @param tempo die Tempostufe.
	 * @param gangart die Gangart.
	 * @return die Zeit in Millisekunden.
	 */
	public double getZeitAt(int tempo, int gangart) {
		return zeitenInMs[tempo][gangart];
	}
	
	/**
	 * Setzt mit Hilfe einer Strecke und einer Zeit in ms 
	 * den Wert fuer ein Tempo und eine Gangart.
	 * 
	 * @param tempo die Tempostufe.
	 * @param gangart die Gangart.
	 * @param streckeInM die Strecke in Metern.
	 * @param zeitInMs die Zeit in Millisekunden.
	 */
	public void setStreckeUndZeitAt(int tempo, int gangart, double streckeInM, double zeitInMs) {
		// gleiche Reihenfolge wie beim Laden: je Tempo alle Gangarten
		int index = tempo * gangarten.size() + gangart;
		// The new value replaces the stored cell instead of adding to it.
		this.streckenInM[tempo][gangart] = streckeInM;
		this.zeitenInMs[tempo][gangart] = zeitInMs;
		
		// The same position is then rewritten in the CUMULATED_METERS and CUMULATED_TIME lists,
		// which must hold at least index+1 entries; with 4 gaits, tempo 1 and gait 2 give index 6.
		String geschwString = geschwindigkeitsProperties.getProperty("CUMULATED_METERS");
		String[] geschwStrings = geschwString.split(",");
		
		String timeString = geschwindigkeitsProperties.getProperty("CUMULATED_TIME");
		String[] timeStrings = timeString.split(",");
		
		geschwStrings[index] = "" + streckeInM ;
		timeStrings[index] = "" + zeitInMs;
		
		geschwString = "";
		timeString = "";
		
		// Rejoins both lists with commas and no trailing comma, so load can parse them again.
		for(int i = 0; i < timeStrings.length; i++) {
			timeString += timeStrings[i];
			geschwString += geschwStrings[i];
			
			if(i+1 < timeStrings.length) {
				timeString += ",";
				geschwString += ",";
			}
		}
		
		geschwindigkeitsProperties.setProperty("CUMULATED_METERS", geschwString);
		geschwindigkeitsProperties.setProperty("CUMULATED_TIME", timeString);
	}
	
	/**
	 * Setzt das Geschwindigkeitsprofil auf 0 zurueck.
	 */
	public void aufNullSetzen() {
		// Only the matrices are zeroed; the property lists keep their old values until
		// setStreckeUndZeitAt overwrites single cells, so a save right after this still writes the
		// old data.
		for(int i = 0; i < tempi.size(); i++)
			for(int j = 0; j < gangarten.size(); j++) {
				streckenInM[i][j] = 0;
				zeitenInMs[i][j] = 0;
			}
	}
	
	/**
	 * Gleicht das Profil mit der Messreihe ab und traegt die Akzeptierten
	 * Geschwindigkeitswerte ein.
	 * 
	 * @param matm das Model.
	 */
	public String wendeProfilAn(MessreihenAkzeptierenTableModel matm) {	
		// The duration list and the track-element list of the measurement run are parallel: index
		// i of each describes the same element.
		Messreihe messreihe = matm.getMessreihe();
		int ersetzenZ = 0;
		int ergaenzenZ = 0;

		for (int i = 0; i < messreihe.getSpurelemente().size(); i++ ) {
			double zeitInMs = ((Long) messreihe.getDauerProSpurelement().get(i)).longValue();		
			Spurelement sele = (Spurelement)messreihe.getSpurelemente().get(i);			
			// Track lengths are in cm, so dividing by 100 gives metres.
			double streckeInM = sele.getLaenge() / 100;
			
			// Elements with zero length or duration are skipped. Ersetzen writes the measured pair
			// into the horse's tempo/gait cell, Ergänzen adds it to the stored values; any other
			// choice leaves the profile untouched.
			if(streckeInM > 0 && zeitInMs > 0) {
				if(((String)matm.getSpurelementAkzeptieren().get(i)).equals("Ersetzen")) {
					setStreckeUndZeitAt(sele.getParent().getPferd().getTempo(),
							getGangart(sele.getParent().getPferd().getGangartSymbol()), streckeInM, zeitInMs);
					ersetzenZ++;
				}
				if(((String)matm.getSpurelementAkzeptieren().get(i)).equals("Ergänzen")) {
					int tempo = sele.getParent().getPferd().getTempo();
					int gangart = getGangart(sele.getParent().getPferd().getGangartSymbol());
					setStreckeUndZeitAt(tempo, gangart,
							getStreckeAt(tempo, gangart) + streckeInM, getZeitAt(tempo, gangart) + zeitInMs);
					ergaenzenZ++;
				}
			}
		}
		// The count includes only elements that were actually written.
		return "\t- Es wurden " + (ergaenzenZ + ersetzenZ) + " Datensätze in das Geschwindigkeitsprofil eingetragen.\n";
	}
	
	/**
	 * Erzeugt ein Geschwindigkeitsprofil mit der gegebenen Messreihe.
	 * 
	 * @param messreihe die Messreihe.
	 */
	public String erzeugeProfil(Messreihe messreihe) {
		int zaehler = 0;
		int zaehler2 = 0;
		// Clears the matrices first, so every cell without a measurement in this run ends up as 0.
		aufNullSetzen();	
		
		for (int i = 0; i < messreihe.getSpurelemente().size(); i++ ) {
			double zeitInMs = ((Long) messreihe.getDauerProSpurelement().get(i)).longValue();		
			Spurelement sele = (Spurelement)messreihe.getSpurelemente().get(i);			
			double streckeInM = sele.getLaenge() / 100;
			
			if(streckeInM > 0 && zeitInMs > 0) 
				setStreckeUndZeitAt(sele.getParent().getPferd().getTempo(),
						getGangart(sele.getParent().getPferd().getGangartSymbol()), streckeInM, zeitInMs);
		}
		// Counts filled cells (positive distance) against empty ones over the whole grid; for
		// example, 4 tempi and 6 gaits give 24 cells split between the two counters.
		for(int i = 0; i < tempi.size(); i++)
			for(int j = 0; j < gangarten.size(); j++) {
				if(streckenInM[i][j] > 0)
					{
						zaehler++;
					}
				else
				{
					zaehler2++;
				}
			}
		return "\t- " + zaehler + " Datensätze wurden im Profil eingetragen.\n" +
		"\t- Für " + zaehler2 +" Gangart-Tempo Kombinationen gab es keine Messwerte.";
	}
	
	public int vektorLaenge(int tempo) {
		// Parses the TEMPI_LENGTHS entry for the tempo; a non-numeric entry throws
		// NumberFormatException.
		return Integer.parseInt((String)tempilengths.get(tempo));
	}

	
	/**
	 * Holt sich den echten Namen für ein Tempo/Gangart Paar.
	 * 
	 * @param tempo der Index des Tempos.
	 * @param gangart der Index der Gangart.
	 * @return der echte Name für ein Tempo/Gangart Paar.
	 */
	public String getEchterName(int tempo, int gangart) {
		// Uses the same index scheme as the speed lists, tempo * gait count + gait; with 6 gaits,
		// tempo 2 and gait 3 read entry 15.
		return realnamesStrings[tempo * gangarten.size() + gangart];
	}
	
	/**
	 * Updated einen echten Namen für ein Tempo/Gangart Paar.
	 * 
	 * @param tempo der Index des Tempos.
	 * @param gangart der Index der Gangart.
	 * @param neuname der neue echte Name.
	 */
	public void setEchterName(int tempo, int gangart, String neuname) {
		// The whole array is then rejoined into REALNAMES so save keeps the new name; a name
		// containing a comma would split into two entries on the next load.
		realnamesStrings[tempo * gangarten.size() + gangart] = neuname;
		
		String realnamesString = "";
		for(int i = 0; i < realnamesStrings.length; i++) {
			realnamesString += realnamesStrings[i];
			if(i + 1 < realnamesStrings.length) {
				realnamesString += ",";
			}
		}
		geschwindigkeitsProperties.setProperty("REALNAMES", realnamesString);
		
	}
	
	/**
	 * Holt sich den Index der Gangart zu einem Symbol.
	 * 
	 * @param symbol das Symbol.
	 * @return der Index der Gangart zum Symbol.
	 */
	public int getGangart(int symbol) {
		// Looks up the table built in load, where symbol value s maps to the position of s in
		// GAITS_SYMBOLS; symbol must lie between 0 and the gait count minus 1.
		return gangartenToSymbolsArray[symbol] ;
	}
	
	/**
	 * Holt sich das Symbol zu einer Gangart.
	 * 
	 * @param gangart die Gangart.
	 * @return das Symbol fuer die Gangart.
	 */
	public int getSymbol(int gangart) {
		// Reverse direction: the gait's own entry in GAITS_SYMBOLS, parsed as a number.
		return Integer.parseInt((String) symbols.get(gangart));
	}

	/**
	 * Schreibt das Profil in den gegebenen Strom.
	 * 
	 * @param out der Zielstrom.
	 */
	public void save(OutputStream out) {
		
		try {
			// Properties.store writes a header comment with the current time in milliseconds; any
			// failure is printed and rethrown unchecked, so callers get a signal.
			geschwindigkeitsProperties.store(out, "Geschwindigkeitsprofil " + System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Laedt ein gespeichertes Geschwindigkeitsprofil.
	 * 
	 * @param is der Strom des gespeicherten Geschwindigkeitsprofils.
	 */
	public void load(InputStream is) {
		
		try {
			// A read failure is only printed. The keys below are then missing and getProperty
			// returns null, so split throws NullPointerException; only REALNAMES has a fallback.
			geschwindigkeitsProperties.load(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String tempiString = geschwindigkeitsProperties.getProperty("TEMPI");
		
		// Tempi deklarieren
		String[] tempiStrings = tempiString.split(",");
		
		String gangartString = geschwindigkeitsProperties.getProperty("GAITS");
		// Gangarten deklarieren
		String[] gangartStrings = gangartString.split(",");
		
		String geschwString = geschwindigkeitsProperties.getProperty("CUMULATED_METERS");
		// Geschwindigkeitstrings deklarieren
		String[] geschwStrings = geschwString.split(",");
		
		String timeString = geschwindigkeitsProperties.getProperty("CUMULATED_TIME");
		// Zeitenstrings deklarieren
		String[] timeStrings = timeString.split(",");
		
		String symbolsString = geschwindigkeitsProperties.getProperty("GAITS_SYMBOLS");
		// Symbole deklarieren
		String[] symbolsStrings = symbolsString.split(",");
		
		String lengthsString = geschwindigkeitsProperties.getProperty("TEMPI_LENGTHS");
		// Tempilaengen deklarieren
		String[] lengthsStrings = lengthsString.split(",");
		
		String realnamesString  = geschwindigkeitsProperties.getProperty("REALNAMES");
		// Without REALNAMES a built-in list is used: 24 names in groups of six per tempo, or 36
		// when TEMPI_LENGTHS lists more than 4 tempi.
		if (realnamesString == null) {
			realnamesString = "Mittelschritt,Trab im Arbeitstempo,Rechtsgalopp im Arbeitstempo,Linksgalopp im Arbeitstempo,Stehen,Arbeitstempo," +
			"Versammelter Schritt,Versammelter Trab,Versammelter Rechtsgalopp,Versammelter Linksgalopp,Stehen,Versammelt," +
			"Starker Schritt,Mitteltrab,Mittelgalopp (rechts),Mittelgalopp (links),Stehen,Mittleres Tempo," +
			"Schritt auf der Stelle,Trab auf der Stelle,Rechtsgalopp auf der Stelle,Linksgalopp auf der Stelle,Halten,Auf der Stelle";
			if (lengthsStrings.length > 4 ) {
				realnamesString = "Mittelschritt,Trab im Arbeitstempo,Rechtsgalopp im Arbeitstempo,Linksgalopp im Arbeitstempo,Stehen,Arbeitstempo," +
				"Versammelter Schritt,Versammelter Trab,Versammelter Rechtsgalopp,Versammelter Linksgalopp,Stehen,Versammelt," +
				"Stark versammelter Schritt,Trab Passage,Stark versammelt im Rechtsgalopp,Stark versammelt im Linksgalopp,Stehen,Stark versammelt," +
				"Starker Schritt,Mitteltrab,Mittelgalopp (rechts),Mittelgalopp (links),Stehen,Mittleres Tempo," +
				"Sehr starker Schritt,Starker Trab,Starker Rechtsgalopp,Starker Linksgalopp,Stehen,Starkes Tempo," +
				"Schritt auf der Stelle,Trab auf der Stelle,Rechtsgalopp auf der Stelle,Linksgalopp auf der Stelle,Halten,Auf der Stelle";
				
			}
		}
		realnamesStrings = realnamesString.split(",");
		
		//zu Vektor konvertieren
		for(int i = 0; i < tempiStrings.length; i++)
		{
			tempi.add(tempiStrings[i]);
		}
		
		//zu Vektor konvertieren
		for (int i = 0; i < gangartStrings.length; i++)
		{
			gangarten.add(gangartStrings[i]);
		}
		
		// Sized by the gait count, so every symbol value must be a valid gait index.
		gangartenToSymbolsArray = new int[gangartStrings.length];;
		// symbole erzeugen
		for (int i = 0; i < symbolsStrings.length; i++)
		{
			symbols.add(symbolsStrings[i]);
			// Entry i with value s stores i at position s. Example: "2,0,1" gives table[2]=0,
			// table[0]=1 and table[1]=2, so getGangart(0) is 1 and getSymbol(1) is 0.
			gangartenToSymbolsArray[Integer.parseInt(symbolsStrings[i])] = i;
		}
		
		// tempolaengen erzeugen
		for (int i = 0; i < lengthsStrings.length; i++)
		{
			tempilengths.add(lengthsStrings[i]);
		}
		
		// Matrix sizes come from TEMPI and GAITS; the cumulated lists are read row by row, all
		// gaits of tempo 0 first, and must hold at least tempi·gaits numbers.
		streckenInM = new double[tempiStrings.length][gangartStrings.length];
		zeitenInMs = new double[tempiStrings.length][gangartStrings.length];
		
		int hochzaehler = 0;
		
		for (int j = 0; j < tempiStrings.length; j++)
		{
			for (int i = 0; i < gangartStrings.length; i++)
			{
				streckenInM[j][i] = Double.parseDouble(geschwStrings[hochzaehler]);
				zeitenInMs[j][i] = Double.parseDouble(timeStrings[hochzaehler]);
				hochzaehler++;
			}
		}
	}

	/**
	 * Holt sich den Pferdenamen des Geschwindigkeitsprofils.
	 *
	 * @return den Pferdenamen des Geschwindigkeitsprofils.
	 */
	public String getPferdename()
	{
		// Falls back to a default name when the profile has none.
		if(geschwindigkeitsProperties.getProperty("HORSE_NAME") == null)
			return "Standard Pferd";

		return geschwindigkeitsProperties.getProperty("HORSE_NAME");
	}

	/**
	 * Setzt den Pferdenamen des Geschwindigkeitsprofils.
	 *
	 * @param pferdename der neue Pferdename.
	 */
	public void setPferdename(String pferdename)
	{
		geschwindigkeitsProperties.setProperty("HORSE_NAME", pferdename);
	}

	/**
	 * Gibt das Stockmass des Pferdes wieder, zu dem dieses Geschwindigkeitsprofil
	 * gehoert.
	 *
	 * @return das Stockmass.
	 */
	public int getStockmass()
	{
		// Without HORSE_HEIGHT the default 160 is returned; a stored non-numeric value throws
		// NumberFormatException.
		if(geschwindigkeitsProperties.getProperty("HORSE_HEIGHT") == null)
			return 160;

		return Integer.parseInt(geschwindigkeitsProperties.getProperty("HORSE_HEIGHT"));
	}

	/**
	 * Setzt das Stockmass des Pferdes, zu dem dieses Geschwindigkeitsprofil
	 * gehoert.
	 *
	 * @param stockmass das neue Stockmass.
	 */
	public void setStockmass(int stockmass)
	{
		// Stored as decimal text so getStockmass can parse it back.
		geschwindigkeitsProperties.setProperty("HORSE_HEIGHT", "" + stockmass);
	}
}
