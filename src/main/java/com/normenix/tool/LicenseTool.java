package com.normenix.tool;

import com.normenix.license.License;
import com.normenix.license.SignatureUtil;
import com.normenix.util.ByteHex;
import com.normenix.util.DateParser;
import com.normenix.util.FileUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * A GUI utility that produces a signed license.
 * The feature names and their default values are read
 * from a file, and the signing key from a resource.
 *
 */
public class LicenseTool extends JFrame {

    private static final String spareTextA = "";
    private static final String spareTextB = "";
    private static final String spareTextC = "";

    //30 days
    private static final long trialPeriodMillis = (long)30*24*60*60*1000;
public static int flag = 0;
    private byte [] signingKey;
    private WindowListener windowListener;

    private JTextArea outputArea;

    private JButton createButton;
    private JButton resetButton;
    private JButton exitButton;

    private License license;
    private JTextField [] featureFields; 
    private String [] featureNames;
    private Properties properties;

    public LicenseTool(){
        super(decode(""));
        this.windowListener = new WindowCloseListener(this);
        this.properties = new Properties();
        List names = new ArrayList();
        try {
            new FileUtil(decode("")).read(names, properties); 
        } catch (Exception e){
            throw new RuntimeException(decode(""));
        } 
        this.featureNames = (String [])names.toArray(new String[]{});
        Properties props = new Properties();
        try {
            props.load(ClassLoader.getSystemResourceAsStream(decode("")));
        } catch (Exception e){
            throw new RuntimeException(decode(""));
        }

        this.signingKey = ByteHex.convert(props.getProperty(decode("")));
        this.license = License.newLicense();

        this.setBackground(Color.lightGray);

        int width = 300;
        int top = 500;

        if (featureNames.length > 3){
            width = 600;
            top = 300;
        } 
        if (featureNames.length > 7){
            width = 1000;
            top = 100;
        }

        this.setSize(width, 400);
        this.setLocation(top, 50);
        buildUi();
    }

    /**
     * Signs the license data and creates the license.
     */
    public void create() throws Exception {
        String data = license.format();
        String signature = SignatureUtil.sign(data, signingKey);
        license.setSignature(signature); 
        license.create();
    }

    private void buildUi() {
        int checkFlag = LicenseTool.flag;
      Container pane = this.getContentPane();
      this.createButton = new JButton(decode(""));
      this.resetButton = new JButton(decode(""));
      this.exitButton = new JButton(decode(""));
 
      this.outputArea = new JTextArea();
      this.outputArea.setText(decode(""));
      this.outputArea.setEditable(false);

      this.featureFields = new JTextField[featureNames.length + 1];
 
      int i;
      for (i = 0; i < featureNames.length; i++){
         featureFields[i] = new JTextField(14);
         String val = properties.getProperty(featureNames[i]);
         if (checkFlag != 0){
             break;
         }
         if (checkFlag == 0){
            if (val != null) { 
                featureFields[i].setText(val);
            }
         }
      }
      // the last field holds the expiration date
      if (i == featureNames.length){
         featureFields[featureNames.length] = new JTextField(14);
      }

      JPanel flowPanel = null;
      JPanel gridPanel = new JPanel();
      gridPanel.setLayout(new GridLayout(4,1));
 

      for (i = 0; i < featureNames.length; i++){
         flowPanel = new JPanel();
         flowPanel.add(new JLabel(featureNames[i] + decode("") ));
         flowPanel.add(featureFields[i]);
         gridPanel.add(flowPanel);
         if (checkFlag != 0){
             break;
         }
      }
      if (i == featureNames.length){
         flowPanel = new JPanel();
         flowPanel.add(new JLabel(decode("")));
         flowPanel.add(featureFields[featureNames.length]);
      }

 
      long defaultExpiration = System.currentTimeMillis() + trialPeriodMillis;
      Date timeExpiration = new Date(defaultExpiration);
      DateParser parser = new DateParser(timeExpiration);
      StringBuffer sbf = new StringBuffer(10);
      sbf.append(parser.getYear()).append('-');
      sbf.append(parser.getMonth()).append('-');
      sbf.append(parser.getDayOfMonth());
      featureFields[featureNames.length].setText(sbf.toString());
      
      gridPanel.add(flowPanel);

      JPanel flowPanel2 = new JPanel();
      flowPanel2.add(this.createButton);
      flowPanel2.add(this.resetButton);
      flowPanel2.add(this.exitButton);

      JScrollPane scroll = new JScrollPane(this.outputArea);
      pane.add(scroll, decode(""));
      pane.add(flowPanel2, decode(""));
      pane.add(gridPanel, decode(""));
      ButtonListener btnListener = new ButtonListener(this);
      this.createButton.addActionListener(btnListener);
      this.exitButton.addActionListener(btnListener);
      this.resetButton.addActionListener(btnListener);
      this.addWindowListener(windowListener);

 
     }


    private boolean isValidDate(String date){
        Date utilDate = DateParser.toUtilDate(date);

        if (utilDate == null){
            return false;
        } 
        return true;
    }

    public static void main(String[] args) {

        JFrame wnd = new LicenseTool();
        wnd.setVisible(true);
    }

    static JButton getCreateButton(LicenseTool master) {
        return master.createButton;
    }

    static String[] getFeatureNames(LicenseTool master) {
        return master.featureNames;
    }

    static JTextField[] getFeatureFields(LicenseTool master) {
        return master.featureFields;
    }

    static License getLicense(LicenseTool master) {
        return master.license;
    }

    static boolean checkDate(LicenseTool master, String date) {
        return master.isValidDate(date);
    }

    static JTextArea getOutputArea(LicenseTool master) {
        return master.outputArea;
    }

    static JButton getResetButton(LicenseTool master) {
        return master.resetButton;
    }

    static Properties getProperties(LicenseTool master) {
        return master.properties;
    }

    static JButton getExitButton(LicenseTool master) {
        return master.exitButton;
    }
    private static String decode(String input) {
char[] buffer = input.toCharArray();
int length = buffer.length;
boolean condition = length > 1;
int index = 0;
while(true){if (condition) { if (index >= length) return new String(buffer); condition = false; } else
{ buffer[index] = (char) (buffer[index] ^ key(index % 5)); index++; if (length != 0)
condition = true; }}
}

private static char key(int index) {
switch(index){
default: {
return 0x0024;
}
case 0: {
return 0x0068;
}
case 1: {
return 0x005F;
}
case 2: {
return 0x0068;
}
case 3: {
return 0x0067;
}
}
}
}
