package com.privivio.sitaware.bm.networkconfiguration.internal.dynamicnetworkselection;

import javafx.scene.control.skin.ScrollBarSkin;
import com.privivio.sitaware.bm.networkconfiguration.internal.DNSResourceManager;
import com.privivio.sitaware.bm.networkconfiguration.internal.R;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.control.ScrollBar;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import netscape.javascript.JSObject;

/**
 * Class responsible for HTML component used for network configuration.
 */
public class HTMLComponent extends JFXPanel {

    /**
     * Static, so all instances share the one DNSResourceManager.
     */
    private static StringResourceManager rm = DNSResourceManager.getRM();

    private WebEngine webEngine;

    private String serverAddress;
    private int port;
    private String serviceLocation;
    private WebView webView;
    private final JS_JavaBridge jsJavaBridge = new JS_JavaBridge();

    /**
     * Creates HTMLComponent.
     */
    public HTMLComponent() {
        // Scene creation is queued on the FX thread. webView and webEngine stay null until it
        // runs, so any use must be queued after this.
        initialize();
    }

    private void initialize() {
        Platform.runLater(this::createJavaFxContent);
    }

    public void openConfigurationPage() {
        // The URL is built when the task runs, so settings made before it runs are included.
        Platform.runLater(() -> webEngine.load(getNetworkConfigurationURL()));
    }

    /**
     * Return the URL for HTML page to open.
     *
     * @return URL
     */
    private String getNetworkConfigurationURL() {

        StringBuilder sb = new StringBuilder();
        sb.append("https").append("://").append(serverAddress).append(':')
                .append(this.port).append(this.serviceLocation)
                .append("?embeddedInJavaFX=true&skin=Frontline");

        String url = sb.toString();
        // The whole URL is decoded, so escapes in address or location become literal characters,
        // e.g. "%20" and "+" both become a space.
        return toURL(url);
    }

    /**
     * URL-decodes the given url.
     *
     * @param url to be decoded
     * @return the decoded URL, or an empty string if decoding fails
     */
    private String toURL(String url) {
        String result = "";
        try {
            result = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    /**
     * Create the JavaFX scene.
     */
    private void createJavaFxContent() {
        setScene(new Scene(createWebView()));
    }

    /**
     * Get the webview.
     *
     * @return {@link WebView}
     */
    @CallFromFxThread
    public WebView getWebView() {
        return webView;
    }

    /**
     * Creates the webview which hold the configuration
     * page.
     *
     * @return webview containing the webEngine
     */
    private WebView createWebView() {
        webView = new WebView();

        // Set the scrollbar width to 40px
        setScrollbarWidth(webView);
        setWebViewEditable(webView);

        // Secondary-button mouse events are consumed before the page receives them, so right
        // clicks never reach it.
        webView.addEventFilter(MouseEvent.ANY, mouseEvent -> {
            if (MouseButton.SECONDARY.equals(mouseEvent.getButton())) {
                mouseEvent.consume();
            }
        });
        // Set up the web engine
        webEngine = webView.getEngine();
        setupJS_JavaBridge();
        return webView;
    }

    /**
     * Sets the with of the scrollbars.
     *
     * @param webView the webview that is a part of the webEngine
     */
    private void setScrollbarWidth(WebView webView) {
        // Expects the web view's first child to be a ScrollBar, otherwise the cast fails. The
        // width of 40 is applied only when a skin is set after this listener is added.
        ScrollBar scrollbar = (ScrollBar) webView.getChildrenUnmodifiable().get(0);
        scrollbar.skinProperty().addListener((observable, oldSkin, newSkin) ->
                ((ScrollBarSkin) newSkin).getSkinnable().setMinWidth(40.0));
    }

    /**
     * Marks the web view as editable.
     *
     * @param webView
     */
    private void setWebViewEditable(WebView webView) {
        // Only stores a marker property on the view; nothing in this class reads it.
        webView.getProperties().put("EDITABLE_WEB_VIEW", true);
    }

    /**
     * Setup the java/javascript bridge.
     */
    private void setupJS_JavaBridge() {

        // Each successful load, including reloads, gets a fresh window. So the bridge is set again
        // after every load; otherwise the page's calls to window.java would fail.
        webEngine.getLoadWorker().stateProperty().addListener(
                (observable, oldState, newState) -> {
                    if (newState == Worker.State.SUCCEEDED) {
                        JSObject win = (JSObject) webEngine.executeScript("window");
                        win.setMember("java", jsJavaBridge);
                    }
                });
    }

    /**
     * Applies the form in the webview.
     */
    public void applyForm(HashMap<? super Object, Runnable> callbacks) {
        callJSFunction("_applyForm", callbacks);
    }

    /**
     * Cancels the form in the webview.
     */
    public void cancelForm(HashMap<? super Object, Runnable> callbacks) {
        callJSFunction("_cancelForm", callbacks);
    }

    /**
     * Calls a JS function.
     * @param functionName the name of the function to call
     * @param callbacks contains the return value as key and the function as value
     */
    private void callJSFunction(String functionName, HashMap<? super Object, Runnable> callbacks) {
        Platform.runLater(() -> {
            // Runs on the FX thread, as WebEngine requires. A JavaScript boolean arrives as a Java
            // Boolean, so it can match a Boolean key. A result with no matching key does nothing.
            Object returnValue = webEngine.executeScript(functionName + "();");
            Runnable callback = callbacks.get(returnValue);
            if (callback != null) {
                callback.run();
            }
        });
    }

    /**
     * Set the server address.
     *
     * @param serverAddress server address as {@link String}
     */
    public void setServerLocation(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /**
     * Set the service location, used to locate the service to be configured.
     *
     * @param port the service port
     * @param serviceLocation the service path as {@link String}
     */
    public void setServiceLocationConfiguration(int port, String serviceLocation) {
        this.port = port;
        this.serviceLocation = serviceLocation;
    }

    /**
     * Check if the component is ready.
     *
     * @return true if ready else false
     */
    public boolean isReady() {
        // Only address and service location are checked; the port may still be its default 0.
        return serverAddress != null && this.serviceLocation != null;
    }

    /**
     * Object exposed to JavaScript as {@code window.java}.
     */
    private static class JS_JavaBridge {

        /**
         * Function used by JavaScript to open an alert.
         */
        public void showWarning(String text) {
            // Queued on the FX thread because the page may call from any thread. The title is a
            // fixed resource string and the page's text is the message.
            Platform.runLater(() ->
                    ConfirmDialogFactory.getInstance().createConfirmDialog(
                            rm.getString(R.string.dynamicNetworkSelect_showDialog_noPrimaryMissionWarning),
                            text, true, false,
                            ConfirmDialogFactory.ConfirmDialogType.warning).show());
        }
    }
}
