/*
 * Always-on-top dialog showing a video component in its centre panel and a start-time slider
 * below. Callers place the visual component with videojPanelAddComponent; the resize listener then
 * scales it to the panel while keeping its aspect ratio. When the user releases the mouse or a key
 * on the slider, the registered StartzeitpunktChangedListener receives the slider value times
 * 1000. The components are only built if JMFTools.checkInstallation() succeeds.
 */
package de.lormezo.qplan.gui.tools;

import de.lormezo.qplan.model.media.JMFTools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.help.CSH;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeListener;

public class VideoJDialog extends JDialog {

	/**
	 * Receiver of start-time changes; both slider release handlers call it without a null check,
	 * so it must be set through setStartZeitpunktAL before the user touches the slider.
	 */
	private StartzeitpunktChangedListener startZeitpunktAL;

	/**
	 * Callback receiving a newly chosen start point in milliseconds.
	 */
	public interface StartzeitpunktChangedListener {
		public void startzeitpunktChanged(int startZeitpunktInMs);
	}

	public VideoJDialog(Frame parent, boolean modal) {

		super(parent, modal);
		if (JMFTools.checkInstallation()) {
			this.startZeitpunktAL = null;
			CSH.setHelpIDString(this.getRootPane(), "VideoDialog");
			initComponents();
		} else {
			// On failure initComponents never runs, so videojPanel, controljPanel and the slider
			// stay null and the dialog is released at once.
			dispose();
		}

	} // end constructor
	public void setStartZeitpunktAL(StartzeitpunktChangedListener al) {
		startZeitpunktAL = al;
	} // end setStartZeitpunktAL(StartzeitpunktChangedListener)

	private void initComponents() {
		videojPanel = new JPanel();
		controljPanel = new JPanel();
		startzeitpunktjSlider = new JSlider();
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Videofenster");
		setAlwaysOnTop(true);
		// Every size change of the video panel rescales its first child to fit.
		videojPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
			@Override()
			public void componentResized(java.awt.event.ComponentEvent evt) {
				videojPanelComponentResized(evt);
			} // end componentResized(ComponentEvent)
		});

		videojPanel.setLayout(new GridBagLayout());

		getContentPane().add(videojPanel, java.awt.BorderLayout.CENTER);

		KleinTitledBorder kleinTitledBorder1 = new KleinTitledBorder();
		kleinTitledBorder1.setTitle("Startzeitpunkt festlegen");
		controljPanel.setBorder(kleinTitledBorder1);
		controljPanel.setMinimumSize(new java.awt.Dimension(100, 70));
		controljPanel.setPreferredSize(new java.awt.Dimension(100, 70));
		controljPanel.setLayout(new GridLayout(1, 1));

		// With the default JSlider range of 0 to 100, every tenth tick is labelled, and snapping
		// to the one-step minor ticks keeps values whole.
		startzeitpunktjSlider.setMajorTickSpacing(10);
		startzeitpunktjSlider.setMinorTickSpacing(1);
		startzeitpunktjSlider.setPaintLabels(true);
		startzeitpunktjSlider.setPaintTicks(true);
		startzeitpunktjSlider.setSnapToTicks(true);
		startzeitpunktjSlider.setValue(0);
		startzeitpunktjSlider.setDoubleBuffered(true);
		startzeitpunktjSlider.setMaximumSize(new java.awt.Dimension(	32767, 5));
		startzeitpunktjSlider.setPreferredSize(new java.awt.Dimension(200, 70));
		startzeitpunktjSlider.addMouseListener(new MouseAdapter() {
			@Override()
			public void mouseReleased(MouseEvent evt) {
				startzeitpunktjSliderMouseReleased(evt);
			} // end mouseReleased(MouseEvent)
		});

		startzeitpunktjSlider.addChangeListener(new ChangeListener() {

			@Override()
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				startzeitpunktjSliderStateChanged(evt);
			} // end stateChanged(ChangeEvent)
		});

		startzeitpunktjSlider.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override()
			public void keyReleased(java.awt.event.KeyEvent evt) {
				startzeitpunktjSliderKeyReleased(evt);
			} // end keyReleased(KeyEvent)
		});

		controljPanel.add(startzeitpunktjSlider);

		getContentPane().add(controljPanel, java.awt.BorderLayout.SOUTH);

		// Fixed initial size, placed at the top-left screen corner.
		setBounds(0, 0, 489, 366);
	}

	/**
	 * Lets callers rescale the current video component without a resize event; null is passed
	 * because the handler ignores its event.
	 */
	public synchronized void updateVisualComponent() {
		videojPanelComponentResized(null);
	}

	/**
	 * vorhandene Komponenten im videojPanel werden entfernt und c wird
	 * hinzugefügt.
	 */
	public void videojPanelAddComponent(Component c) {
		// Only one child is kept, because the resize handler always scales the component at index
		// 0.
		videojPanel.removeAll();
		GridBagConstraints gbc = new GridBagConstraints();
		// Weights of 1.0 with fill NONE leave c at its own size, centred in the panel's single
		// cell.
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 1;
		gbc.gridy = 1;
		videojPanel.add(c,gbc);
	} // end videojPanelAddComponent(Component)

	private void videojPanelComponentResized(java.awt.event.ComponentEvent evt) {
		Component visualComponent = null;
		try {
			// An empty panel throws ArrayIndexOutOfBoundsException here, which just ends the
			// rescale.
			visualComponent = videojPanel.getComponent(0);
		} catch (ArrayIndexOutOfBoundsException e) {
			return;
		}
		Dimension d = visualComponent.getSize();
		Dimension dPanel = videojPanel.getSize();
		// Example: a 320x240 component (1.33) in a 500x300 panel (1.67) takes the first branch and
		// becomes 400x300; in a 500x500 panel (1.0) it takes the second and becomes 500x375.
		double aspectRatio = d.getWidth() / d.getHeight();
		double aspectRatioPanel = dPanel.getWidth() / dPanel.getHeight();
		if (aspectRatio < aspectRatioPanel) {
			// Hoehe des Panels ausnutzen, Breite aus dem Seitenverhaeltnis
			visualComponent.setBounds(0, 0,
					(int) (videojPanel.getSize().getHeight() * aspectRatio),
					(int) videojPanel.getSize().getHeight());
		} else {
			// Breite des Panels ausnutzen, Hoehe aus dem Seitenverhaeltnis
			visualComponent.setBounds(0, 0,
					(int) videojPanel.getSize().getWidth(),
					(int) (videojPanel.getSize().getWidth() / aspectRatio));
		} // end if
		repaint();
	} // end videojPanelComponentResized(ComponentEvent)

	private void startzeitpunktjSliderStateChanged(
			javax.swing.event.ChangeEvent evt) {
		// ist bereits in startzeitpunktjSliderKeyReleased enthalten
		// und in mouseReleased
	} // end startzeitpunktjSliderStateChanged(ChangeEvent)

	private void startzeitpunktjSliderMouseReleased(
			java.awt.event.MouseEvent evt) {
		// Fires only on release, not on each drag step; a slider value of 15 is passed as 15000.
		startZeitpunktAL
				.startzeitpunktChanged(startzeitpunktjSlider.getValue() * 1000);
	} // end startzeitpunktjSliderMouseReleased(MouseEvent)

	private void startzeitpunktjSliderKeyReleased(java.awt.event.KeyEvent evt) {
		startZeitpunktAL
				.startzeitpunktChanged(startzeitpunktjSlider.getValue() * 1000);
	} // end startzeitpunktjSliderKeyReleased(KeyEvent)
	public JPanel getVideoJPanel() {
		return videojPanel;
	} // end getVideoJPanel()
	public void forceAspectRatioNow() {
		videojPanelComponentResized(null);
	} // end forceAspectRatioNow()
	
	/**
	 * Shows or hides the whole slider panel and leaves the video area in place.
	 */
	public void setHideControls(boolean doHide) {
		controljPanel.setVisible(!doHide);
	} // end setHideControls(boolean)
	
	public int getStartZeitpunktInMs() {
		return startzeitpunktjSlider.getValue() * 1000;
	} // end getStartZeitpunktInMs()

	/**
	 * Created in initComponents; they stay null when the installation check fails.
	 */
	private JPanel videojPanel;
	private JPanel controljPanel;
	private JSlider startzeitpunktjSlider;
}
