/*
 * Builds a panel with a titled preview scroll pane on the left. To its right sit two colour
 * buttons above a titled "Hindernisse" area that holds a second scroll pane. The panel keeps no
 * model of its own. It only creates and places its widgets, and its final size comes from whatever
 * container lays it out.
 */
package de.lormezo.qplan.gui.springen;

public class KombinationBearbeitenPanel extends javax.swing.JPanel {

    /** Creates new form KombinationBearbeitenPanel */
    public KombinationBearbeitenPanel() {
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        jScrollPane3 = new javax.swing.JScrollPane();
        farbe1JButton = new de.lormezo.qplan.gui.FarbeJButton();
        farbe2JButton = new de.lormezo.qplan.gui.FarbeJButton();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();

        setLayout(new java.awt.GridBagLayout());

        // The preview spans both grid rows and takes all extra width and height through its
        // weights of 1, so the controls on the right keep their preferred sizes.
        jScrollPane3.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane3.setBorder(javax.swing.BorderFactory.createTitledBorder("Vorschau"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jScrollPane3, gridBagConstraints);

        // Both colour buttons are fixed at 100 by 25 and placed in row 0, columns 1 and 2.
        farbe1JButton.setForeground(new java.awt.Color(0, 0, 0));
        farbe1JButton.setText("Farbe1");
        farbe1JButton.setMaximumSize(new java.awt.Dimension(100, 25));
        farbe1JButton.setMinimumSize(new java.awt.Dimension(100, 25));
        farbe1JButton.setPreferredSize(new java.awt.Dimension(100, 25));
        farbe1JButton.setTitel("Farbe1");
        farbe1JButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                farbe1JButtonActionPerformed(evt);
            }
        });
        // Registered after the setters above, so the property changes those setters caused are not
        // delivered to this listener.
        farbe1JButton.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                farbe1JButtonPropertyChange(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(farbe1JButton, gridBagConstraints);

        farbe2JButton.setForeground(new java.awt.Color(0, 0, 0));
        farbe2JButton.setText("Farbe2");
        farbe2JButton.setMaximumSize(new java.awt.Dimension(100, 25));
        farbe2JButton.setMinimumSize(new java.awt.Dimension(100, 25));
        farbe2JButton.setPreferredSize(new java.awt.Dimension(100, 25));
        farbe2JButton.setTitel("Farbe2");
        farbe2JButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                farbe2JButtonActionPerformed(evt);
            }
        });
        farbe2JButton.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                farbe2JButtonPropertyChange(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(farbe2JButton, gridBagConstraints);

        // jScrollPane4 is added with default constraints, so it sits centred at its preferred size
        // inside the titled panel rather than filling it. The titled panel itself fills its
        // two-column cell below the buttons.
        jPanel4.setLayout(new java.awt.GridBagLayout());

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder("Hindernisse"));
        jPanel4.add(jScrollPane4, new java.awt.GridBagConstraints());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        add(jPanel4, gridBagConstraints);

    }

private void farbe1JButtonPropertyChange(java.beans.PropertyChangeEvent evt) {
}

private void farbe1JButtonActionPerformed(java.awt.event.ActionEvent evt) {
}

private void farbe2JButtonPropertyChange(java.beans.PropertyChangeEvent evt) {
}

private void farbe2JButtonActionPerformed(java.awt.event.ActionEvent evt) {
}
    /**
     * Package-private and assigned once in initComponents.
     */
    de.lormezo.qplan.gui.FarbeJButton farbe1JButton;
    de.lormezo.qplan.gui.FarbeJButton farbe2JButton;
    javax.swing.JPanel jPanel4;
    javax.swing.JScrollPane jScrollPane3;
    javax.swing.JScrollPane jScrollPane4;
}
