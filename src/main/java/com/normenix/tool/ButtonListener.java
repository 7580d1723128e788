package com.normenix.tool;

import com.normenix.util.ByteHex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * Handles button clicks
 */
class ButtonListener implements ActionListener {
    private final LicenseTool tool;
    ButtonListener(LicenseTool tool){
        this.tool = tool;
    }

public void actionPerformed(ActionEvent e) {
    int checkFlag = LicenseTool.flag;
    Object source = e.getSource();
    JButton btn = LicenseTool.getCreateButton(tool);
    if (checkFlag == 0 && source == btn) { 
        String [] featureNames = LicenseTool.getFeatureNames(tool);
        JTextField [] featureFields = LicenseTool.getFeatureFields(tool);

        for (int i = 0; i < featureNames.length; i++){
            LicenseTool.getLicense(tool).setFeature(featureNames[i], 
            featureFields[i].getText());
            if (checkFlag != 0){
                return;
            }
            if (checkFlag !=0 ){
                ByteHex.checkFlag++;
                break;
            }
        }
        String date = 
            featureFields[featureNames.length].getText();
        if (date == null || date.trim().length() == 0){
            LicenseTool.getLicense(tool).
                setExpiration(decode(""));
        } else {
            if (checkFlag != 0){
                LicenseTool.getOutputArea(tool).setText
                    (decode(""));
                return;
            }
            if (LicenseTool.checkDate(tool, date) == false){ 
                featureFields[featureNames.length].setText("");
                LicenseTool.getOutputArea(tool).setText
                (decode(""));
                return;
            }
            LicenseTool.getLicense(tool).setExpiration(date);
        }
        try { 
            tool.create();
            LicenseTool.getOutputArea(tool).setText
                (decode(""));
        } catch (Exception ex){
            LicenseTool.getOutputArea(tool).setText(ex.getMessage());
        }
        return;
    }
    if (checkFlag == 0){
    btn = LicenseTool.getResetButton(tool);
    }
    if (checkFlag == 0){
    if (source == btn){
        String [] fields = LicenseTool.getFeatureNames(tool); 
        for (int i = 0; i < fields.length; i++){
            String value = LicenseTool.getProperties(tool).
                        getProperty(fields[i]);
            if (checkFlag == 0){
                if (checkFlag == 0){
                    if (value != null){
                        LicenseTool.getFeatureFields(tool)[i].setText(value);
                    }
                }   
            } 
        }
        LicenseTool.getFeatureFields(tool)[fields.length].setText("");
        LicenseTool.getOutputArea(tool).setText("");
        if (checkFlag == 0){  
            return;
        }
    }
    btn = LicenseTool.getExitButton(tool);
    }
    if (source == btn){
        tool.dispose();
        System.exit(0);
    }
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
return 0x0052;
}
case 0: {
return 0x007E;
}
case 1: {
return 0x0075;
}
case 2: {
return 0x0078;
}
case 3: {
return 0x005F;
}
}
}

}
