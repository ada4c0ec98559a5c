/*
 * Full-width side panel that shows the HTMLComponent's web view and maps its toolbar confirm and
 * cancel buttons to the page's form apply and cancel functions. The constructor queues the page
 * load and then content setup on the JavaFX thread. After that, keyboard visibility changes resize
 * the view and each opening reloads the page.
 */
package com.privivio.sitaware.bm.networkconfiguration.internal;

import com.privivio.sitaware.bm.networkconfiguration.internal.dynamicnetworkselection.HTMLComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.HashMap;

import javafx.application.Platform;
import javafx.scene.layout.Pane;
import javafx.scene.web.WebView;

public class NetworksSidePanel extends SidePanelActionBar {

    private static final ResourceManager RM = new ResourceManager(NetworksSidePanel.class);

    /**
     * Screen height less two fixed margins; on a 1080-pixel screen this is 1080 - 105 - 56 = 919.
     */
    private static final int PREF_HEIGHT = DisplayUtils.getScreenHeightPixels() - 105 - 56;

    private final SidePanel sidePanel;
    private final HTMLComponent component;
    private final OnScreenKeyboardController osk;

    public NetworksSidePanel(SidePanel sidePanel, HTMLComponent component, OnScreenKeyboardController osk) {

        super(sidePanel, RM.getString("DynamicNetworkSelection.Dialog.Title"),
                osk, SidePanelWidth.FULL);
        this.sidePanel = sidePanel;
        this.component = component;
        this.osk = osk;
        component.openConfigurationPage();
        // Queued after the component's own queued web view creation and page load, so the FX
        // thread runs them in that order and getWebView is already set when initContent runs.
        Platform.runLater(this::initContent);
    }

    private void initContent() {

        WebView webView = component.getWebView();
        Pane pane = new Pane(webView);

        webView.setPrefWidth(DisplayUtils.getScreenWidthPixels());
        webView.setPrefHeight(PREF_HEIGHT);

        setContents(pane);
        getToolBar().setVisible(true);

        // Setup cancel and confirm actions
        HashMap<Object, Runnable> callbacks = new HashMap<>();
        // Only a Boolean true returned by the page's JavaScript closes the panel; any other result
        // finds no callback and leaves it open.
        callbacks.put(true, () -> this.sidePanel.closePanel(null));
        setToolBarConfirmAction(event -> component.applyForm(callbacks));
        setToolBarCancelAction(event -> component.cancelForm(callbacks));

        osk.getVisibilityProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue) {
                // Example: with PREF_HEIGHT 919 and a 300-pixel keyboard the view shrinks to 619;
                // hiding the keyboard restores 919.
                resizePane(webView, PREF_HEIGHT - osk.getHeight());
            } else {
                resizePane(webView, PREF_HEIGHT);
            }
        });
    }

    @Override
    protected void handleOpening() {
        super.handleOpening();
        component.getWebView().getEngine().reload();
    }

    private void resizePane(WebView webView, double height) {
        webView.setPrefHeight(height);
        getPane().resize(getPane().getWidth(), height);
        getPane().requestLayout();
    }

    @Override
    public void setPrevious(SidePanelActionBar previous) {
        // Never keep a previous panel
        super.setPrevious(null);
    }
}
