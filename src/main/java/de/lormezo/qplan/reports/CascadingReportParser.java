/*
 * Fills placeholder tokens such as #FIGURNUMBER# in report templates with data from the model, and
 * turns colours into HTML hex strings. The fill methods cascade: parsePferd fills horse tokens
 * after parseFigur, which fills figure tokens and then calls parseQuadrillenPlan for plan tokens,
 * so one horse template receives all three levels. All methods are static.
 */
package de.lormezo.qplan.reports;

import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.GeschwindigkeitsProfil;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.Reitbahn;

import java.awt.Color;
import java.util.regex.Matcher;

public abstract class CascadingReportParser {

	/*
	 * Helferfunktionen zum Anlegen der HTML-Detail Listen
	 */
	public static String zweiStelligHex(int nummer) {
		String retval = Integer.toHexString(nummer);
		// Pads single digits, e.g. 10 gives "a" and then "0a", so colour components from 0 to 255
		// always yield two characters.
		if (retval.length() == 1)
			retval = "0" + retval;
		return retval;
	}

	public static String fontFarbeHTML(Color farbe) {
		// For example, red 255, green 0 and blue 10 give "#ff000a".
		String fontnumber = "#" + zweiStelligHex(farbe.getRed())
				+ zweiStelligHex(farbe.getGreen())
				+ zweiStelligHex(farbe.getBlue());
		return fontnumber;
	}

	/*
	 * Helferfunktionen zum Setzen der Platzhalter
	 */

	static String parseQuadrillenPlan(String inputString,
			QuadrillenPlan qplan) {

		inputString = inputString.replaceAll("#QUADRILLENPLANTITLE#", Matcher.quoteReplacement(qplan
				.getTitel()));

		// For example, a plan file "kuer.qpl" gives "kuer"; a plan without a file gives its title.
		inputString = inputString.replaceAll("#URI#", Matcher.quoteReplacement(qplan.getFile() == null ? qplan.getTitel()
				: qplan.getFile().getName().replaceFirst("(?i)\\.qpl$", "")));

		inputString = inputString.replaceAll("#QUADRILLENPLANAUTHOR#", Matcher.quoteReplacement(qplan
				.getAuthor()));

		inputString = inputString.replaceAll("#QUADRILLENPLANCOMMENTS#", Matcher.quoteReplacement(qplan
				.getBemerkungen()));

		try {
			qplan.getReitbahn();
			// A named size is looked up by the rink's size ID; if that lookup throws, the catch
			// writes width and height, each divided by 100, as "WxH" instead.
			inputString = inputString.replaceAll("#REITBAHNSIZE#",
					Reitbahn.verfuegbareGroessenIds[qplan.getReitbahn()
					.getGroessenID()]);
		} catch (Exception e) {
			inputString = inputString.replaceAll("#REITBAHNSIZE#", qplan
					.getReitbahn().getBreite()
					/ 100
					+ "x"
					+ qplan.getReitbahn().getHoehe() / 100);
		}
		return inputString;
	}

	static String parseFigur(String inputString, Figur figur, int hoehe) {
		// Figures combined with their successor share a number: for [A combined, B, C] the loop
		// gives A 1, B 1 and C 2. A figure not in the list gets 1.
		int figurNummer = 1;
		QuadrillenPlan qplan = figur.getQuadrillenPlan();
		for (int i = 0; i < qplan.getFiguren().indexOf(figur); i++) {
			Figur situation = (Figur) (qplan.getFiguren().get(i));
			if (!situation.isKombiniereMitNaechster())
				figurNummer++;
		}

		inputString = inputString.replaceAll("#FIGURHEIGHT#", hoehe + "");
		// Width keeps the rink's aspect ratio, e.g. hoehe 300 on a rink 2000 wide and 4000 high
		// gives 150; the double cast avoids integer division.
		inputString = inputString.replaceAll("#FIGURWIDTH#",
				(int) (hoehe * ((double) figur.getQuadrillenPlan().getReitbahn()
						.getBreite() / figur.getQuadrillenPlan().getReitbahn()
						.getHoehe())) + "");
		inputString = inputString.replaceAll("#FIGURCOMMENT#", Matcher.quoteReplacement(figur
				.getKommentar()
				+ ""));
		inputString = inputString.replaceAll("#FIGURNUMBER#", figurNummer + "");
		// Milliseconds are truncated to whole seconds, e.g. 12500 gives 12.
		inputString = inputString.replaceAll("#FIGURENDURANCE#", ""
				+ (int) (figur.getIdealDauerInMsec() / 1000));

		inputString = parseQuadrillenPlan(inputString, figur
				.getQuadrillenPlan());

		// Platzhalter für Links von Figur zu Figur
		if (qplan.getFiguren().indexOf(figur) < (qplan.getFiguren().size() - 1))
			inputString = inputString.replaceAll("#LINKTONEXTFIGUR#",
					"<a href=\"figur" + (figurNummer + 1)
							+ ".html\" target=\"figur\">N&auml;chste Figur</a>");
		else
			inputString = inputString.replaceAll("#LINKTONEXTFIGUR#",
					"<a href=\"overview.html\" "
							+ "target=\"figur\">Zur&uuml;ck zum &Uuml;berblick</a>");

		return inputString;
	}

	/**
	 * inputString muss hier ein HTML-Template zum Ausfüllen sein.
	 */
	static String parsePferd(String inputString, Pferd pferd, int hoehe) {

		// Die bisherige Ausfüllmethode
		inputString = parseFigur(inputString, pferd.getFigur(), hoehe);

		// Zusätzliche Platzhalter
		inputString = inputString.replaceAll("#HORSENUMBER#", "" + pferd
				.getNummer());
		inputString = inputString.replaceAll("#HORSENAME#", Matcher.quoteReplacement(""
				+ pferd.getPure().getPferdeName()));
		inputString = inputString.replaceAll("#HORSERIDER#", Matcher.quoteReplacement(""
				+ pferd.getPure().getReiterName()));
		GeschwindigkeitsProfil gwp = pferd.getFigur().getQuadrillenPlan()
				.getGeschwindigkeitsProfil();
		// The gait symbol is mapped to an index into the gait list, while the tempo is used
		// directly as an index into the tempi.
		inputString = inputString.replaceAll("#GAIT#", ""
				+ gwp.getGangarten().get(gwp.getGangart(pferd.getGangartSymbol())));
		inputString = inputString.replaceAll("#TEMPO#", ""
				+ pferd.getFigur().getQuadrillenPlan()
						.getGeschwindigkeitsProfil().getTempi()
						.get(pferd.getTempo()));
		inputString = inputString.replaceAll("#GAIT_REALNAME#", Matcher.quoteReplacement(""
				+ gwp.getEchterName(pferd.getTempo(),
						gwp.getGangart(pferd.getGangartSymbol()))));
		inputString = inputString.replaceAll("#TRACKLENGTH#", ""
				+ (int) (pferd.getSpur().getLaenge() / 100.0));

		return inputString;
	}

}
