/*
 * Shows a closable start frame on the application desktop that offers shortcuts into the planner:
 * simulate, edit, report on, analyse or time a plan loaded from file, create a new plan, or open
 * the help. The constructor builds a fixed-position layout, attaches context help, loads the
 * license manager and then enables only the actions the license allows. Every action button first
 * disposes the frame and then asks the owning desktop to open the matching dialog or editor.
 * Disposing writes the state of the "don't show again" checkbox back to the global properties, so
 * the preference is kept however the frame is closed.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.GuiStyles;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ResourceBundle;

import javax.help.CSH;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Holds no state beyond the desktop reference and its components. The desktop must be non-null
 * because the constructor and dispose both dereference it.
 */
public class WelcomeScreen extends JInternalFrame {

	/**
	 * Owning desktop. It supplies the help broker and global properties and receives the follow-up
	 * dialog requests.
	 */
	QuadrillenPlanerDesktop qpd;

	/** Creates new form WelcomeScreen */
	public WelcomeScreen(QuadrillenPlanerDesktop qpd_) {
		qpd = qpd_;
		// Must run before the help and label calls below, which would otherwise throw
		// NullPointerException on the still-null component fields.
		initComponents();
		CSH.setHelpIDString(dokuButton, "index");
		CSH.setHelpIDString(this, "Willkommen");

		// Clicking opens the help broker at the ID set on this button just above, "index". The
		// button's own listener added in initComponents also disposes this frame.
		dokuButton.addActionListener(new CSH.DisplayHelpFromSource(qpd.helpBroker));

		// The license manager is loaded here, before useLizenz reads the editor and xpack flags.
		qpd.getGlobalProperties().loadLicenseManager();
		// Replaces the placeholder text with version and build numbers read from the buildnumber
		// resource bundle. A missing bundle or key throws MissingResourceException out of the
		// constructor.
		versionjLabel2.setText("<html><div align=\"right\">Version: " + ResourceBundle.getBundle(
				"de/lormezo/qplan/buildnumber").getString("version.number") + " Build: "
				+ ResourceBundle.getBundle("de/lormezo/qplan/buildnumber").getString("build.number") + "<br>" +
				"CC-BY-SA 3.0 " +
				"Autor:Max Beispiel" +
				"</div></html>");
		useLizenz();
	}

	/**
	 * Enables the four editing buttons only when the editor license is on, and the timing button
	 * only when the xpack flag is also on. Without the editor license the xpack flag is never
	 * checked. The simulation and documentation buttons stay enabled regardless. An exception is
	 * printed and leaves buttons not yet reached disabled; for example, a failure in xpackEnabled
	 * still leaves the four editor buttons enabled.
	 */
	private void useLizenz() {
		try {
			if (qpd.getGlobalProperties().editorLicenseEnabled()) {
				neueKuerButton.setEnabled(true);
				ladenButton.setEnabled(true);
				statistikButton.setEnabled(true);
				berichtButton.setEnabled(true);
				if (qpd.getGlobalProperties().xpackEnabled()) {
					ladenIntQTButton.setEnabled(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates every component, then places them at absolute pixel positions in a null-layout
	 * content pane. From top to bottom: title image, a panel with simulate and documentation, a
	 * panel with the four license-gated buttons, a panel with the timing button, then the checkbox
	 * and version label.
	 */
	private void initComponents() {
		jLabel1 = new JLabel();
		showDialogNotAgainCheckBox = new JCheckBox();
		jPanel2 = new JPanel();
		ladenInQVButton = new JButton();
		dokuButton = new JButton();
		jPanel3 = new JPanel();
		neueKuerButton = new JButton();
		ladenButton = new JButton();
		berichtButton = new JButton();
		statistikButton = new JButton();
		jPanel4 = new JPanel();
		ladenIntQTButton = new JButton();
		versionjLabel2 = new JLabel();

		setBackground(new Color(255, 255, 255));
		setClosable(true);
		setTitle("Willkommen!");
		setFrameIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/frameicon2.gif")));
		setMinimumSize(new Dimension(621, 600));
		setPreferredSize(new Dimension(621, 600));
		// Selecting the frame can be vetoed. A veto is printed and the frame stays unselected.
		try {
			setSelected(true);
		} catch (PropertyVetoException e1) {
			e1.printStackTrace();
		}
		setVisible(true);
		// With a null layout each component needs an explicit setBounds, otherwise it has zero
		// size and does not appear.
		getContentPane().setLayout(null);

		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/titel1_klein.gif")));
		getContentPane().add(jLabel1);
		jLabel1.setBounds(10, 10, 520, 100);

		showDialogNotAgainCheckBox.setBackground(getBackground());
		showDialogNotAgainCheckBox.setFont(GuiStyles.labelKleinFont);
		showDialogNotAgainCheckBox.setText("Diesen Dialog in Zukunft nicht mehr anzeigen");
		showDialogNotAgainCheckBox.setHorizontalTextPosition(SwingConstants.LEADING);
		showDialogNotAgainCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				showDialogNotAgainCheckBoxActionPerformed(evt);
			}
		});
		getContentPane().add(showDialogNotAgainCheckBox);
		showDialogNotAgainCheckBox.setBounds(10, 500, 240, 23);

		jPanel2.setBackground(new Color(255, 255, 255));
		jPanel2.setLayout(new GridBagLayout());

		ladenInQVButton.setBackground(new Color(194, 189, 255));
		ladenInQVButton.setFont(new Font("Tahoma", Font.PLAIN, 10));
		ladenInQVButton.setIcon(new ImageIcon(getClass().getResource(
				"/de/lormezo/qplan/gui/pics/jlf/media/FastForward24.gif")));
		ladenInQVButton.setText("<html>Eine K\u00fcr von Datei <b>laden und simulieren</b>...</html>");
		ladenInQVButton.setContentAreaFilled(false);
		ladenInQVButton.setHorizontalAlignment(SwingConstants.LEADING);
		ladenInQVButton.setIconTextGap(5);
		ladenInQVButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				ladenInQVButtonActionPerformed(evt);
			}
		});
		// Row 0 of jPanel2. The documentation button goes in row 2, and GridBagLayout gives the
		// empty row 1 no height, so the two buttons sit directly above each other.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		jPanel2.add(ladenInQVButton, gridBagConstraints);

		dokuButton.setBackground(ladenInQVButton.getBackground());
		dokuButton.setFont(new Font("Tahoma", Font.PLAIN, 10));
		dokuButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/hilfebuch.gif")));
		dokuButton.setText("<html>In der <b>Dokumentation</b> lesen...</html>");
		dokuButton.setContentAreaFilled(false);
		dokuButton.setHorizontalAlignment(SwingConstants.LEADING);
		dokuButton.setIconTextGap(5);
		dokuButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dokuButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		jPanel2.add(dokuButton, gridBagConstraints);

		getContentPane().add(jPanel2);
		jPanel2.setBounds(10, 120, 520, 130);

		jPanel3.setBackground(getBackground());
		jPanel3.setLayout(new GridBagLayout());

		neueKuerButton.setBackground(new Color(194, 189, 255));
		neueKuerButton.setFont(new Font("Tahoma", Font.PLAIN, 10));
		neueKuerButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/New24.gif")));
		neueKuerButton.setText("<html>Einen <b>neuen K\u00fcrplan</b> erstellen...</html>");
		neueKuerButton.setContentAreaFilled(false);
		// Starts disabled; useLizenz enables it once the license check passes. The same holds for
		// the other three buttons in this panel and for the timing button.
		neueKuerButton.setEnabled(false);
		neueKuerButton.setHorizontalAlignment(SwingConstants.LEADING);
		neueKuerButton.setIconTextGap(5);
		neueKuerButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				neueKuerButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		jPanel3.add(neueKuerButton, gridBagConstraints);

		ladenButton.setBackground(new Color(194, 189, 255));
		ladenButton.setFont(new Font("Tahoma", Font.PLAIN, 10));
		ladenButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/editor_24.gif")));
		ladenButton.setText("<html>Eine K\u00fcr von Datei <b>laden und bearbeiten</b>...</html>");
		ladenButton.setContentAreaFilled(false);
		ladenButton.setEnabled(false);
		ladenButton.setHorizontalAlignment(SwingConstants.LEADING);
		ladenButton.setIconTextGap(5);
		ladenButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				ladenButtonActionPerformed(evt);
			}
		});
		// Only the first button in jPanel3 sets weightx, but GridBagLayout uses the largest weight
		// in a column. So every button in the column widens with the panel.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel3.add(ladenButton, gridBagConstraints);

		berichtButton.setBackground(new Color(194, 189, 255));
		berichtButton.setFont(new Font("Tahoma", Font.PLAIN, 10));
		berichtButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/History24.gif")));
		berichtButton.setText("<html>Eine K\u00fcr von Datei <b>laden und Berichte erstellen</b>...</html>");
		berichtButton.setContentAreaFilled(false);
		berichtButton.setEnabled(false);
		berichtButton.setHorizontalAlignment(SwingConstants.LEADING);
		berichtButton.setIconTextGap(5);
		berichtButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				berichtButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel3.add(berichtButton, gridBagConstraints);

		statistikButton.setBackground(new Color(194, 189, 255));
		statistikButton.setFont(new Font("Tahoma", Font.PLAIN, 10));
		statistikButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/Analyse24.gif")));
		statistikButton.setText("<html>Eine K\u00fcr von Datei <b>laden und Analysen erstellen</b>...</html>");
		statistikButton.setContentAreaFilled(false);
		statistikButton.setEnabled(false);
		statistikButton.setHorizontalAlignment(SwingConstants.LEADING);
		statistikButton.setIconTextGap(5);
		statistikButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				statistikButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel3.add(statistikButton, gridBagConstraints);

		getContentPane().add(jPanel3);
		jPanel3.setBounds(10, 250, 520, 170);

		jPanel4.setBackground(getBackground());
		jPanel4.setLayout(new GridBagLayout());

		ladenIntQTButton.setBackground(new Color(194, 189, 255));
		ladenIntQTButton.setFont(new Font("Tahoma", Font.PLAIN, 10));
		ladenIntQTButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/stopwatch_24.gif")));
		ladenIntQTButton.setText("<html>Eine K\u00fcr von Datei <b>laden und die Zeiten messen</b>...</html>");
		ladenIntQTButton.setContentAreaFilled(false);
		ladenIntQTButton.setEnabled(false);
		ladenIntQTButton.setHorizontalAlignment(SwingConstants.LEADING);
		ladenIntQTButton.setIconTextGap(13);
		ladenIntQTButton.setPreferredSize(new Dimension(299, 33));
		ladenIntQTButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				ladenIntQTButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		jPanel4.add(ladenIntQTButton, gridBagConstraints);

		getContentPane().add(jPanel4);
		jPanel4.setBounds(10, 420, 520, 70);

		versionjLabel2.setFont(GuiStyles.labelKleinFont);
		versionjLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		// Placeholder only; the constructor overwrites it with the version text.
		versionjLabel2.setText("jLabel2");
		versionjLabel2.setVerticalAlignment(SwingConstants.BOTTOM);
		versionjLabel2.setHorizontalTextPosition(SwingConstants.RIGHT);
		versionjLabel2.setVerticalTextPosition(SwingConstants.BOTTOM);
		getContentPane().add(versionjLabel2);
		// Spans x 340 to 530, to the right of the 240-pixel-wide checkbox.
		versionjLabel2.setBounds(340, 480, 190, 40);

		// Centres a 546 by 552 frame on the screen. The actual size comes from these bounds, not
		// from the minimum and preferred sizes set earlier. For example, on a 1920 by 1080 screen
		// x = (1920 - 546) / 2 = 687 and y = (1080 - 552) / 2 = 264.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds((screenSize.width - 546) / 2, (screenSize.height - 552) / 2, 546, 552);
	}

	/**
	 * Each of these handlers disposes first, which stores the checkbox preference. It then asks
	 * the desktop to open the plan-loading dialog with false and a number distinct per button: 0
	 * simulate, 1 edit, 2 timing, 3 reports, 4 analysis.
	 */
	private void statistikButtonActionPerformed(ActionEvent evt) {
		dispose();
		qpd.universalerPlanLadenDialogOeffnen(false, 4);
	}

	private void berichtButtonActionPerformed(ActionEvent evt) {
		dispose();
		qpd.universalerPlanLadenDialogOeffnen(false, 3);
	}

	private void ladenIntQTButtonActionPerformed(ActionEvent evt) {
		dispose();
		qpd.universalerPlanLadenDialogOeffnen(false, 2);
	}

	private void ladenInQVButtonActionPerformed(ActionEvent evt) {
		dispose();
		qpd.universalerPlanLadenDialogOeffnen(false, 0);
	}

	/**
	 * Stores the inverse of the checkbox at once, so a ticked box means the welcome screen is not
	 * shown. dispose writes the same value again.
	 */
	private void showDialogNotAgainCheckBoxActionPerformed(ActionEvent evt) {
		qpd.getGlobalProperties().setDesktopZeigeWelcomeScreen(!showDialogNotAgainCheckBox.isSelected());
	}

	/**
	 * Only closes the frame. Showing the help is done by the CSH listener added in the
	 * constructor.
	 */
	private void dokuButtonActionPerformed(ActionEvent evt) {
		dispose();
	}

	private void ladenButtonActionPerformed(ActionEvent evt) {
		dispose();
		qpd.universalerPlanLadenDialogOeffnen(false, 1);
	}

	/**
	 * Opens a fresh editor instead of the loading dialog.
	 */
	private void neueKuerButtonActionPerformed(ActionEvent evt) {
		dispose();
		qpd.neuerQuadrillenEditor();
	}

	/**
	 * Overridden so that every close path saves the checkbox preference before the frame is
	 * released. This includes the frame's close button, whose default operation disposes, and each
	 * action handler.
	 */
	@Override
	public void dispose() {
		qpd.getGlobalProperties().setDesktopZeigeWelcomeScreen(!showDialogNotAgainCheckBox.isSelected());
		super.dispose();
	}

	/**
	 * Package-private components, all created by initComponents; they are null until it runs.
	 */
	JButton berichtButton;
	JButton dokuButton;
	JLabel jLabel1;
	JPanel jPanel2;
	JPanel jPanel3;
	JPanel jPanel4;
	JButton ladenButton;
	JButton ladenInQVButton;
	JButton ladenIntQTButton;
	JButton neueKuerButton;
	JCheckBox showDialogNotAgainCheckBox;
	JButton statistikButton;
	JLabel versionjLabel2;

}
