/*
 * Turns the quadrille viewer into a timing trainer for one horse. The constructor flattens that
 * horse's track elements across all figures into one list, with parallel start-time and end-time
 * vectors. While the animation runs, refreshZeitTextFeld notices when playback enters a new
 * element, stamps wall-clock times, and has zeitausgabe render them as an HTML pace report.
 * startStop drives a synchronised video player alongside the animation and expects a player
 * already set by setVideoForSyncro. finish turns the recorded times into a Messreihe and shows it
 * in an apply dialog.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.StandardDialoge;
import de.lormezo.qplan.gui.tools.VideoJDialog;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.Messreihe;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.Spur;
import de.lormezo.qplan.model.Spurelement;

import java.awt.GridBagConstraints;
import java.beans.PropertyVetoException;
import java.io.File;
import java.net.MalformedURLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.help.CSH;
import javax.media.Controller;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.MediaLocator;
import javax.media.Time;
import javax.media.bean.playerbean.MediaPlayer;
import javax.swing.ImageIcon;
import javax.swing.JLayeredPane;

public class QuadrillenTrainer 
extends QuadrillenViewer 
implements ReitbahnViewerPanel.RVKeyListener, VideoJDialog.StartzeitpunktChangedListener {
	/**
	 * Index i in startzeiten and endzeiten belongs to element i here, and a value of 0 means that
	 * time has not been measured yet.
	 */
	Vector spurelemente; // Spurelemente des betrachteten Pferdes
	Vector startzeiten, endzeiten;
	int messPferdNummer;
	QuadrillenTrainerPanel qtp;
	QTMesswerteAnwendenInternalFrame qtaif;
	/**
	 * Element seen at the previous refresh; a different object means playback has entered a new
	 * element.
	 */
	Spurelement letztesSpurelement;
	long letzteZeitnahme=0, startZeitLetztesSele=0;
	VideoJDialog syncroVideoDialog;
	MediaPlayer syncroMediaPlayer;
	/**
	 * Video offset chosen in the sync dialog, in milliseconds.
	 */
	int startzeitpunktVideoInMs=0;
	File videoForSyncro;
	
	public QuadrillenTrainer(QuadrillenPlan qplan, QuadrillenPlanerDesktop qpd, int messPferdNummer) {
		super(qplan,qpd);
		this.activateTrainerMode();
		this.setTitle(ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("QuadrillenTrainer") + " - "+qplan.getTitel());		
		this.delay = 10;
		// Without the extension package the frame is hidden and disposed, and the constructor
		// returns before the vectors, panel and video dialog exist.
		if (!qpd.getGlobalProperties().xpackEnabled()) {
			de.lormezo.qplan.gui.tools.StandardDialoge.lizenzUngueltig(ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("das_ErweiterungsPaket."), qpd);
			this.setVisible(false);
			this.dispose();
			return;
		}
		this.playingIcon = new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/stopwatch_16.gif"));
		
		this.messPferdNummer = messPferdNummer;
		CSH.setHelpIDString(this.getRootPane(),"QuadrillenTrainer");
		
		spurelemente = new Vector();
		startzeiten = new Vector();
		endzeiten = new Vector();
		// Figures and their elements are walked in order, so the flat index matches the counting
		// in spurelementIndexAt; every element starts with zero times.
		for (int i=0;i<qplan.getFiguren().size();i++) {
			Spur myspur = ((Figur) qplan.getFiguren().get(i)).getPferdMitNummer(messPferdNummer).getSpur();
			for (int j=0;j<myspur.getSpurelemente().size();j++) {
				spurelemente.add(myspur.getSpurelement(j));
				startzeiten.add(new Long(0));
				endzeiten.add(new Long(0));
			}
		} // for i

		this.setFrameIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/stopwatch_16.gif")));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
		gridBagConstraints.weighty = 1.5;
		qtp = new QuadrillenTrainerPanel(this);

		// The trainer panel goes into row 4 of the inherited control panel, spanning three
		// columns.
		super.getSteuerungPanel().add(qtp, gridBagConstraints);
		
		
		super.addMenuEntries(qtp.getMenuItems());
		// The video dialog starts hidden and reports offset changes back through
		// startzeitpunktChanged.
		syncroVideoDialog = new VideoJDialog(qpd,false);
		syncroVideoDialog.setVisible(false);
		syncroVideoDialog.setStartZeitpunktAL(this);
	}
	
	
	public void setVideoForSyncro(File videoFile) {
		MediaLocator	ml;
		try {
			// A file that cannot become a URL is printed and leaves the current player in place.
			ml = new MediaLocator(videoFile.toURI().toURL());
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return;
			}
		
		this.syncroVideoDialog.setVisible(false);
		syncroVideoDialog.getVideoJPanel().removeAll();
		// A previous player that is still running is stopped and deallocated, and any previous
		// player is closed before it is replaced.
		if (syncroMediaPlayer != null) {
			if (syncroMediaPlayer.getState() == Controller.Started) {
				syncroMediaPlayer.stopAndDeallocate();
			}
			syncroMediaPlayer.close();
		}
		videoForSyncro=videoFile;
		syncroMediaPlayer = new MediaPlayer();
		syncroMediaPlayer.setPopupActive(false);
		syncroMediaPlayer.setFixedAspectRatio(true);
		syncroMediaPlayer.setMediaLocator(ml);

		ControllerListener myjpl;
		
		
		
		myjpl = new ControllerListener() {
			@Override
			public void controllerUpdate(ControllerEvent ce) {
				// Realization failure is recognised from the event text; the dialog is then hidden
				// and a format error is shown.
				if (ce.toString().contains("Failed to realize")) {
					syncroVideoDialog.setVisible(false);
					StandardDialoge.keinJMFFormatFehler(null);
				}
			}			
		};

		syncroMediaPlayer.addControllerListener(myjpl);
		syncroMediaPlayer.realize();

		// Warten bis Player realisiert ist ...
		while (syncroMediaPlayer.getState() == Controller.Realizing) {
			try { Thread.sleep(10); } catch (InterruptedException e) { }
			}
		if (syncroMediaPlayer.getState() < Controller.Realized) {
			syncroMediaPlayer.close();
			syncroMediaPlayer = null;
			return;
			}
		// Reached once the player has left the Realizing state; prefetching lets the first frame
		// be shown.
		syncroMediaPlayer.prefetch();
		syncroVideoDialog.setVisible(true);
		syncroVideoDialog.updateVisualComponent();
		// An offset of 1 ms shows a frame at the very start of the video.
		this.startzeitpunktChanged(1);
		}
	
			
	public File getVideoForSyncro() {
		return videoForSyncro;
		}
	
	@Override
	public synchronized void startzeitpunktChanged(int valueInMs) {
		this.startzeitpunktVideoInMs = valueInMs;
		
		// The visual component is added only while the panel is still empty, so it is never added
		// twice.
		if (syncroVideoDialog.getVideoJPanel().getComponentCount()<1) {
			syncroVideoDialog.videojPanelAddComponent(syncroMediaPlayer.getVisualComponent());
			}
		// Seeks one second before the chosen offset, in nanoseconds: 3500 ms gives 2.5e9 ns, and
		// offsets under 1000 ms clamp to 0.
		long mediaTime = (long) (1000000000*((valueInMs-1000.0)/1000.0));
		if (mediaTime <0) mediaTime =0;
		syncroMediaPlayer.setMediaTime(new Time(mediaTime));
		syncroMediaPlayer.start();
		// Plays for about one second from that point, so the preview ends near the chosen offset,
		// then stops.
		syncroMediaPlayer.waitForState(Controller.Started);
		try {
			this.wait(1000);
			} catch (InterruptedException ex) {}
		syncroMediaPlayer.stop();
		syncroVideoDialog.updateVisualComponent();
		}

	public int getMessPferdNummer() {
		return messPferdNummer;
	}

	public void setMessPferdNummer(int messPferdNummer) {
		this.messPferdNummer = messPferdNummer;
	}
	
	@Override
	public void finish() {
		// The last element is closed at the current time before the series is built.
		endzeiten.setElementAt(new Long(System.currentTimeMillis()), endzeiten.size()-1);
		// A Messreihe is built only when measuring is enabled in the panel, and it is shown in a
		// frame on the modal layer.
		if (qtp.isMessungAktiviert()) {
			Messreihe mr = new Messreihe(qplan,this.getMessPferdNummer());
			mr.generateFromVectors(this.startzeiten, this.endzeiten);
			qtaif = new QTMesswerteAnwendenInternalFrame(mr, false);		
			qtaif.setQuadrillenTrainerPanel(qtp);
			qtaif.setVisible(true);
			this.qpd.getDesktopPane().add(qtaif);		
			qtaif.moveToFront();
			try {		
				qtaif.setSelected(true);
				}
			catch (PropertyVetoException ex) { }
			qtaif.setLayer(JLayeredPane.MODAL_LAYER);
			}
	}
		
	/**
	 * Looks up the element at the viewer's current time for messPferdNummer and returns its
	 * position in the flat order of pferdnummer's elements; if no element matches, the total
	 * element count is returned.
	 */
	public int spurelementIndexAt(int pferdnummer,long time) {
	Spurelement mysele = rvp.spurelementAt(messPferdNummer, rvp.getTimeInMillis());
	int zaehler=0;
	for (int i=0;i<qplan.getFiguren().size();i++) {
		Spur myspur = ((Figur) qplan.getFiguren().get(i)).getPferdMitNummer(pferdnummer).getSpur();
		for (int j=0;j<myspur.getSpurelemente().size();j++) {
			if (myspur.getSpurelement(j) == mysele) return zaehler;
			zaehler++;
			}
		} // for i
	return zaehler;
	}
	
	@Override
	public void startStop() {
		super.startStop();
		if (timer.isRunning()) {
			// Ohne gewähltes Video wird nur gemessen
			if (syncroMediaPlayer != null) {
				if (syncroMediaPlayer.getVisualComponent() == null) {
					syncroMediaPlayer.realize();
					}
				syncroVideoDialog.videojPanelAddComponent(syncroMediaPlayer.getVisualComponent());
				syncroVideoDialog.setVisible(true);
				// Integer division keeps only whole seconds of the offset, so 2500 ms seeks to 2 s.
				syncroMediaPlayer.setMediaTime(new Time(1000000000L*(startzeitpunktVideoInMs/1000)));
				syncroMediaPlayer.prefetch();
				syncroMediaPlayer.waitForState(Controller.Prefetched);
				syncroMediaPlayer.start();
				syncroVideoDialog.updateVisualComponent();
				}
			// Stamped as soon as the player is started, so timing for element 0 begins with video
			// playback (the bean's waitForState would report Started only up to a second later).
			startzeiten.setElementAt(new Long(System.currentTimeMillis()), 0);
			} else {
				// On stop the video halts and the last element is closed at the current time.
				if (syncroMediaPlayer != null) syncroMediaPlayer.stop();
				endzeiten.setElementAt(new Long(System.currentTimeMillis()), endzeiten.size()-1);
				this.refreshZeitTextFeld();
				}
		}
	@Override
	public void refreshZeitTextFeld() {
		super.refreshZeitTextFeld();
		Long sctms = new Long(System.currentTimeMillis());
		// Returns when timer is still null, which happens while the inherited setup is not yet
		// complete.
		if (timer == null) return; // Noch nicht initialisiert...
		// Measures only for a positive horse number and while the animation is running.
		if (messPferdNummer > 0 && timer.isRunning()) {
			super.refreshZeitTextFeld();
			long time =0;
			
			time = rvp.getTimeInMillis();
			
			int myindex;
			myindex = spurelementIndexAt(messPferdNummer, time);
			Spurelement aktuellesSpurelement = rvp.spurelementAt(messPferdNummer, time);
			
			// Objects are compared by reference, so times are stamped only when the element itself
			// changes.
			if (letztesSpurelement != aktuellesSpurelement) { // Neues Spurelement erreicht...
				// Entering index k ends element k-1 and starts element k at the same instant;
				// moving to index 3 ends 2 and starts 3 at sctms.
				if (myindex > 0) {
					this.endzeiten.setElementAt(sctms, myindex-1);
					this.startzeiten.setElementAt(sctms, myindex);
					// Evtl. andere Startzeiten nachtragen (da in der Schleife nicht alle richtigen Elemente mehr gegeben werden)
					for (int i=0;i<myindex-1;i++) {
						if ((Long)startzeiten.get(i) == 0)  startzeiten.setElementAt(sctms, i);
						if ((Long)endzeiten.get(i) == 0)  endzeiten.setElementAt(sctms, i);
						if ((Long)endzeiten.get(i) < (Long)this.startzeiten.get(i))
								endzeiten.setElementAt(sctms, i);
						}
					}
				letztesSpurelement = aktuellesSpurelement;
				// The report is rebuilt only on element changes, not on every tick.
				this.zeitausgabe();
				}			
			}
		}
	
	/**
	 * Builds the HTML for the trainer panel: the pace line, a table of recent elements, then a
	 * table of finished figures.
	 */
	public void zeitausgabe() {
		long sollzeiten=0, istzeiten=0;
		StringBuffer stringBuffer = new StringBuffer("<html>");
		StringBuffer aktuelleFigurTabelle = new StringBuffer("");
		StringBuffer vorherigeFigurenTabelle = new StringBuffer("");
		stringBuffer.append("<b>" + ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("_Messwerte_f\u00fcr_Pferd_")+ messPferdNummer+"</b><br>");
		String borderstyle = "style=\" font-size:11pt; border-style:solid; border-color:#dddddd;\"";
		aktuelleFigurTabelle.append("<b>" + ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("Letzte_5_Spurelemente:") +"</b><br>");
		aktuelleFigurTabelle.append("<table border=1 "+borderstyle+">");
		aktuelleFigurTabelle.append("<tr><td "+borderstyle+"><b>"+ ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("Spurelement") + "</b></td><td "+borderstyle+"><b>"+ ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("Dauer_In_Sekunden") +"</b></td><td "+borderstyle+"><b>"+ ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("Solldauer_In_Sekunden") + "</b></td></tr>");
		Vector aftTemp = new Vector();
		for (int i=0;i<this.spurelemente.size();i++) {
			long dauer = (Long)this.endzeiten.get(i)-(Long)this.startzeiten.get(i);
			long seleDauer = ((Spurelement)this.spurelemente.get(i)).getIdealDauerInMSec();
			// For horses with gait symbol 1, the target is the whole figure's ideal duration
			// rather than the element's.
			if (((Spurelement)this.spurelemente.get(i)).getParent().getPferd().getGangartSymbol() == 1) {
				seleDauer =  ((Spurelement)this.spurelemente.get(i)).getParent().getPferd().getFigur().getIdealDauerInMsec();
				}
		
			
			// Stops at the first unfinished element or negative duration, so only the measured
			// prefix is counted.
			if (dauer < 0 || (Long)endzeiten.get(i) == 0 || (Long)startzeiten.get(i) == 0) {
				break;
				}
			// Durations appear in seconds truncated to one decimal: 12345 ms shows 12.3.
			aftTemp.add("<tr><td "+borderstyle+">" +
						i +
						"</td><td "+borderstyle+">" +
						(int)(dauer / 100) / 10.0 +
						"</td><td "+borderstyle+">" +
						(int)(seleDauer / 100) / 10.0 +
						"</td></tr>");
			if (dauer > 1) {
				// Each running sum is halved before the new value is added, which weights recent
				// elements: targets of 4000 then 2000 ms give 4000, then 2000+2000=4000.
				sollzeiten = (int)((double)sollzeiten/2.0)+seleDauer;
				istzeiten = (int)((double)istzeiten/2.0)+dauer;
				}			
			}
		// Rows from size-6 up to size-2 are listed, so at most five rows appear and the newest is
		// left out; with 8 rows, indices 2 to 6 are shown.
		int start = aftTemp.size()-6;
		if (start <0) start=0;
		for (int i=start;i<aftTemp.size()-1;i++) {
			aktuelleFigurTabelle.append((String)aftTemp.get(i));
			}
		aktuelleFigurTabelle.append("</table>");

		
		// Ratio of target to measured time; above 1 means faster than planned.
		double verhaeltnis=1;
		try {
			verhaeltnis = (istzeiten == 0) ? 0 : (double)sollzeiten / (double)istzeiten;
		} catch (ArithmeticException e) {
			verhaeltnis = 1;
			}			
		String yellowColor = "color=\"#ffc000\"";
		String tendenz = ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("Tendenz") + ": ";
		String kurztendenz = "";
		// Checks run in sequence and later matches override earlier ones: 0.4 first matches under
		// 0.9, then under 0.5, and ends as very slow. Exactly 0.9 or 1.1 match none of them, and
		// 0.0 overrides all.
		if (verhaeltnis > 0.9 && verhaeltnis < 1.1) {
			kurztendenz = "<font color=\"green\"><b>" + ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("Gut_im_Tempo.")+"</b></font>";
			}
		if (verhaeltnis < 0.9) {
			kurztendenz = "<font "+yellowColor+"><b>"+ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("Etwas_zu_langsam!")+"</b></font>";
			}
		if (verhaeltnis < 0.5) {
			kurztendenz = "<font color=\"red\"><b>"+ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("Viel_zu_langsam!")+"</b></font>";
			}
		if (verhaeltnis > 1.1) {
			kurztendenz = "<font "+yellowColor+"><b>"+ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("Etwas_zu_schnell!")+"</b></font>";
			}
		if (verhaeltnis > 2.0) {
			kurztendenz = "<font color=\"red\"><b>"+ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("Viel_zu_schnell!")+"</b></font>";
			}
		if (verhaeltnis == 0.0) {
			kurztendenz = ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("_noch_keine");
			}
		// The match percentage is truncated, so 0.876 shows 87%.
		tendenz = tendenz + kurztendenz + "<br>&nbsp;&nbsp; "+ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("\u00dcbereinstimmung")+": "+((int)(verhaeltnis*100))+"%<br>";
		
		vorherigeFigurenTabelle.append("<br><b>"+ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("Gemessene_Figuren:")+"</b><br><table border=1 "+borderstyle+">");
		vorherigeFigurenTabelle.append("<tr><td "+borderstyle+"><b>"+ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("Figur") + "</b></td><td "+borderstyle+"><b>" + ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("Dauer_In_Sekunden") +"</b></td><td "+borderstyle+"><b>"+ ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("Solldauer_In_Sekunden") + "</b></td></tr>");
		// Totals are reset for the per-figure pass.
		sollzeiten=0;istzeiten=0;
		// Needs at least one element, since index 0 is read directly.
		Spurelement currentSele = (Spurelement)this.spurelemente.get(0); 
		Figur currentFigur = currentSele.getParent().getPferd().getFigur();
		long ersteStartzeit = (Long)startzeiten.get(0);
		int figurZaehler=0;
		long dauer=0; // Dauer der letzten Figur

		for (int i=0;i<this.spurelemente.size();i++) {
			if (dauer < 0) {
				break;
				}
			if ((Long)endzeiten.get(i) == 0 || (Long)startzeiten.get(i) == 0) {
				break;
				}

			
			// A row for the previous figure is written when the first element of a new figure is
			// reached, timed from that figure's first start to this start; the figure still in
			// progress gets no row.
			if (((Spurelement)spurelemente.get(i)).getParent().getPferd().getFigur() != currentFigur) {
				figurZaehler++;
				 dauer = (Long)startzeiten.get(i)-ersteStartzeit;
				vorherigeFigurenTabelle.append("<tr><td "+borderstyle+">"+ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("Figur") + " "+(figurZaehler) + "</td><td "+borderstyle+">" + (int)(dauer / 100) / 10.0+"</td><td "+borderstyle+">" + ((int)(currentFigur.getIdealDauerInMsec()) / 100) / 10.0 + "</td></tr>");
				ersteStartzeit = (Long)startzeiten.get(i);
				
				if (dauer >= 0) {	
					sollzeiten += currentFigur.getIdealDauerInMsec();
					istzeiten += dauer;
					}
				}
			currentSele = (Spurelement)this.spurelemente.get(i); 
			currentFigur = currentSele.getParent().getPferd().getFigur();
			}
		
		vorherigeFigurenTabelle.append("</table>");
		
		verhaeltnis=1;
		try {
			verhaeltnis = (double)sollzeiten / (double)istzeiten;
		} catch (ArithmeticException e) {
			verhaeltnis = 1;
			}
		stringBuffer.append(tendenz);
		stringBuffer.append(aktuelleFigurTabelle);
		stringBuffer.append(vorherigeFigurenTabelle);
		
		stringBuffer.append("</html>");
		qtp.trainerTP().setText(stringBuffer.toString());
		// Placing the caret near the start keeps the view at the top after the text is replaced.
		qtp.trainerTP().setCaretPosition(1);
		}
	
	}
