/*
 * Asks the user in which module a plan should be opened. It uses one ButtonGroup of radio buttons,
 * so at most one option is selected. The constructor builds the widgets and then adapts them to
 * the licence flags in GlobalProperties. The dialog is modal: a caller shows it, is blocked until
 * OK or close, and then reads getChosenModule. That call maps the selected button to one of the
 * int constants. The radio fields keep their state after dispose, so reading the choice afterwards
 * still works.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.GuiStyles;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

 public class StartupJDialog extends JDialog {
		
	/**
	 * Module codes returned by getChosenModule. NEW is never returned there, since no radio button
	 * maps to it.
	 */
	public static final int VIEWER=0;
	public static final int EDITOR=1;
        public static final int TRAINER=2;
        public static final int REPORT=3;
	public static final int ANALYSE=4;
        public static final int NEW=5;
	
	/** Creates new form StartupJDialog */
	public StartupJDialog(Frame parent, GlobalProperties gp) {
		// true makes the dialog modal, which is what lets a caller read getChosenModule right
		// after setVisible(true) returns.
		super(parent, true);
		initComponents();
		// Pressing Enter anywhere in the dialog triggers OK.
		getRootPane().setDefaultButton(okjButton1);
                // replaceAll takes a regular expression, and the literal word has no special
                // characters. For example, the text "QuadrillenEditor - Bearbeiten der Kür"
                // becomes "DressurkürEditor - Bearbeiten der Kür".
                if (!gp.multihorseLicenseEnabled()){
                    qejRadioButton2.setText(qejRadioButton2.getText().replaceAll("QuadrillenEditor", "DressurkürEditor"));
                }
                if (!gp.xpackEnabled()){
                    // A disabled radio button cannot be picked by the user, so TRAINER cannot be
                    // returned unless code selects it.
                    qtjRadioButton3.setEnabled(false);
                }
                
	}
	
	private void initComponents() {//GEN-BEGIN:initComponents
		optionbuttonGroup = new ButtonGroup();
		jLabel1 = new JLabel();
		qvjRadioButton = new JRadioButton();
		qejRadioButton2 = new JRadioButton();
		qtjRadioButton3 = new JRadioButton();
		okjButton1 = new JButton();
		jLabel2 = new JLabel();
		qejRadioButton3 = new JRadioButton();
		analysejRadioButton1 = new JRadioButton();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		jLabel7 = new JLabel();
		
		// Closing the window disposes it just like OK. getChosenModule then reports whatever
		// button is still selected, so closing without a choice yields VIEWER.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Die neue Quadrillenschule - Dokument öffnen");
		getContentPane().setLayout(new GridBagLayout());
		
		jLabel1.setFont(GuiStyles.labelFont);
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setText("<html><b>Mit welchem Fenster möchten Sie den Kürplan öffnen?</b></html>");
		// The heading starts in column 0 and spans columns 0 and 1, above both the icons and the
		// radio buttons.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weighty = 1.0;
		this.getContentPane().add(jLabel1, gridBagConstraints1);
		
		optionbuttonGroup.add(qvjRadioButton);
		qvjRadioButton.setFont(GuiStyles.labelFont);
		// The only preselected option, so a caller that reads the choice without any user input
		// gets VIEWER.
		qvjRadioButton.setSelected(true);
		qvjRadioButton.setText("QuadrillenViewer - Simulation der Kür");
		qvjRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		qvjRadioButton.setMargin(new Insets(0, 0, 0, 0));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 0.5;
		gridBagConstraints1.insets = new Insets(0, 3, 3, 0);
		this.getContentPane().add(qvjRadioButton, gridBagConstraints1);
		
		optionbuttonGroup.add(qejRadioButton2);
		qejRadioButton2.setFont(GuiStyles.labelFont);
		qejRadioButton2.setText("QuadrillenEditor - Bearbeiten der Kür");
		qejRadioButton2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		qejRadioButton2.setMargin(new Insets(0, 0, 0, 0));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weighty = 0.5;
		gridBagConstraints1.insets = new Insets(0, 3, 3, 0);
		this.getContentPane().add(qejRadioButton2, gridBagConstraints1);
		
		optionbuttonGroup.add(qtjRadioButton3);
		qtjRadioButton3.setFont(GuiStyles.labelFont);
		qtjRadioButton3.setText("QuadrillenTrainer - Synchronisation & Training");
		qtjRadioButton3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		qtjRadioButton3.setMargin(new Insets(0, 0, 0, 0));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		// Row 5 puts the trainer option last, below report (row 3) and analysis (row 4), even
		// though it is added earlier.
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 0.5;
		gridBagConstraints1.insets = new Insets(0, 3, 3, 0);
		this.getContentPane().add(qtjRadioButton3, gridBagConstraints1);
		
		okjButton1.setFont(GuiStyles.buttonDefaultFont);
		okjButton1.setText("OK");
		okjButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okjButton1ActionPerformed(evt);
			}
		});
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
                gridBagConstraints1.gridy = 6;
		// Spans all three columns in row 6, so OK sits centred under the whole form. Anchor SOUTH
		// pushes it to the bottom.
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints1.weighty = 1.0;
		this.getContentPane().add(okjButton1, gridBagConstraints1);
		
		// The white background shows only because setOpaque(true) is set below; a JLabel is not
		// opaque by default.
		jLabel2.setBackground(new Color(255, 255, 255));
		jLabel2.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/standartenreitermini.gif")));
		jLabel2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		jLabel2.setOpaque(true);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 0;
		// Sits in column 2 and spans rows 0 to 3, so the picture stands to the right of the
		// heading and the first options.
		gridBagConstraints1.gridheight = 4;
		gridBagConstraints1.anchor = GridBagConstraints.NORTH;
		gridBagConstraints1.insets = new Insets(2, 0, 0, 2);
		this.getContentPane().add(jLabel2, gridBagConstraints1);
		
		// Despite its name, this button is the report option and maps to REPORT in
		// getChosenModule.
		optionbuttonGroup.add(qejRadioButton3);
		qejRadioButton3.setFont(GuiStyles.labelFont);
		qejRadioButton3.setText("Berichte - Bericht erzeugen");
		qejRadioButton3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		qejRadioButton3.setMargin(new Insets(0, 0, 0, 0));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weighty = 0.5;
		gridBagConstraints1.insets = new Insets(0, 3, 3, 0);
		this.getContentPane().add(qejRadioButton3, gridBagConstraints1);
		
		optionbuttonGroup.add(analysejRadioButton1);
		analysejRadioButton1.setFont(GuiStyles.labelFont);
		analysejRadioButton1.setText("Küranalyse - Analysen und Statistiken erstellen");
		analysejRadioButton1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		analysejRadioButton1.setMargin(new Insets(0, 0, 0, 0));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 4;
		// No weighty is given here, unlike the other options, so row 4 takes no extra height when
		// the dialog grows.
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 3, 3, 0);
		this.getContentPane().add(analysejRadioButton1, gridBagConstraints1);
		
		// Column 0 holds one icon per option row (1 to 5). The left inset of 13 indents the icons
		// from the edge.
		jLabel3.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/FastForward16.gif")));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new Insets(0, 13, 0, 2);
		this.getContentPane().add(jLabel3, gridBagConstraints1);
		
		jLabel4.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/editor.gif")));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new Insets(0, 13, 0, 2);
		this.getContentPane().add(jLabel4, gridBagConstraints1);
		
		jLabel5.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/History16.gif")));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new Insets(0, 13, 0, 2);
		this.getContentPane().add(jLabel5, gridBagConstraints1);
		
		jLabel6.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/Analyse16.gif")));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new Insets(0, 13, 0, 2);
		this.getContentPane().add(jLabel6, gridBagConstraints1);
		
		jLabel7.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/stopwatch_16.gif")));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new Insets(0, 13, 0, 2);
		this.getContentPane().add(jLabel7, gridBagConstraints1);
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Fixed size 463x194, centred on screen. For a 1920x1080 screen: x = (1920-463)/2 = 728
		// with integer division, and y = (1080-194)/2 = 443.
		this.setBounds((screenSize.width-463)/2, (screenSize.height-194)/2, 463, 194);
	}
	
	private void okjButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okjButton1ActionPerformed
		// Hiding first ends the modal wait in the caller; dispose then frees the window while the
		// selection stays readable.
		setVisible(false);
		dispose();
	}
        
	public int getChosenModule() {
		// Checks the buttons in a fixed order and returns on the first selected one. The
		// ButtonGroup keeps at most one selected, so the order only matters for the fallback,
		// which returns VIEWER when nothing is selected.
		if (qvjRadioButton.isSelected()) return VIEWER;
		else if (qejRadioButton2.isSelected()) return EDITOR;
		else if (qejRadioButton3.isSelected()) return REPORT;
		else if (qtjRadioButton3.isSelected()) return TRAINER;
		else if (analysejRadioButton1.isSelected()) return ANALYSE;
                else return VIEWER;                
	}
	
	/**
	 * Created in initComponents, which the constructor calls before it touches any of these
	 * fields.
	 */
	JRadioButton analysejRadioButton1;
	JLabel jLabel1;
	JLabel jLabel2;
	JLabel jLabel3;
	JLabel jLabel4;
	JLabel jLabel5;
	JLabel jLabel6;
	JLabel jLabel7;
	JButton okjButton1;
	ButtonGroup optionbuttonGroup;
	JRadioButton qejRadioButton2;
	JRadioButton qejRadioButton3;
	JRadioButton qtjRadioButton3;
	JRadioButton qvjRadioButton;
}
