/*
 * Copies whatever the editor currently has selected by running the page's copy command; nothing is
 * selected or cleared first.
 */
package com.privivio.sitaware.bm.plans.manager.internal.commands;

import com.privivio.sitaware.commons.uilibrary.javafx.controls.HTMLEditor;

/**
 * Class for Copy command for HTMLEditor
 */
public class CopyCommand extends Command {

    private static final String COPY_COMMAND = "copy";

    public CopyCommand(HTMLEditor htmlEditor) {
        super(htmlEditor);
    }

    @Override
    public void execute() {
        webPage.executeCommand(COPY_COMMAND, null);
    }
}
