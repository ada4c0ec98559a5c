/*
 * Pastes into the editor through the page's paste command.
 */
package com.privivio.sitaware.bm.plans.manager.internal.commands;

import com.privivio.sitaware.commons.uilibrary.javafx.controls.HTMLEditor;

/**
 * Class for Paste command for HTMLEditor
 */
public class PasteCommand extends Command {

    private static final String PASTE_COMMAND = "paste";
    public static final String DOCUMENT_FOCUS = "document.body.focus()";

    public PasteCommand(HTMLEditor htmlEditor) {
        super(htmlEditor);
    }

    @Override
    public void execute() {
        // The document body and the WebView get focus first, so the paste command has a focused
        // target to insert into.
        webView.getEngine().executeScript(DOCUMENT_FOCUS);
        webView.requestFocus();
        webPage.executeCommand(PASTE_COMMAND, null);
    }
}
