/*
 * Internal frame that offers report output in three tabs, HTML, PDF and single images, each panel
 * built from the same editor and sharing the pjd field. The frame sits on the palette layer, is
 * laid out once in initComponents and closes through its cancel button.
 */
package de.lormezo.qplan.reports;

import de.lormezo.qplan.gui.AlsBildSpeichernPanel;
import de.lormezo.qplan.gui.QuadrillenEditor;

import javax.swing.JLayeredPane;

public class BerichtCenterInternalFrame extends javax.swing.JInternalFrame {

	/** Creates new form BerichtCenterInternalFrame */
	public BerichtCenterInternalFrame(QuadrillenEditor qe) {
		// Must come first, since it creates jTabbedPane1, which the addTab calls below need.
		initComponents();
		moveToFront();
		// On the palette layer the frame stays above frames on the desktop's default layer.
		setLayer(JLayeredPane.PALETTE_LAYER);
		javax.help.CSH.setHelpIDString(this, "BerichteDialog");
		
		// Tab order sets the indices: HTML 0, PDF 1, Einzelbilder 2.
		this.jTabbedPane1.addTab("HTML", new HTMLBerichtPanel(qe, pjd));
		this.jTabbedPane1.addTab("PDF", new PDFBerichtPanel(qe
				.getQuadrillenPlan(), qe, pjd));
		jTabbedPane1.addTab("Einzelbilder", new AlsBildSpeichernPanel(qe
				.getReitbahnPanel(), pjd));
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        jTabbedPane1 = new javax.swing.JTabbedPane();
        canceljButton = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Berichte erzeugen");
        setFrameIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/History16.gif")));
        getContentPane().setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // Weights of 1 in both directions give the tabbed pane all spare space.
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jTabbedPane1, gridBagConstraints);

        canceljButton.setFont(de.lormezo.qplan.gui.tools.GuiStyles.buttonFont);
        canceljButton.setText("Abbrechen");
        canceljButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                canceljButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // With no vertical weight the button row keeps its preferred height, pinned to the lower
        // right.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(canceljButton, gridBagConstraints);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 499x416 frame using the screen size, e.g. on 1920x1080 this gives x 710 and y
        // 332.
        setBounds((screenSize.width-499)/2, (screenSize.height-416)/2, 499, 416);
    }

    private void canceljButtonActionPerformed(java.awt.event.ActionEvent evt) {
		dispose();
	}

	ProgressJDialog pjd;
	javax.swing.JButton canceljButton;
	    javax.swing.JTabbedPane jTabbedPane1;

}
