/*
 * Provides the full-text search window, with a search field, checkboxes for case and for searching
 * text boxes and comments, a result list and a close button. Enter, every key release in the field
 * and every checkbox toggle rerun the whole search through suchbegriffTextFieldActionPerformed.
 * That method builds a new SucheTextErgebnisseList from the current inputs and installs it as both
 * the model and the only selection listener of the result list. Selecting a result then moves the
 * editor panel to the matching figure, so the window keeps no search state beyond its widgets.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.gui.tools.KleinTitledBorder;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class SucheTextJInternalFrame extends JInternalFrame
{
  /**
   * Editor panel whose plan is searched and whose current figure changes on selection; it is
   * handed to every result model.
   */
  ReitbahnEditorPanel rep;

  /** Creates new form SucheTextJInternalFrame */
  public SucheTextJInternalFrame(ReitbahnEditorPanel rep)
  {
    this.rep = rep;
    initComponents();
	// Focus and caret are set after initComponents, since the text field exists only from that
	// point.
	suchbegriffTextField.requestFocus();
	suchbegriffTextField.setCaretPosition(0);
	getRootPane().setDefaultButton(closeButton);
  }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        suchbegriffTextField = new JTextField();
        grosskleinschreibungjCheckBox = new JCheckBox();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        textboxenCheckBox = new JCheckBox();
        kommentareCheckBox = new JCheckBox();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        ergebnisseList = new JList();
        closeButton = new JButton();
        setClosable(true);
        setResizable(true);
        setTitle("Volltextsuche");
        setFrameIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Find16.gif")));
        addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                formKeyReleased(evt);
            }
        });

        getContentPane().setLayout(new GridBagLayout());

        KleinTitledBorder kleinTitledBorder1 = new KleinTitledBorder();
        kleinTitledBorder1.setTitle("Suchbegriff");
        jPanel1.setBorder(kleinTitledBorder1);
        jPanel1.setLayout(new GridBagLayout());

        suchbegriffTextField.setFont(GuiStyles.eingabeFont);
        suchbegriffTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                suchbegriffTextFieldActionPerformed(evt);
            }
        });

        suchbegriffTextField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                suchbegriffTextFieldKeyReleased(evt);
            }
        });

        // gridBagConstraints is reused as a variable, but each block below assigns a fresh
        // instance before adding, so settings from one component never carry over to the next.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(suchbegriffTextField, gridBagConstraints);

        grosskleinschreibungjCheckBox.setFont(GuiStyles.labelKleinFont);
        // All three checkboxes start selected, so the first search ignores case and covers both
        // text boxes and comments.
        grosskleinschreibungjCheckBox.setSelected(true);
        grosskleinschreibungjCheckBox.setText("Groß-/Kleinschreibung ignorieren");
        grosskleinschreibungjCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        grosskleinschreibungjCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // Toggling any option reruns the search at once through refreshActionPerformed, so the
        // list always reflects the current checkbox state.
        grosskleinschreibungjCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(grosskleinschreibungjCheckBox, gridBagConstraints);

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Find16.gif")));
        jPanel1.add(jLabel1, new GridBagConstraints());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        getContentPane().add(jPanel1, gridBagConstraints);

        KleinTitledBorder kleinTitledBorder2 = new KleinTitledBorder();
        kleinTitledBorder2.setTitle("Suchbereich");
        jPanel2.setBorder(kleinTitledBorder2);
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

        textboxenCheckBox.setFont(GuiStyles.labelKleinFont);
        textboxenCheckBox.setSelected(true);
        textboxenCheckBox.setText("Textboxen");
        textboxenCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        textboxenCheckBox.setMargin(new Insets(0, 0, 0, 0));
        textboxenCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshActionPerformed(evt);
            }
        });

        jPanel2.add(textboxenCheckBox);

        kommentareCheckBox.setFont(GuiStyles.labelKleinFont);
        kommentareCheckBox.setSelected(true);
        kommentareCheckBox.setText("Kommentare");
        kommentareCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        kommentareCheckBox.setMargin(new Insets(0, 0, 0, 0));
        kommentareCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshActionPerformed(evt);
            }
        });

        jPanel2.add(kommentareCheckBox);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        getContentPane().add(jPanel2, gridBagConstraints);

        KleinTitledBorder kleinTitledBorder3 = new KleinTitledBorder();
        kleinTitledBorder3.setTitle("Ergebnisse");
        jPanel3.setBorder(kleinTitledBorder3);
        jPanel3.setLayout(new GridLayout(1, 0));

        ergebnisseList.setFont(GuiStyles.eingabeFont);
        // Placeholder model until the first search. No selection listener is attached yet, so
        // selecting this row does nothing.
        ergebnisseList.setModel(new AbstractListModel() {
            String[] strings = { "Bitte oben einen Suchbegriff eingeben..." };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        ergebnisseList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(ergebnisseList);

        jPanel3.add(jScrollPane1);

        // Only the result panel has weights, so it takes all extra space when the frame is resized
        // while the rows above keep their preferred height.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jPanel3, gridBagConstraints);

        closeButton.setFont(GuiStyles.buttonDefaultFont);
        closeButton.setText("Schliessen");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // gridy 4 places the button below the result list at row 2, anchored to the right edge.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        getContentPane().add(closeButton, gridBagConstraints);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 400 by 300 frame using the screen size: for a 1280 by 1024 screen the origin
        // is ((1280-400)/2, (1024-300)/2) = (440, 362).
        setBounds((screenSize.width-400)/2, (screenSize.height-300)/2, 400, 300);
    }

	private void refreshActionPerformed(ActionEvent evt)
	{
		// The search handler never reads its event, so null is passed.
		suchbegriffTextFieldActionPerformed(null);
	}

	private void suchbegriffTextFieldKeyReleased(KeyEvent evt)
	{
		// Searching on every key release keeps the list in step with each typed or deleted
		// character. An empty field matches every comment and text box.
		suchbegriffTextFieldActionPerformed(null);
	}

	private void formKeyReleased(KeyEvent evt)
	{
	}

	private void closeButtonActionPerformed(ActionEvent evt)
	{
		// Hides the frame and then releases its resources.
		setVisible(false);
		dispose();
	}

	private void suchbegriffTextFieldActionPerformed(ActionEvent evt)
	{
		// Reads the text and all three checkboxes at call time, so each run reflects the current
		// state of every widget.
		SucheTextErgebnisseList stel = new SucheTextErgebnisseList(ergebnisseList,
			suchbegriffTextField.getText(), textboxenCheckBox.isSelected(),
			kommentareCheckBox.isSelected(), grosskleinschreibungjCheckBox.isSelected(),
				rep);
		stel.generateErgebnisse();
		ergebnisseList.setModel(stel);
		// Asks the layout to account for the new number of rows in the scroll pane.
		ergebnisseList.revalidate();
		// only the current result list may react to selections
		while (ergebnisseList.getListSelectionListeners().length > 0)
			ergebnisseList.removeListSelectionListener(
					ergebnisseList.getListSelectionListeners()[0]);
		// The new model also serves as the listener, so selection indices always refer to the
		// vector just built.
		ergebnisseList.addListSelectionListener(stel);
	}

    JButton closeButton;
    JList ergebnisseList;
    JCheckBox grosskleinschreibungjCheckBox;
    JLabel jLabel1;
    JPanel jPanel1;
    JPanel jPanel2;
    JPanel jPanel3;
    JScrollPane jScrollPane1;
    JCheckBox kommentareCheckBox;
    JTextField suchbegriffTextField;
    JCheckBox textboxenCheckBox;

}
