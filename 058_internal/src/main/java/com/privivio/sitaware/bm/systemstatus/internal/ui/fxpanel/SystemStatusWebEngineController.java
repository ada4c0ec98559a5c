package com.privivio.sitaware.bm.systemstatus.internal.ui.fxpanel;

import com.google.common.io.Resources;
import com.privivio.sitaware.bm.systemstatus.internal.StatusProviderDescriptorItem;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;

import java.awt.ComponentOrientation;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import netscape.javascript.JSObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A Class that provide access to SystemStatus WebPages.
 * <br/>
 * <br/>
 * Requests for specific URLs (pointing to SystemStatus html pages) are executed at fixed delay
 * interval with a static initial delay of 2 sec.
 * Only the first request will get actually performed with initial delay of 2 seconds, others will be queued for
 * execution after the completion of the previous request.
 * The execution delay is 10 seconds between the successful or failed request. After the successful or failed request
 * completes all the subsequent queued requests will get performed immediately until the queue is empty.
 * The queue gets cleared when the new request is to be made for new URL.
 * <br/>
 * <br/>
 * The WebEngine Object is a reusable object, so when used for another request, previous request gets cancelled. To
 * avoid errors in the log after the cancel request, we are not using this instance to make init content load,
 * for that reason synchronized html from resources gets loaded.
 */
class SystemStatusWebEngineController {
    
    private final WebEngine webEngine;
    private final ScheduledThreadPoolExecutor threadPoolExecutor;
    private final Logger logger = LoggerFactory.getLogger(SystemStatusWebEngineController.class);
    private final Queue<StatusProviderDescriptorItem> loadQueue = new ArrayDeque<>();
    private final ApplicationSettingsComponent applicationSettingsComponent;
    private ScheduledFuture<?> updateTask;
    private JavaBridge javaBridge;
    private static final String FAILED_RESPONSE_PAGE = "/resources/failedConnection.html";

    SystemStatusWebEngineController(WebView webView, ApplicationSettingsComponent applicationSettingsComponent) {
        this.webEngine = webView.getEngine();
        this.applicationSettingsComponent = applicationSettingsComponent;
        // There is at most one scheduler thread. Its task only posts work to the FX thread.
        threadPoolExecutor = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(1);
        // Cancelled tasks are removed from the queue at once, so repeated reschedules do not pile
        // up.
        threadPoolExecutor.setRemoveOnCancelPolicy(true);
        // With no fetch scheduled, e.g. once the panel is closed, the thread ends after the 10 s
        // fetch delay; the next schedule starts a new one.
        threadPoolExecutor.setKeepAliveTime(10, TimeUnit.SECONDS);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        initWebView(webView);
    }

    private void initWebView(WebView webView) {
        // Disable the context menu
        webView.addEventFilter(MouseEvent.ANY, mouseEvent -> {
            if (MouseButton.SECONDARY.equals(mouseEvent.getButton())) {
                mouseEvent.consume();
            }
        });

        // Load-worker state changes drive the queue of pending provider pages.
        webEngine.getLoadWorker().stateProperty().addListener((observable, oldState, newState) -> processRequest(newState));
        webEngine.getLoadWorker().exceptionProperty().addListener((observable, oldValue, newValue) -> {
            logger.error("System Status HTML exception: " + (newValue != null ? newValue.getMessage() : oldValue.getMessage()));
        });

        webEngine.setOnError((event) -> {
            logger.error("System Status error: " + event.getMessage());
        });

        // JavaScript logs
        webEngine.getLoadWorker().stateProperty().addListener((observable, oldValue, newValue) -> {
            initJavaScriptLoggingHandling();
        });
    }
    
    private void initJavaScriptLoggingHandling() {
        JSObject window = (JSObject) webEngine.executeScript("window");
        // Kept in a field so the page's reference to the bridge stays valid.
        javaBridge = new JavaBridge();
        window.setMember("java", javaBridge);
        // Routes page console output to the logger. Only the first argument is passed.
        webEngine.executeScript("console.log = function(message)\n" +
                "{\n" +
                "    java.logConsole(message);\n" +
                "};");
        webEngine.executeScript("console.error = function(message)\n" +
                "{\n" +
                "    java.logError(message);\n" +
                "};");
    }

    private void processRequest(Worker.State newState) {
        if (newState == Worker.State.SUCCEEDED) {
            logger.debug("Request SUCCEEDED");
            // After a successful load, the next queued page loads. When nothing is queued and
            // updating is active, the periodic fetch restarts from now.
            if (!loadQueue.isEmpty()) {
                StatusProviderDescriptorItem descriptor = loadQueue.remove();
                Platform.runLater(() -> webEngine.load(createURL(descriptor)));
            } else if (updateTask != null && !updateTask.isCancelled()) {
                // Stopped first so that only one periodic task exists afterwards.
                stopCurrentRequest();
                reschedulePeriodicRequest();
            }
        } else if (newState == Worker.State.CANCELLED) {
            logger.debug("Request CANCELLED");
            if (!loadQueue.isEmpty()) {
                StatusProviderDescriptorItem descriptor = loadQueue.remove();
                Platform.runLater(() -> webEngine.load(createURL(descriptor)));
            }
        } else if (newState == Worker.State.FAILED) {
            logger.debug("Request FAILED");
            Platform.runLater(new Runnable() {

                @Override
                public void run() {
                    try {
                        webEngine.loadContent(Resources.toString(getClass().getResource(FAILED_RESPONSE_PAGE), Charset.defaultCharset()));
                    } catch (IOException e) {
                        logger.error("Request failed: ", e);
                    }
                }
            });
        }
    }
    
    void showStatusForProvider(StatusProviderDescriptorItem descriptor){
        // Drops pending loads and the periodic fetch before queuing this provider.
        stopCurrentRequest();
        Platform.runLater(() -> {
            Worker.State state = webEngine.getLoadWorker().stateProperty().get();
            // An idle worker (READY or SUCCEEDED) loads now. Otherwise the request waits in the
            // queue for the state listener.
            if (isLastRequestCompleted(state)){
                webEngine.load(createURL(descriptor));
            } else {
                loadQueue.add(descriptor);
            }
        });
        // This runs before the deferred load above.
        reschedulePeriodicRequest();
    }

    private boolean isLastRequestCompleted(Worker.State state){
        return state == Worker.State.READY || state == Worker.State.SUCCEEDED;
    }

    void stopCurrentRequest(){
        loadQueue.clear();
        if (updateTask != null && !updateTask.isCancelled()){
            updateTask.cancel(true);
        }
    }

    /**
     * Every call schedules a new task and keeps only the newest handle. Callers must stop the
     * current task first, or the earlier one keeps running.
     */
    void reschedulePeriodicRequest(){
        final int INITIAL_DELAY = 2;
        final int DELAY = 10; //sec
        // The first fetch comes 2 s from now, then 10 s after each run ends.
        updateTask = threadPoolExecutor.scheduleWithFixedDelay(executeUpdating(), INITIAL_DELAY, DELAY, TimeUnit.SECONDS);
    }

    private String createURL(StatusProviderDescriptorItem descriptor){
        final String ltrLayoutAlias = "ltr";
        String layout = ltrLayoutAlias;
        // Layout follows the default locale. A right-to-left locale gives "rtl", and any other
        // gives "ltr".
        if (!ComponentOrientation.getOrientation(Locale.getDefault()).isLeftToRight()) {
            layout = "rtl";
        }
        // Parameters begin with "&", so the content URL must already have a query string. For
        // example, "...?id=1" becomes
        // "...?id=1&insideFL=true&locale=en-US&layout=ltr&precision=...&speed=...".
        String url = descriptor.getContentLocationURL() + "&insideFL=true" +
                "&locale=" + Locale.getDefault().toLanguageTag() +
                "&layout=" + layout;
        url = addSpeedUnit(addPrecisionUnit(url));
        return url;
    }

    private Runnable executeUpdating() {
        return () -> Platform.runLater(() -> {
            try {
                // fetchStatus must be defined by the loaded page. On a page without it, such as
                // the blank or failure page, the call throws and is only logged at debug.
                webEngine.executeScript("fetchStatus();");
            } catch (Exception e){
                logger.debug("exception inside executeScript ", e);
            }
        });
    }

    private String addSpeedUnit(String url){
        // Without settings, the parameter is left out.
        if (applicationSettingsComponent == null) return url;
        // The slash is removed, so a unit text such as "km/h" is sent as "kmh".
        String unit = applicationSettingsComponent.getSpeedUnit().toString().replace("/", "");
        return url + "&speed="+unit;
    }

    private String addPrecisionUnit(String url){
        if (applicationSettingsComponent == null) return url;
        String unit = applicationSettingsComponent.getUnitSystem().getAlias();
        return url + "&precision="+unit;
    }

    void loadBlankPage(){
        stopCurrentRequest();
        // The fetch is stopped first so it does not run against the empty page.
        Platform.runLater(() -> webEngine.load(""));
    }

    /**
     * The page calls these methods through the bridge, so the class and methods are public.
     */
    public class JavaBridge {

        // Used for the JavaBridge to log incoming messages
        @SuppressWarnings("WeakerAccess")
        public void logConsole(String text) {
            logger.debug("System Status console log: " + text);
        }

        // Used for the JavaBridge to log incoming errors
        @SuppressWarnings("WeakerAccess")
        public void logError(String text) {
            logger.error("System Status error log: " + text);
        }
    }
}
