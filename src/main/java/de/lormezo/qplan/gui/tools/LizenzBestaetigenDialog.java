/*
 * Modal licence prompt: loads an HTML licence text from the classpath into a scrollable pane below
 * a logo and a notice, with accept and decline buttons underneath. Accepting only hides the
 * dialog, so a caller blocked in setVisible(true) on this modal dialog continues. Declining, or
 * closing the window, goes through the overridden dispose, which ends the whole JVM.
 */
package de.lormezo.qplan.gui.tools;

/**
 * Dialog Lizenzvereinbarungen durchlesen und bestätigen
 */
public class LizenzBestaetigenDialog extends javax.swing.JDialog {

    /**
     * Konstruktor
     */
    public LizenzBestaetigenDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must run before setPage, because lizenzjTextPane is only created in initComponents.
        initComponents();
        try {
            // Any failure while loading the resource is only printed; the dialog still opens,
            // without the licence text.
            lizenzjTextPane.setPage(getClass().getResource("/javahelp/lizenzvereinbarungen.html"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    @Override()
    public void dispose(){
    	super.dispose();
    	// Runs after the window is released, so every dispose call, including the one triggered by
    	// the window's close box, ends the program as a refusal.
    	System.exit(0);
    }

    /**
     * Grafische Benutzeroberfläche
     */
    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        lizenzjTextPane = new javax.swing.JTextPane();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        notOkButton2 = new javax.swing.JButton();

        // DISPOSE_ON_CLOSE sends the close box through the overridden dispose, so closing the
        // window exits the program.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Neuinstallation - Lizenzbestimmungen");
        setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setViewportView(lizenzjTextPane);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jLabel1.setBackground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/titel1_klein.gif")));
        jLabel1.setOpaque(true);
        // The logo fills its cell, and weightx 1.0 gives it all spare horizontal space in the top
        // panel.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jLabel1, gridBagConstraints);

        jLabel2.setBackground(new java.awt.Color(255, 255, 255));
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel2.setText("<html><center><b>Die Installation ist jetzt fast abgeschlossen.</b><br>Bevor Sie die Software nun verwenden, müssen Sie sich mit den folgenden Lizenzvereinbarungen einverstanden erklären.</center></html>");
        jLabel2.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel2.add(jLabel2, gridBagConstraints);

        getContentPane().add(jPanel2, java.awt.BorderLayout.NORTH);

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        okButton.setText("Einverstanden");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        jPanel1.add(okButton);

        notOkButton2.setText("Nicht einverstanden");
        notOkButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                notOkButton2ActionPerformed(evt);
            }
        });

        jPanel1.add(notOkButton2);

        // The button panel sits in row 1 of jPanel3, stretched horizontally and anchored to the
        // left.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(jPanel1, gridBagConstraints);

        getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a fixed 565 by 597 window: on a 1280 by 1024 screen x is (1280-565)/2 = 357 and
        // y is (1024-597)/2 = 213.
        setBounds((screenSize.width-565)/2, (screenSize.height-597)/2, 565, 597);
    }

    /**
     * Keine Einverständniserklärung -> Software beenden
     * @param evt
     */
    private void notOkButton2ActionPerformed(java.awt.event.ActionEvent evt) {
    	// Uses the overridden dispose, so the application terminates.
    	dispose();
    }

    /**
     * Einverständnis
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Hides without disposing, so no exit happens and the caller's modal setVisible(true)
        // returns.
        setVisible(false);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the dialog on the event dispatch thread, owned by a new JFrame that is
        // never shown.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new LizenzBestaetigenDialog(new javax.swing.JFrame(), true).setVisible(true);
            }
        });
    }
    
    /**
     * Package-private component fields, assigned only in initComponents.
     */
    javax.swing.JLabel jLabel1;
    javax.swing.JLabel jLabel2;
    javax.swing.JPanel jPanel1;
    javax.swing.JPanel jPanel2;
    javax.swing.JPanel jPanel3;
    javax.swing.JScrollPane jScrollPane1;
    javax.swing.JTextPane lizenzjTextPane;
    javax.swing.JButton notOkButton2;
    javax.swing.JButton okButton;
}
