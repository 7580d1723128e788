package de.selvevex.java.geometry;

/**
 * Einstellungen
 */
public class Settings {


	/**
	 * halbe Groesse des Horse Blob
	 */
	public static int HorseSize = 2;

	/**
	 * Anzeigelaenge Vorwaersbewegungsrichtung des Horse Blob   cm
	 */
	public static int HorseDirLen = 20;

	/**
	 * minimaler Kurvenradius   cm
	 */
	public static int minradius = 240;

	/**
	 * Skalierung für die Darstellung
	 */
	public static double scale=1;
}
