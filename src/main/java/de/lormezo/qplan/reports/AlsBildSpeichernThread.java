/*
 * Writes the rink panel as image files on its own thread while a progress dialog is shown. After
 * an overwrite check it either saves the current situation once, or sets each figure of the plan
 * in turn as the panel's situation, saves one file per figure and then restores the situation
 * shown before.
 */
package de.lormezo.qplan.reports;

import de.lormezo.qplan.gui.AlsBildSpeichernPanel;
import de.lormezo.qplan.gui.ReitbahnEditorPanel;
import de.lormezo.qplan.gui.tools.StandardDialoge;
import de.lormezo.qplan.model.Figur;

import java.io.File;

public class AlsBildSpeichernThread extends Thread {
    ProgressJDialog pjd;
    AlsBildSpeichernPanel absp;

	public AlsBildSpeichernThread(ProgressJDialog pjdIN,
			AlsBildSpeichernPanel abspIN) {
		pjd = pjdIN;
		absp = abspIN;
	}

	public void run() {
		File datei = null;
		try {
			datei = new File(absp.getDateiname());
			if (!datei.exists() || StandardDialoge.dateiUeberschreibenFragezeichen(datei, absp.reitbahnPanel.getQuadrillenEditor())) {
				if (!absp.alleBilderSpeichern()) {
					absp.reitbahnPanel.speichereAlsBild(datei, absp.type,
							absp.aufloesung, 0.0);
				} else {
					ReitbahnEditorPanel reitbahnPanel = absp.reitbahnPanel;
					Figur myFigur = reitbahnPanel.getSituation();
					int figurenSize = absp.reitbahnPanel.getQuadrillenEditor()
							.getQuadrillenPlan().getFiguren().size();
					for (int i = 0; i < figurenSize; i++) {
						// The progress fraction is i divided by the figure count, e.g. index 2 of
						// 5 gives 0.4; the label counts from 0, while file names count from 1.
						pjd.update((double) i / figurenSize, "Generiere Figur "
								+ i + " von " + figurenSize);
						Figur myfigur = (Figur) absp.reitbahnPanel
								.getQuadrillenEditor().getQuadrillenPlan()
								.getFiguren().get(i);
						absp.reitbahnPanel.setSituation(myfigur);
						datei = new File(absp.getDateiname());
						// For index 0, "plan#FIGURNR#.png" becomes "plan1.png"; without the
						// placeholder every figure writes the same file.
						datei = new File(datei.getAbsolutePath().replaceAll(
								"#FIGURNR#", (i + 1) + ""));
						if (datei.exists() && !StandardDialoge.dateiUeberschreibenFragezeichen(datei, absp.reitbahnPanel.getQuadrillenEditor())) {
							continue;
						}
						absp.reitbahnPanel.speichereAlsBild(datei, absp.type,
								absp.aufloesung, 0.0);
					}
					reitbahnPanel.setSituation(myFigur);
					reitbahnPanel.repaint();
				}
			} else {
				pjd.dispose();
				return;
			}
		} catch (Exception e) {
			pjd.dispose();
			StandardDialoge.dateiKannNichtSchreibenDialog(datei,
					absp.reitbahnPanel.getQuadrillenEditor());
			return;
		}

		pjd.dispose();
	}

}
