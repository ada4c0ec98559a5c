/*
 * Copies the whole editor document to the clipboard by selecting the body's contents with a
 * script, running the page's copy command, then clearing the selection.
 */
package com.privivio.sitaware.bm.plans.manager.internal.commands;

import com.privivio.sitaware.commons.uilibrary.javafx.controls.HTMLEditor;

/**
 * Class for Copy All command for HTMLEditor
 */
public class CopyAllCommand extends Command {

    private static final String COPY_COMMAND = "copy";
    /**
     * Where window.getSelection exists, this script replaces the current selection with a range
     * spanning all of the body's contents; where body.createTextRange exists, it returns the body
     * text instead.
     */
    public static final String SELECT_ALL_TEXT =
            " (function selectAllText() {\n" +
                    "    var doc =window.document, body = doc.body, selection, range;\n" +
                    "    if (body.createTextRange) {\n" +
                    "        return body.createTextRange().text;\n" +
                    "    } else if (window.getSelection) {\n" +
                    "        selection =window.getSelection();\n" +
                    "        range = doc.createRange();\n" +
                    "        range.selectNodeContents(body);\n" +
                    "        selection.removeAllRanges();\n" +
                    "        selection.addRange(range);\n" +
                    "    }\n" +
                    "})()";
    /**
     * Removes the selection through whichever selection API the page offers.
     */
    public static final String CLEAR_SELECTION =
            " (function clearSelection() {\n" +
                    "    if (window.document.selection) {" +
                    "        document.selection.empty();" +
                    "    } else if (window.getSelection) {\n" +
                    "        window.getSelection().removeAllRanges();\n" +
                    "    }\n" +
                    "})()";

    public CopyAllCommand(HTMLEditor htmlEditor) {
        super(htmlEditor);
    }

    @Override
    public void execute() {
        // Copy acts on the current selection, so it must run after the select script and before
        // the clear script.
        webView.getEngine().executeScript(SELECT_ALL_TEXT);
        webPage.executeCommand(COPY_COMMAND, null);
        webView.getEngine().executeScript(CLEAR_SELECTION);
    }
}
