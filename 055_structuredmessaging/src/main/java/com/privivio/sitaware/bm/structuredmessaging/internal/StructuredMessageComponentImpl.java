/*
 * Hosts a JavaFX WebView that loads a local web forms page and drives it by injecting JavaScript
 * that calls the page's window.IntegrationAPI. Each operation builds a script that answers by
 * calling prompt(), with a wrui: tag or "Error" as the message and the value as the default text.
 * The prompt handler stores that PromptData in the shared result field and wakes the caller, which
 * blocks in getResult until a result arrives or its wait ends. Create and open reload the page
 * first and run their script once loading succeeds, while a progress panel stacked over the form
 * covers the wait.
 */
package com.privivio.sitaware.bm.structuredmessaging.internal;

import javafx.scene.control.skin.ScrollBarSkin;
import com.privivio.sitaware.bm.structuredmessaging.internal.ui.CancelLoadingStructuredMessageDialog;
import com.privivio.sitaware.bm.structuredmessaging.internal.util.TemplateItem;
import com.privivio.sitaware.bm.structuredmessaging.internal.util.WebFormsUtil;
import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.ProgressPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utility.concurrent.Cancellable;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.util.ClipboardUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.ComponentOrientation;
import java.io.File;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.scene.control.ScrollBar;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.web.PromptData;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Public operations block their calling thread while the FX thread runs the script, so they must
 * be called off the FX application thread, or the queued runnable could not run until the wait
 * ended.
 */
class StructuredMessageComponentImpl implements StructuredMessageComponent {

    private static final Logger logger = LoggerFactory.getLogger(StructuredMessageComponentImpl.class);
    /**
     * Seconds getResult waits for create, read, validate and identify results; opening a message
     * passes no timeout and waits until woken.
     */
    private static final int TIMEOUT_SECONDS = 30;
    /**
     * Page loaded by showErrorInWebView in place of the form after a load or request failure.
     */
    private static final String HTML_ERROR_MESSAGE = "<html><body>" +
            "<h1 style=\"text-align:center\">An error has occurred while loading the content.</h1>" +
            "</body></html>";
    private static final String ERROR_MIME_TYPE = "text/html";
    // Resource bundle access
    private final ResourceManager rbr = new ResourceManager(StructuredMessageComponentImpl.class);
    // Mark for "READ ONLY mode"
    private static final String IRIS_READONLY_MARKER = "#IRIS_METADATA\\nREADONLY=YES\\n#IRIS_METADATA\\n";

    // The javascript functions that are passed to Iris
    private static final String FORMS_URL = "http://localhost:8370/forms.html";
    /**
     * Prefix of every injected script; irisLoaded binds API to window.IntegrationAPI when the page
     * exposes it, otherwise API stays undefined.
     */
    private static final String IRIS_API_DECLARATION =
            "var API = undefined;\n" +
                    "\n" +
                    "function irisLoaded() {\n" +
                    "    if (window.IntegrationAPI) {\n" +
                    "        API = window.IntegrationAPI;\n" +
                    "    }\n" +
                    "}\n" +
                    "\n";
    /**
     * Message text used by errorHandler's prompt; getResult turns a result carrying it into an
     * ErrorMessage.
     */
    private static final String ERROR_MARKER = "Error";
    /**
     * Defines errorHandler and the ResultHandler object passed to every API call; it refers to
     * handleResult, so each operation defines handleResult before appending this, and the trailing
     * irisLoaded() binds API before the command that follows.
     */
    private static final String HANDLERS =
            "function errorHandler(result) {\n" +
                    "    prompt(\"Error\", result.errorCode + \"|\" + result.errorMessage);\n" +
                    "}\n" +
                    "var ResultHandler = {\n" +
                    "    error: errorHandler,\n" +
                    "    result: handleResult\n" +
                    "};\n" +
                    "irisLoaded();\n";

    /**
     * getResult compares a prompt message against these tags by exact equality; getCurrentMessage
     * and getMessageType both answer with the get tag.
     */
    private static final String WRUI_GET_MESSAGE_RESULT = "wrui://getMessageResult/";
    private static final String WRUI_CREATE_MESSAGE_RESULT = "wrui://createMessageResult/";
    private static final String WRUI_OPEN_MESSAGE_RESULT = "wrui://createMessageResult/";
    private static final String WRUI_IS_VALID_RESULT = "wrui://isValidResult/";

    // Marks the form as unmodified, alerting on errors
    private static final String API_SET_UNMODIFIED_CALLBACK =
            "function errorHandler(result) {\n" +
                    "    var alertString = \"ReturnCode: \" + result.errorCode;\n" +
                    "    alertString += \"\\nErrorMessage: \" + result.errorMessage;\n" +
                    "\n" +
                    "    alert(alertString);\n" +
                    "}\n" +
                    "var callback = {\n" +
                    "   error: errorHandler,\n" +
                    "   result: function(result) {}\n" +
                    "};\n" +
                    "API.SetUnmodified(callback);\n";

    /**
     * Static, so it is shared across instances and replaced by each new web view; every script and
     * load goes through it.
     */
    private static WebEngine webBrowser;
    /**
     * Static and read by the focus listener, so it must be set through setOskc before the web view
     * first gains or loses focus.
     */
    private static OnScreenKeyboardController oskc;
    // The response from javascript is pass back using the prompt handler
    private volatile PromptData result = null;
    /**
     * Optional; paste falls back to plain clipboard text when it is not set.
     */
    private GisComponent gisComponent;
    /**
     * Child 0 is the VBox holding the web view and child 1, when present, is the progress panel;
     * showInProgress and hideInProgrees rely on that index.
     */
    private StackPane stackPane;
    private ProgressPanel progressPanel;
    /**
     * Dialog of the most recent open request; taskCompleted and taskFailed report to it and do
     * nothing while it is null.
     */
    private CancelLoadingStructuredMessageDialog loadingStructuredMessageDialog;

    /**
     * The UI is built later on the FX thread, so getPresentation returns null until that runnable
     * has run.
     */
    StructuredMessageComponentImpl() {
        Platform.runLater(this::createJavaFxContent);
    }

    /**
     * Runs on the FX thread; it assigns webBrowser through createWebView, builds the layout and
     * then starts the first page load.
     */
    private void createJavaFxContent() {
        // The WebView follows the focus for the OSK
        WebView webView = createWebView();

        addFocusListener(webView);

        progressPanel = new ProgressPanel();

        VBox vBox = new VBox(webView);
        VBox.setVgrow(webView, Priority.ALWAYS);
        stackPane = new StackPane(vBox);

        // Initial load with locale parameters; create and open reload this same URL before
        // injecting their scripts.
        webBrowser.load(getFormsUrl());
    }

    /**
     * Shows the on-screen keyboard when the view gains focus and hides it on loss, checking
     * visibility first so show or hide is only called when the state changes.
     */
    private void addFocusListener(WebView webView) {
        webView.focusedProperty().addListener((observable, wasFocused, isFocused) -> {
            boolean oskVisible = oskc.isVisible();
            if (isFocused && !oskVisible) {
                oskc.show();
            } else if (!isFocused && oskVisible){
                oskc.hide();
            }
        });
    }

    private WebView createWebView() {
        WebView webView = new WebView();

        // Disable context menu
        webView.addEventFilter(MouseEvent.ANY, (mouseEvent) -> {
            // Only secondary-button events are consumed, so primary clicks and other mouse input
            // still reach the page.
            if (MouseButton.SECONDARY.equals(mouseEvent.getButton())) {
                mouseEvent.consume();
            }
        });

        setScrollbarWidth(webView);

        // The engine is stored before the handlers are attached, since every later script and load
        // uses this field.
        webBrowser = webView.getEngine();
        // Results from the javascript side arrive as prompts: the prompt message identifies the result
        // (a wrui: address or "Error") and the prompt default value carries the returned value.
        webBrowser.setPromptHandler((data) -> {
            // Hands the result to a worker thread so the FX thread never blocks on this object's
            // monitor in setResult.
            ExecutorServiceFactory.getMainExecutorService().submit(() -> {
                // Prompts whose message is neither the error marker nor a wrui: tag are dropped
                // and wake no waiter.
                if (ERROR_MARKER.equals(data.getMessage())) {
                    setResult(data);
                } else if (data.getMessage().contains("wrui:")) {
                    setResult(data);
                }

                return null;
            });
            // The page's prompt() call receives an empty string at once; the real value travels in
            // the PromptData default value.
            return "";
        });

        // A load exception is reported through taskFailed, which also wakes any waiting caller
        // with a null result.
        webBrowser.getLoadWorker().exceptionProperty().addListener((observable, oldValue, newValue) -> {
            logger.debug("Web engine loading exception");
            if (newValue != null) {
                Platform.runLater(() -> taskFailed(newValue.getMessage()));
            }
        });
        // Log the alerts raised by the alert based error report
        webBrowser.setOnAlert(alertEvent -> logger.error("Alert Event: " + alertEvent.getData()) );
        return webView;
    }

    /**
     * Relies on the view's first child being a ScrollBar; whenever that scrollbar gets a new skin,
     * its minimum width is set to 40.
     */
    private void setScrollbarWidth(WebView webView) {
        ScrollBar scrollbar = (ScrollBar) webView.getChildrenUnmodifiable().get(0);
        scrollbar.skinProperty().addListener(
                (observableValue, oldSkin, newSkin) -> {
                    ((ScrollBarSkin) newSkin).getSkinnable().setMinWidth(40);
                });
    }

    @Override
    public Pane getPresentation() {
        // Null until the constructor's queued runnable has built the layout.
        return stackPane;
    }

    @Override
    public void createMessage(TemplateItem templateItem,
                              EnumMap<DefaultValue, String> defaultValues) {
        // Built on the calling thread; the string is empty when there are no defaults, so nothing
        // is inserted into the script.
        String defaultValueCall = createDefaultValueCall(defaultValues);
        final Runnable createMessageRunnable = new Runnable() {
            @Override
            public void run() {
                showInProgress(rbr.getString("Msg.Creating"));

                // handleResult prompts the create tag with an empty value; once the form reports
                // ready, the command clears the modified flag, applies defaults and calls
                // CreateMessage with a template object built from the item's fields.
                final String script = IRIS_API_DECLARATION
                        + "function handleResult(result) {\n"
                        + "   prompt( \"" + WRUI_CREATE_MESSAGE_RESULT + "\" , \"\");\n"
                        + "}\n"
                        + "\n"
                        + HANDLERS +
                        createCommandThatRunsWhenIrisIsLoaded(
                            API_SET_UNMODIFIED_CALLBACK
                          + defaultValueCall
                          + "templateObj = {identifier:\"" + templateItem.getId() + "\","
                                + "baseline:\"" + templateItem.getBaseline() + "\","
                                + "basicTemplate:\"" + templateItem.getBasicTemplate() + "\","
                                + "templateName:\"" + templateItem.getBasicTemplate() + "\"};\n"
                          + "API.CreateMessage(templateObj, ResultHandler);");
                logger.debug("CreateMessage: " + script);

                // One-shot listener: it runs the script on the next SUCCEEDED state and then
                // removes itself; it is added before reloadPage queues the load, so that load
                // cannot finish unobserved.
                webBrowser.getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>() {
                    @Override
                    public void changed(ObservableValue ov, Worker.State oldState, Worker.State newState) {
                        if (newState == Worker.State.SUCCEEDED) {
                            webBrowser.executeScript(script);
                            webBrowser.getLoadWorker().stateProperty().removeListener(this);
                        }
                    }
                });

                reloadPage();
            }
        };
        Platform.runLater(createMessageRunnable);

        // Null on timeout or interruption; only an ErrorMessage throws below, so a timeout returns
        // normally.
        Object result = getResult(WRUI_CREATE_MESSAGE_RESULT, TIMEOUT_SECONDS);
        hideInProgrees();

        // If creation failed, reload the page and throw
        if (result instanceof ErrorMessage) {
            // Reloading discards the half-created form before the caller sees the exception.
            reloadPage();
            throw new RuntimeException("Unable to create message: " + result);
        }
    }

    /**
     * Wraps the command in a handler registered with
     * window.IntegrationAPI.OnApplicationStateChanged, so it runs only when the state reported is
     * "ready" rather than right after the page loads.
     */
    private String createCommandThatRunsWhenIrisIsLoaded(String command) {
        return "var onApplicationStateChangedHandler = {\n" +
                "            onApplicationStateChanged : function(applicationState){\n" +
                "                if(applicationState.state === \"ready\"){\n" +
                command +
                "                }\n" +
                "            }\n" +
                "        }\n" +
                "        \n" +
                "            window.IntegrationAPI.OnApplicationStateChanged(onApplicationStateChangedHandler);\n";

    }

    /**
     * Loads the forms url.
     */
    private void reloadPage() {
        // Queued with runLater, so it can be called from any thread and runs after runnables
        // already queued, such as the one that adds the load listener.
        Platform.runLater(() -> {
            webBrowser.load(getFormsUrl());
        });
    }

    /**
     * The forms url including the parameters for configuring the IRIS user interface according to the current locale.
     *
     * @return The forms url.
     */
    private String getFormsUrl() {

        // Falls back to "en" when the default locale has no language; otherwise the full tag is
        // used, for example a French Canadian locale gives "fr-CA".
        String language = "en";
        if (!Locale.getDefault().getLanguage().isEmpty()) {
            language = Locale.getDefault().toLanguageTag();
        }
        // For example, an Arabic default locale is right-to-left, so layout becomes "right".
        String layout = "left";
        // Right-to-left locales get the right layout
        if (!ComponentOrientation.getOrientation(Locale.getDefault()).isLeftToRight()) {
            layout = "right";
        }

        // The query turns off load and splash screens, hides the menu, tool, status and contents
        // bars, enables field mode and passes the language and layout.
        return FORMS_URL + "?showLoadScreen=false&showSplashScreen=false&hide=menubar,toolbar,statusbar,toc&fieldMode=true&language=" + language + "&layout=" + layout;
    }

    /**
     * For defaults A="x\"y" and B="z" this yields defaultValues = {A: "x\"y", B: "z"}; followed by
     * API.SetDefaultValues(defaultValues, callback). Keys come from the enum's toString in EnumMap
     * order, and a null value becomes the string "null". It refers to callback from
     * API_SET_UNMODIFIED_CALLBACK, so it must be placed after that string, as both callers do.
     */
    private String createDefaultValueCall(EnumMap<DefaultValue, String> defaultValues) {
        String defaultValueCall = "";
        if (defaultValues != null && !defaultValues.isEmpty()) {
            // Set default values for predetermined fields
            StringBuilder sb = new StringBuilder();
            sb.append("\n defaultValues = {");
            Iterator<Map.Entry<DefaultValue, String>> iterator = defaultValues.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<DefaultValue, String> entry = iterator.next();
                sb.append(entry.getKey()).append(": \"")
                        .append(escapeJavaScriptString(String.valueOf(entry.getValue()))).append("\"");
                if (iterator.hasNext()) {
                    sb.append(", ");
                }
            }
            sb.append("};\n");
            sb.append("API.SetDefaultValues(defaultValues, callback)\n");
            defaultValueCall = sb.toString();
        }
        return defaultValueCall;
    }

    /**
     * Runs the script on the page as it is, without a reload, asking GetMessage for the "mtf" form
     * with encoding enabled. The message text comes back under the get tag. An ErrorMessage throws
     * with its code and text, and a timeout throws as an unknown response.
     */
    @Override
    public String getCurrentMessage() throws StructuredMessageException {
        Platform.runLater(() -> {
            // The progress panel is shown inside the FX runnable because it changes the scene
            // graph; hideInProgrees queues its own runnable.
            showInProgress(rbr.getString("Msg.Saving"));
            // return the text of the metaobject with encode enabled
            final String script = IRIS_API_DECLARATION
                    + "function handleResult(result) {\n"
                    + "   prompt( \"" + WRUI_GET_MESSAGE_RESULT + "\" , result.message);\n"
                    + "}\n"
                    + "\n"
                    + HANDLERS + "API.GetMessage(\"mtf\", true, ResultHandler);";
            logger.debug("GetCurrentMessage: " + script);
            webBrowser.executeScript(script);
        });

        Object messageResult = getResult(WRUI_GET_MESSAGE_RESULT, TIMEOUT_SECONDS);
        hideInProgrees();

        if (messageResult instanceof String) {
            return (String) messageResult;
        } else if (messageResult instanceof ErrorMessage) {
            ErrorMessage errorMessage = (ErrorMessage) messageResult;
            throw new StructuredMessageException("Error getting message.", errorMessage.errorMsg, errorMessage.errorCode);
        } else {
            throw new StructuredMessageException("VOID/Unknown response received: " + messageResult, null, null);
        }
    }

    /**
     * result.valid reaches Java as text, and Boolean.valueOf gives true only for "true" in any
     * case, so any other text counts as invalid. It shows a confirmation or error alert, and
     * throws on an ErrorMessage or a timeout.
     */
    @Override
    public boolean isCurrentMessageValid() {
        Platform.runLater(() -> {
            showInProgress(rbr.getString("Msg.Validating"));
            final String script = IRIS_API_DECLARATION
                    + "function handleResult(result) {\n"
                    + "   prompt( \"" + WRUI_IS_VALID_RESULT + "\" , result.valid);\n"
                    + "}\n"
                    + "\n"
                    + HANDLERS + "API.ValidateMessage(true, ResultHandler);";
            logger.debug("isCurrentMessageValid: " + script);
            webBrowser.executeScript(script);
        });

        Object messageResult = getResult(WRUI_IS_VALID_RESULT, TIMEOUT_SECONDS);
        hideInProgrees();

        if (messageResult instanceof String) {
            Boolean valid = Boolean.valueOf((String) messageResult);
            if (valid) {
                displayStatusMessage(rbr.getString("MessageValidation.Valid.Message"), false);
            } else {
                displayStatusMessage(rbr.getString("MessageValidation.Invalid.Message"), true);
            }
            return valid;
        } else if (messageResult instanceof ErrorMessage) {
            ErrorMessage errorMessage = (ErrorMessage) messageResult;
            throw new StructuredMessageException("Error validating message.", errorMessage.errorMsg, errorMessage.errorCode);
        } else {
            throw new StructuredMessageException("VOID/Unknown response received: " + messageResult, null, null);
        }
    }

    /**
     * Stores the result and wakes every waiter; cancelRequest and taskFailed pass null to release
     * a waiting caller early, which then returns null.
     */
    private synchronized void setResult(PromptData result) {
        this.result = result;
        notifyAll();
    }

    /**
     * Gets the message's basic template name and hands the consumer the first available
     * TemplateItem whose basic template equals it, or empty. The template lookup completes through
     * SchemaTemplatesFetcher's callback. An ErrorMessage throws, and a timeout cancels the
     * request, shows an alert and passes empty.
     */
    @Override
    public void getMessageType(Consumer<Optional<TemplateItem>> templateItemConsumer) {
        final String script = IRIS_API_DECLARATION
                + "function handleResult(result) {\n"
                + "   prompt( \"" + WRUI_GET_MESSAGE_RESULT + "\" , result.basicTemplate);\n"
                + "}\n"
                + "\n"
                + HANDLERS + "API.GetMessageIdentification(ResultHandler);";
        Platform.runLater(() -> {
            logger.debug("GetMessageIdentification : " + script);
            webBrowser.executeScript(script);
        });

        Object messageResult = getResult(WRUI_GET_MESSAGE_RESULT, TIMEOUT_SECONDS);
        if (messageResult instanceof String) {
            hideInProgrees();
            String templateName = (String) messageResult;
            // Translate the template name to one of the available TemplateItems
            SchemaTemplatesFetcher.getInstance().tryGetAvailableTemplates(availableTemplates -> {
               if (availableTemplates.isPresent()) {
                   List<TemplateItem> templates = availableTemplates.get();
                   for (TemplateItem availableTemplate : templates) {
                      if (availableTemplate.getBasicTemplate().equals(templateName)) {
                          templateItemConsumer.accept(Optional.of(availableTemplate));
                          return;
                      }
                   }
                   templateItemConsumer.accept(Optional.empty());
               } else {
                  templateItemConsumer.accept(Optional.empty());
               }
            });

        }
        else if (messageResult instanceof ErrorMessage) {
            hideInProgrees();
            ErrorMessage errorMessage = (ErrorMessage) messageResult;
            throw new StructuredMessageException("Error getting message.", errorMessage.errorMsg, errorMessage.errorCode);
        }
        // If the timeout occurred, nothing is returned
        else {
            // On timeout the pending load is cancelled and the page reloaded, so a late prompt
            // from the old script does not linger as a stored result.
            cancelRequestAndShowAlert();
            templateItemConsumer.accept(Optional.empty());
        }
    }

    private void cancelRequestAndShowAlert() {
        cancelRequest();
        //Show error message if loading is failed
        Platform.runLater(() -> taskFailed(rbr.getString("WebView.Timeout")));
    }

    /**
     * Cancels any load, wakes a waiting caller with null and reloads the forms page.
     */
    private void cancelRequest() {
        webBrowser.getLoadWorker().cancel();
        setResult(null);
        reloadPage();
    }

    @Override
    public void openMessage(File file,
                            boolean readOnly,
                            EnumMap<DefaultValue, String> defaultValues,
                            SidePanelActionBar previous,
                            SidePanel sidePanel) {
        openMessageInternal(file, readOnly, defaultValues, previous, sidePanel);
    }

    /**
     * Reads the file and returns silently when it is empty, with no dialog and no wait.
     * ForceDefaultValuesOnLoad gets true only when defaults were given. The wait has no timeout
     * and ends on the result prompt, a cancel from the dialog, or a load failure.
     */
    private void openMessageInternal(File file,
                                     boolean readOnly,
                                     EnumMap<DefaultValue, String> defaultValues,
                                     SidePanelActionBar previous,
                                     SidePanel sidePanel) {

        String defaultValueCall = createDefaultValueCall(defaultValues);
        StringBuilder useDefaultValues = new StringBuilder();
        useDefaultValues.append("API.ForceDefaultValuesOnLoad(");
        if (defaultValues != null && !defaultValues.isEmpty()) {
            // Set flag to overwrite ValuesFromDb with the default values that was set above
            useDefaultValues.append("true);\n");
        } else {
            useDefaultValues.append("false);\n");
        }
        StringBuilder sb = WebFormsUtil.readFile(file);

        if (sb.toString().isEmpty()) {
            return;
        }

        final Runnable openMessageRunnable = new Runnable() {
            @Override
            public void run() {

                // Created on the FX thread; its cancel reopens the previous side panel and calls
                // cancelRequest, which releases the wait below.
                loadingStructuredMessageDialog = createCancelLoadingStructuredMessageDialog(sidePanel, previous);
                loadingStructuredMessageDialog.taskStarted();

                showInProgress(rbr.getString("Msg.Loading"));

                String message;
                if (sb.toString().startsWith("<?")) {
                    message = escapeJavaScriptString(sb.toString());
                } else {
                    message = escapeJavaScriptString(sb.toString());
                }
                // The read-only marker goes inside the string literal before the escaped file
                // text; its doubled backslashes reach JavaScript as \n escapes, so the page gets
                // metadata lines followed by the message.
                final String script = IRIS_API_DECLARATION
                                    + "function handleResult(result) {\n"
                                    + "   prompt( \"" + WRUI_OPEN_MESSAGE_RESULT + "\" , \"\");\n"
                                    + "}\n"
                                    + "\n"
                                    + HANDLERS
                                    + createCommandThatRunsWhenIrisIsLoaded(
                                         API_SET_UNMODIFIED_CALLBACK
                                        + defaultValueCall
                                        + useDefaultValues.toString()
                                        + "API.LoadMessage("
                                        +"\"" + (readOnly ? IRIS_READONLY_MARKER : "") + message + "\", "
                                        + "true, "
                                        + "null, "
                                        + "true, "
                                        + "true, "
                                        + "ResultHandler);");

                logger.debug("LoadMessage: " + script);

                // Same one-shot pattern as createMessage: the load script runs after the reload
                // below succeeds.
                webBrowser.getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>() {
                    @Override
                    public void changed(ObservableValue ov, Worker.State oldState, Worker.State newState) {
                        if (newState == Worker.State.SUCCEEDED) {
                            webBrowser.executeScript(script);
                            webBrowser.getLoadWorker().stateProperty().removeListener(this);
                        }
                    }
                });

                reloadPage();
            }
        };
        Platform.runLater(openMessageRunnable);
        Object result = getResult(WRUI_OPEN_MESSAGE_RESULT, null);
        // A null result, from a cancel or load failure, counts as a failure just like an
        // ErrorMessage.
        boolean isWebViewLoadingFailed = isWebViewLoadingFailed(result);
        if (isWebViewLoadingFailed) {
            reloadPage();
            // taskFailed picks its message from the result: the error text, the string itself, or
            // a generic localized text.
            Platform.runLater(() -> taskFailed(result));
        } else {
            Platform.runLater(this::taskCompleted);
        }
    }

    private boolean isWebViewLoadingFailed(Object result) {
        return result == null || result instanceof ErrorMessage;
    }

    /**
     * Backslashes are doubled first, so the backslashes added by later replacements are not
     * doubled again; for example a"b\c plus a newline becomes a\"b\\c\n. U+2028 and U+2029 are
     * escaped because older JavaScript treats them as line terminators inside string literals.
     */
    private static String escapeJavaScriptString(String text) {
        return text.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\t", "\\t")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    private CancelLoadingStructuredMessageDialog createCancelLoadingStructuredMessageDialog(SidePanel sidePanel,
                                                                                            SidePanelActionBar previous) {
        // cancel reopens the previous panel only when a side panel was given, then cancels the
        // request; isCancelled always reports true.
        return new CancelLoadingStructuredMessageDialog(new Cancellable() {
            @Override
            public boolean cancel() {
                if (sidePanel != null) {
                    sidePanel.openPanel(previous);
                }
                cancelRequest();
                return true;
            }

            @Override
            public boolean isCancelled() {
                return true;
            }
        });
    }

    /**
     * Runs on the FX thread and reports success to the open dialog, if any.
     */
    private void taskCompleted() {
        if (loadingStructuredMessageDialog != null) {
            loadingStructuredMessageDialog.taskCompleted(null);
        }
    }

    /**
     * Reports the failure to the dialog when one exists, releases any waiting caller with null,
     * then replaces the form with the error page.
     */
    private void taskFailed(Object result) {
        if (loadingStructuredMessageDialog != null) {
            String failureMessage = getFailureMessage(result);
            loadingStructuredMessageDialog.taskFailed(failureMessage);
        }
        setResult(null);
        showErrorInWebView();
    }

    /**
     * An ErrorMessage gives its text, which is null when the error prompt had no "|"; a String is
     * used as it is; anything else, including null, gives the localized generic error.
     */
    private String getFailureMessage(Object result) {
        if (result != null && result instanceof ErrorMessage) {
            return ((ErrorMessage) result).errorMsg;
        } else if (result != null && result instanceof String) {
            return (String) result;
        } else {
            return rbr.getString("WebView.Error");
        }
    }

    private void showErrorInWebView() {
        // The current load is cancelled first so it cannot replace the error content once it
        // finishes.
        webBrowser.getLoadWorker().cancel();
        webBrowser.loadContent(HTML_ERROR_MESSAGE, ERROR_MIME_TYPE);
    }

    /**
     * Waits once when nothing is stored or the stored tag differs, then converts whatever is
     * stored. An error prompt with default "42|Bad field" gives ErrorMessage("42", "Bad field");
     * other results give their default value; null gives null. The field is cleared so the next
     * call never sees a stale result.
     */
    private synchronized Object getResult(String wrui, Integer timeoutInSeconds) {
        // wait for data, until timeout
        if (result == null || result != null && !result.getMessage().equals(wrui)) {
            try {
                if (timeoutInSeconds != null) {
                    // Seconds to milliseconds, so 30 gives a wait of 30000 ms.
                    wait(timeoutInSeconds * 1000);
                } else {
                    wait();
                }
            } catch (InterruptedException ignored) {
                // An interrupted wait discards any stored result and reports null, the same as a
                // timeout.
                result = null;
                return null;
            }
        }

        Object myResult = null;
        if (result != null) {
            if (ERROR_MARKER.equals(result.getMessage())) {
                // Limit 2 keeps later separators in the text: "7|a|b" gives code "7" and message
                // "a|b".
                String[] parts = String.valueOf(result.getDefaultValue()).split("\\|", 2);
                myResult = new ErrorMessage(parts[0], parts.length > 1 ? parts[1] : null);
            } else {
                myResult = result.getDefaultValue();
            }
        }

        result = null;
        return myResult;
    }

    /**
     * executeScript returns the value of the script's last expression: the selected text of the
     * focused text input or textarea in the form, else of a focused text field in the
     * iframeCustomArea frame, else null. Only non-null text is put on the clipboard.
     */
    @Override
    public void copy() {
        Platform.runLater(() -> {
            String text = (String) webBrowser.executeScript(
                    "var currentInput = Sif.Model.document.curInput();\n" +
                    "var e = currentInput && currentInput.input ? currentInput.input.inputEl.dom : undefined;\n" +
                    "var f = window.frames.iframeCustomArea ? window.frames.iframeCustomArea.document.activeElement : undefined;\n" +
                    "if(e !== undefined && (e.tagName === \"TEXTAREA\" || (e.tagName === \"INPUT\" && e.type === \"text\"))) {\n" +
                    "e.value.substring(e.selectionStart, e.selectionEnd);\n" +
                    "} else if (f !== undefined && f.type === \"text\") {\n" +
                    "f.value.substring(f.selectionStart, f.selectionEnd);\n" +
                    "} else { null; }");

            if (text != null) {
                ClipboardUtil.setContents(text);
            }
        });
    }

    /**
     * A coordinate on the clipboard is formatted for the map's coordinate system when a GIS
     * component is set: latitude and longitude with N/S/E/W minutes, or the default text with
     * spaces removed. Otherwise plain clipboard text is pasted. The text replaces the selection in
     * the current text input, then fieldChanged and autoTab run so the form registers the edit.
     */
    @Override
    public void paste() {
        Platform.runLater(() -> {
            ClipboardUtil.Coordinate coordinateContent = ClipboardUtil.getCoordinateContent();
            String text;

            if (coordinateContent != null && gisComponent != null) {
                GisPoint point = new GisPoint(coordinateContent.latitude, coordinateContent.longitude);

                if (gisComponent.getViewControl().getCoordinateSystem() == CoordinateSystemType.LATITUDE_LONGITUDE) {
                    text = gisComponent.getGeoTools().
                            getTextualRepresentation(point, GeoTools.TextualRepresentationFormat.LatLonNSWEMinutes);
                } else {
                    text = gisComponent.getGeoTools().getTextualRepresentation(point).replaceAll(" ", "");
                }
            } else {
                text = ClipboardUtil.getContentsAsString();
            }

            if (text != null) {
                // Escape the text so it stays inside the javascript string literal
                String textEscaped = text.replace("\\", "\\\\")
                        .replace("\"", "\\\"")
                        .replace("\r", "\\r")
                        .replace("\n", "\\n");
                webBrowser.executeScript(
                        "e = Sif.Model.document.curInput(); \n" +
                        "if(e !== undefined && e.input !== undefined && (e.input.inputEl.dom.type === \"text\" || e.input.inputEl.dom.type === \"textarea\")) { \n" +
                        "var newText = \"" + textEscaped + "\"; \n" +
                        "var oldValue = e.v; \n" +
                        "Sif.Utility.Clipboard.clipboard.replaceSelection(e.input.inputEl.dom, (newText || '')); \n" +
                        "var newValue = e.input.getValue(); \n" +
                        "Sif.Utility.fieldChanged(e, newValue, oldValue); \n" +
                        "Sif.Utility.Tab.autoTabHandling.autoTab(e.input, newValue, false); }\n");
            }
        });
    }

    /**
     * Opens the file read-only with no defaults or side panel, blocking until loading ends, then
     * validates whatever the page holds.
     */
    @Override
    public boolean validateMessage(File file) {
        openMessageInternal(file, true, null, null, null);

        return isCurrentMessageValid();
    }

    /**
     * Writes the static field, so it sets the on-screen keyboard for every instance.
     */
    void setOskc(OnScreenKeyboardController oskc) {
        StructuredMessageComponentImpl.oskc = oskc;
    }

    void setGisComponent(GisComponent gisComponent) {
        this.gisComponent = gisComponent;
    }

    /**
     * Valid results show a confirmation alert and invalid ones an error alert, both on the FX
     * thread.
     */
    private void displayStatusMessage(final String message, boolean isError) {
        Platform.runLater(() -> {
            UIAlerts.showAlert(message,
                    isError ? UIAlerts.ALERT_TYPE.ERROR : UIAlerts.ALERT_TYPE.CONFIRMATION);
        });
    }

    /**
     * Displays and sets the text for the in progress panel that covers the form fields.
     *
     * @param message The message to be displayed.
     */
    private void showInProgress(String message) {
        // Must run on the FX thread; the panel is added at index 1 only when absent, so repeated
        // calls just update its header.
        progressPanel.setHeaderText(message);
        if (stackPane.getChildren().size() < 2) {
            stackPane.getChildren().add(1, progressPanel);
        }
    }

    /**
     * Hides the in progress panel that covers the form fields.
     */
    private void hideInProgrees() {
        // Queued with runLater so the waiting worker thread can call it; it removes child 1, which
        // showInProgress added.
        Platform.runLater(() -> {
            if (stackPane.getChildren().size() > 1) {
                stackPane.getChildren().remove(1);
            }
        });
    }

    /**
     * Code and text parsed from an error prompt; either may be null when the prompt's default
     * value lacks them.
     */
    private static class ErrorMessage {

        final String errorCode;
        final String errorMsg;

        private ErrorMessage(String errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        @Override
        public String toString() {
            return "ErrorMessage{"
                    + "errorCode='" + errorCode + '\''
                    + ", errorMsg='" + errorMsg + '\''
                    + '}';
        }
    }

    /**
     * Application subclass whose start leaves the stage untouched.
     */
    public static class MyApp extends Application {
        @Override
        public void start(final Stage primaryStage) {
        }
    }
}
