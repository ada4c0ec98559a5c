/*
 * Base for editor commands: the constructor takes the editor's WebView and the WebKit page behind
 * its engine, and subclasses act on those in execute.
 */
package com.privivio.sitaware.bm.plans.manager.internal.commands;

import com.sun.javafx.webkit.Accessor;
import com.sun.webkit.WebPage;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.HTMLEditor;

import javafx.scene.web.WebView;

/**
 * Abstract class for commands for HTMLEditor
 */
public abstract class Command {

    protected WebView webView;
    protected WebPage webPage;

    public Command(HTMLEditor htmlEditor) {
        this.webView = htmlEditor.getWebView();
        // Without a WebView, webPage is left null.
        if (this.webView == null) {
            return;
        }
        this.webPage = Accessor.getPageFor(this.webView.getEngine());
    }

    abstract void execute();
}
