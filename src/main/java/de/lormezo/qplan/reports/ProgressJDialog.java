/*
 * A small internal frame that shows an operation label, a progress bar with the current message
 * painted inside, and a second label below. The constructor builds the components and sets the
 * operation text; a worker then calls update repeatedly to move the bar.
 */
package de.lormezo.qplan.reports;

import de.lormezo.qplan.gui.tools.GuiStyles;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class ProgressJDialog extends JInternalFrame {

	 
	public ProgressJDialog(Frame parent,String vorgang) {
		
		initComponents();
		
		vorgangjLabel.setText(vorgang);
		// Replaces the placeholder text set in initComponents.
		fortschrittLabel.setText("");
	}

	 
	private void initComponents() {
		jProgressBar = new JProgressBar();
		vorgangjLabel = new JLabel();
		fortschrittLabel = new JLabel();
		
		getContentPane().setLayout(new GridBagLayout());

		
		
		jProgressBar.setForeground(new Color(102, 0, 0));
		jProgressBar.setStringPainted(true);
		// Grid layout: operation label in row 0, progress bar in row 1 stretched across the width,
		// second label in row 2.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		getContentPane().add(jProgressBar, gridBagConstraints);

		vorgangjLabel.setFont(GuiStyles.labelFont);
		vorgangjLabel.setIcon(new ImageIcon(this.getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Refresh24.gif")));
		vorgangjLabel.setText("jLabel1");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weighty = 1.0;
		getContentPane().add(vorgangjLabel, gridBagConstraints);

		fortschrittLabel.setFont(GuiStyles.labelFont);
		fortschrittLabel.setText("jLabel2");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.weighty = 1.0;
		getContentPane().add(fortschrittLabel, gridBagConstraints);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres a 334 x 110 frame on the screen; on a 1920 x 1080 screen it is placed at 793,
		// 485.
		setBounds((screenSize.width - 334) / 2, (screenSize.height - 110) / 2, 334, 110);        
		
	}

	synchronized public void update(double doneRatio, String message) {
		// The ratio runs from 0 to 1 and becomes a percentage; 0.25 sets the bar to 25. Because
		// setStringPainted is on, the message replaces the percent text inside the bar.
		this.jProgressBar.setValue((int)(100*doneRatio));
		this.jProgressBar.setString(message);
		revalidate();
		repaint();		
	}
	
	JLabel fortschrittLabel;
	JProgressBar jProgressBar;
	JLabel vorgangjLabel;
}
