package com.normenix.tool;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A simple window-close handler
 */
class WindowCloseListener extends WindowAdapter {
    private final LicenseTool tool;

    WindowCloseListener(LicenseTool tool){
        this.tool = tool;
    }

    public void windowClosing(WindowEvent e){
        tool.dispose();
        System.exit(0);
    }
}
