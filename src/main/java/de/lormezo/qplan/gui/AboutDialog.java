package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.GuiStyles;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class AboutDialog extends JDialog {
    
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JButton jButton1;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JTextArea debugTextArea;
    
    /** Creates new form AboutDialog */
    public AboutDialog(QuadrillenPlanerDesktop parent, boolean modal) {
        super(parent, modal);
        
        // Sets the JVM-wide default locale to language en, country EN before any bundle is loaded,
        // so the getBundle lookups below resolve against that locale; the end of the constructor
        // sets the previous default back.
        Locale vorher = Locale.getDefault();
        Locale.setDefault(new Locale("en", "EN"));
        
        initComponents();
        // Must run after initComponents, which puts the placeholder "0.01" into this label.
        jLabel5.setText(java.util.ResourceBundle.getBundle("de/lormezo/qplan/buildnumber").getString("version.number"));
        // Makes Enter trigger the OK button, which closes the dialog.
        getRootPane().setDefaultButton(jButton1);
        
        // Overrides the screen-centered bounds set in initComponents by centering on the parent;
        // with the parent at x=100 and 800 wide, and this dialog 554 wide, x = 100 + 400 - 277 =
        // 223.
        this.setLocation(parent.getLocation().x+parent.getWidth()/2-this.getWidth()/2, parent.getLocation().y+parent.getHeight()/2-this.getHeight()/2);
        
        String temp="";
        temp = "------------------Start Debug Information-------------------\n" +
                "Version:" +
                java.util.ResourceBundle.getBundle("de/lormezo/qplan/buildnumber").getString("version.number");
        temp = temp + "\nBuild:" +
                java.util.ResourceBundle.getBundle("de/lormezo/qplan/buildnumber").getString("build.number");
        temp = temp + "\nConfiguration Path:" + parent.getGlobalProperties().getConfPath()+"\n";
        temp = temp + "\nSystem Properties:\n";
        // propertyNames also lists keys that come only from the defaults of the system Properties,
        // and getProperty resolves those too.
        java.util.Enumeration tempEnum = System.getProperties().propertyNames();
        while (tempEnum.hasMoreElements())
        {
            String tempString = tempEnum.nextElement().toString();
            temp = temp + "\n"+tempString+": "+System.getProperties().getProperty(tempString);
        }
        
        temp = temp + "\n------------------Ende Debug Information-------------------";
        debugTextArea.setText(temp);
        // Puts the caret at the start so the scroll pane shows the top of the text rather than the
        // end.
        debugTextArea.setCaretPosition(0);
        Locale.setDefault(vorher);
    }
    
    /**
     * Builds all widgets and the grid; the constructor relies on jLabel5, jButton1 and
     * debugTextArea existing afterwards.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jButton1 = new JButton();
        jLabel9 = new JLabel();
        jScrollPane1 = new JScrollPane();
        debugTextArea = new JTextArea();
        
        ResourceBundle language = java.util.ResourceBundle.getBundle("de/lormezo/qplan/conf/language");
        setTitle(language.getString("Ueber_diese_Software"));
        setModal(true);
        // Closing the window through its frame takes the same path as the OK button.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });
        
        getContentPane().setLayout(new GridBagLayout());
        
        jLabel1.setFont(new Font("Dialog", 1, 12));
        // getResource returns null when the image is missing from the classpath, and the ImageIcon
        // constructor then fails.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/titel1_klein.gif")));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.insets = new Insets(1, 1, 1, 1);
        getContentPane().add(jLabel1, gridBagConstraints1);
        
        jLabel2.setFont(GuiStyles.eingabeFont);
        ResourceBundle language2 = java.util.ResourceBundle.getBundle("de/lormezo/qplan/buildnumber");
        jLabel2.setText(language2.getString("build.number"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        getContentPane().add(jLabel2, gridBagConstraints1);
        
        jLabel3.setFont(GuiStyles.labelFont);
        jLabel3.setText(language.getString("Kompilat_Nummer:"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 5, 0, 16);
        getContentPane().add(jLabel3, gridBagConstraints1);
        
        jLabel4.setFont(GuiStyles.labelFont);
        jLabel4.setText("Version:");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
        getContentPane().add(jLabel4, gridBagConstraints1);
        
        jLabel5.setFont(GuiStyles.eingabeFont);
        // Placeholder only; the constructor replaces it with the bundle's version number.
        jLabel5.setText("0.01");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        getContentPane().add(jLabel5, gridBagConstraints1);
        
        jLabel6.setFont(GuiStyles.labelFont);
        jLabel6.setText(language.getString("COPYRIGHT"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.gridwidth = 2;
        getContentPane().add(jLabel6, gridBagConstraints1);
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        getContentPane().add(jLabel7, gridBagConstraints1);
        
        jLabel8.setText("     ");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.gridwidth = 2;
        getContentPane().add(jLabel8, gridBagConstraints1);
        
        jButton1.setFont(GuiStyles.buttonFont);
        jButton1.setText("OK");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 8;
        getContentPane().add(jButton1, gridBagConstraints1);
        
        jLabel9.setText("     ");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        getContentPane().add(jLabel9, gridBagConstraints1);
        
        jScrollPane1.setBorder(BorderFactory.createTitledBorder(null, "Debug Information", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleKleinFont));
        debugTextArea.setColumns(20);
        debugTextArea.setFont(GuiStyles.eingabeFont);
        debugTextArea.setRows(5);
        jScrollPane1.setViewportView(debugTextArea);
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.gridwidth = 2;
        // Only the debug area has weights, so it takes all extra space when the dialog is resized.
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        getContentPane().add(jScrollPane1, gridBagConstraints1);
        
        Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 554 by 431 window on the screen; on a 1920 by 1080 screen that gives x = 683,
        // y = 324. The constructor later moves it over the parent.
        setBounds((screenSize.width-554)/2, (screenSize.height-431)/2, 554, 431);
    }
    
    /** Closes the dialog */
    private void closeDialog(WindowEvent evt) {
        setVisible(false);
        dispose();
    }
    
    private void jButton1ActionPerformed(ActionEvent evt) {
        closeDialog(null);
    }
}
