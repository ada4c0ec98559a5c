/*
 * Shows the radio status as HTML in a WebView beside a connect/disconnect button, driven by two
 * model listeners that callers attach with addModelToListen and detach with removeModelToListen.
 * Each status update is wrapped into a full HTML document with a status div and a small font tag.
 * Its visible text is then truncated with an ellipsis to fit the side panel width left beside the
 * button, and after loading, the WebView height is set from the div's rendered height.
 * Availability updates enable or disable the button and switch its text between connect and
 * disconnect. The WebView is created on a later FX pulse, so until then reset skips loading
 * content.
 */
package com.privivio.sitaware.bm.ccm.internal.view.panes;

import com.privivio.sitaware.bm.ccm.internal.controller.RadioStatusController;
import com.privivio.sitaware.bm.ccm.internal.model.ModelBase;
import com.privivio.sitaware.bm.ccm.internal.model.RadioStatusModel;
import com.privivio.sitaware.bm.ccm.internal.model.RecipientAvailabilityModel;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionState;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.effect.BlendMode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.text.Font;
import javafx.scene.web.WebView;

/**
 * A pane showing the current radio status and a connect/disconnect button.
 */
public class RadioStatusPane extends BorderPane {

    private static final String HTML_START_TAG = "<html>";
    private static final String HTML_END_TAG = "</html>";
    private static final String FONT_START_TAG = "<font size = \"2\">";
    private static final String FONT_END_TAG = "</font>";
    private static final String HTML_FONT_END_TAG = "</font></html>";
    private static final String HTML_FONT_START_TAG = "<html><font size = \"2\">";
    private static final String STATUS_DIV_ID = "statusDiv";
    /**
     * Evaluated after each successful load to read the rendered status height.
     */
    private static final String STATUS_DIV_SCRIPT = "document.getElementById('statusDiv').offsetHeight";
    private static final String HTML_CONTAINER_START_TAG = "<body style='margin: 0'><div id=\"statusDiv\">";
    private static final String HTML_CONTAINER_END_TAG = "</div></body></html>";
    private static final String NODE_ORIENTED_HTML_START_TAG = "<html dir=\"rtl\">";
    /**
     * The lazy match removes each tag separately, leaving only the visible text.
     */
    private static final String STRIP_HTML_REGEX_STRING = "\\<.*?\\>";
    private static final String SHORTER_RADIO_STATUS_END = "...";
    private static final int FONT_PX_SIZE = 13;
    /**
     * Pixels reserved beside the button when computing the width allowed for the status text.
     */
    private static final int PANEL_EXTRA_PADDING = 18;

    private final ResourceManager resourceManager = new ResourceManager(RadioStatusPane.class);

    private final RadioStatusController radioStatusController;
    /**
     * The last HTML document built for the status.
     */
    private String radioStatus;

    @FXML
    private HBox radioStatusHBox;

    @FXML
    private Button connectionButton;

    private WebView radioStatusWebView;
    /**
     * Set once in init to the plain or the right-to-left html opening tag; every document built
     * here starts with it.
     */
    private String nodeOrientedHtmlStartTag;

    private ModelBase.ModelChangeListener<RadioStatusModel> statusChangeListener;

    private ModelBase.ModelChangeListener<RecipientAvailabilityModel> connectionButtonChangeListener;

    public RadioStatusPane(RadioStatusController radioStatusController) {
        this.radioStatusController = radioStatusController;

        init();
    }

    /**
     * Add a radio status model listener.
     *
     * @param model the model to listen for updates.
     */
    public void addModelToListen(RadioStatusModel model) {
        model.addListener(statusChangeListener);
    }

    /**
     * Add a radio recipient availability model listener.
     *
     * @param model the model to listen for updates.
     */
    public void addModelToListen(RecipientAvailabilityModel model) {
        model.addListener(connectionButtonChangeListener);
    }

    /**
     * Remove a radio status model listener.
     *
     * @param model the model to listen for updates.
     */
    public void removeModelToListen(RadioStatusModel model) {
        model.removeListener(statusChangeListener);
    }

    /**
     * Remove a radio recipient availability model listener.
     *
     * @param model the model to listen for updates.
     */
    public void removeModelToListen(RecipientAvailabilityModel model) {
        model.removeListener(connectionButtonChangeListener);
    }

    /**
     * Notifies the pane that a new conversation has been selected.
     *
     * @param isConnectionOriented is the conversation connection oriented.
     */
    public void newConversationSelected(boolean isConnectionOriented) {
        // Visibility is bound to managed in init, so this also shows or hides the button, and a
        // hidden button no longer takes width from the status text.
        connectionButton.setManaged(isConnectionOriented);
    }

    /**
     * Disable button and set button to connect text as default.
     *
     * @param disable disables connectionButton if true.
     */
    public void reset(boolean disable) {
        connectionButton.setDisable(disable);
        connectionButton.setText(resourceManager.getString("CCM.Menu.Connection.Button.Connect"));
        // Only a disable clears the status text, and only once the WebView exists.
        if (disable && radioStatusWebView != null) {
            radioStatusWebView.getEngine().loadContent(getHtmlWrappedStatus(""));
        }
    }

    /**
     * Changes the connection state.
     */
    @FXML
    private void changeConnectionState() {
        radioStatusController.changeConnectionState(false);
    }

    private void init() {
        FXUtils.loadFx(this, "RadioStatusPane");
        FXUtils.setupRTL(this);
        setupRtlForHtml();

        // WebView creation and the visibility binding are queued on the FX thread, so
        // radioStatusWebView stays null until this runs.
        Platform.runLater(() -> {
            radioStatusWebView = new WebView();
            radioStatusWebView.setBlendMode(BlendMode.MULTIPLY);
            radioStatusHBox.getChildren().setAll(radioStatusWebView);
            HBox.setHgrow(radioStatusWebView, Priority.ALWAYS);
            radioStatusWebView.getEngine().getLoadWorker().stateProperty().addListener((observable, oldState, newState)
                    -> {
                if (newState == Worker.State.SUCCEEDED) {
                    // Reads the status div's offsetHeight once loading succeeds, and sets the
                    // WebView's preferred height to that value plus 30 pixels.
                    int statusDivHeight = Integer.valueOf(radioStatusWebView.getEngine().executeScript(STATUS_DIV_SCRIPT).toString());
                    radioStatusWebView.setPrefHeight(statusDivHeight + 30);
                }
            });
            connectionButton.visibleProperty().bind(connectionButton.managedProperty());
        });

        initListeners();
    }

    private void setupRtlForHtml() {
        if (DisplayUtils.isRTL()) {
            nodeOrientedHtmlStartTag = NODE_ORIENTED_HTML_START_TAG;
        } else {
            nodeOrientedHtmlStartTag = HTML_START_TAG;
        }
    }

    private void initListeners() {

        // Example: the left-to-right status Ready becomes <html><font size = "2"><body
        // style='margin: 0'><div id="statusDiv">Ready</div></body></font></html>.
        statusChangeListener = (modelObj, args) -> {
            Platform.runLater(() -> {
                String modelStatus = modelObj.getStatus();
                modelStatus = modelStatus == null ? "" : modelStatus;
                // Plain text is wrapped whole; a status that already starts with <html> keeps its
                // content and only has the body and div container spliced in at its first opening
                // and closing html tags.
                if (!modelStatus.startsWith(HTML_START_TAG)) {
                    radioStatus = getHtmlWrappedStatus(modelStatus);
                } else {
                    radioStatus = modelStatus.replaceFirst(HTML_START_TAG, getHtmlContainerStartTag());
                    radioStatus = radioStatus.replaceFirst(HTML_END_TAG, HTML_CONTAINER_END_TAG);
                }
                addFontTagsToRadioStatus();
                Font font = new Font(GisUiUtil.getGisFontFamily(), FONT_PX_SIZE);
                // Example: a 400-pixel side panel with a visible 100-pixel button and 10 pixels of
                // padding on each side leaves 400 - 120 - 18 = 262 pixels.
                double maximumStringWidth = DisplayUtils.getDynamicSidePanelWidthInPx() - getButtonWidth() - PANEL_EXTRA_PADDING;
                String radioStatusStripped = radioStatus.replaceAll(STRIP_HTML_REGEX_STRING, "");
                if (radioStatusStripped.length() > 0) {
                    // The visible text is replaced with its truncated form as one literal match.
                    // If inner tags split the visible text, the joined string does not occur in
                    // the HTML and nothing is replaced.
                    radioStatus = radioStatus.replaceFirst(Pattern.quote(radioStatusStripped), Matcher.quoteReplacement(truncateRadioStatus(font, maximumStringWidth, radioStatusStripped)));
                }

                radioStatusWebView.getEngine().loadContent(radioStatus);
            });
        };

        connectionButtonChangeListener = (modelObj, args) -> {
            Platform.runLater(() -> {
                // The button is disabled when the recipient is unavailable or the conversation is
                // not connection oriented; reset also sets the Connect text and, when disabling,
                // clears the status.
                reset(!modelObj.isAvailable() || !modelObj.isConnectionOriented());

                // Overwrites the text reset just set: Disconnect while connected or connecting,
                // Connect otherwise.
                connectionButton.setText(resourceManager.getString(
                        modelObj.getConnectionState() != ConnectionState.Connected
                        && modelObj.getConnectionState() != ConnectionState.Connecting
                                ? "CCM.Menu.Connection.Button.Connect"
                                : "CCM.Menu.Connection.Button.Disconnect"));
            });
        };
    }

    private double getButtonWidth() {
        // A hidden button takes no width away from the status text.
        return connectionButton.isVisible() ? connectionButton.getWidth() + getButtonPadding() : 0;
    }

    private double getButtonPadding() {
        return connectionButton.getPadding().getLeft() + connectionButton.getPadding().getRight();
    }

    private void addFontTagsToRadioStatus() {
        // Only the first occurrence of each tag is changed, so the font tag opens right after the
        // opening html tag and closes just before the first </html>.
        radioStatus = radioStatus.replaceFirst(Pattern.quote(nodeOrientedHtmlStartTag), Matcher.quoteReplacement(nodeOrientedHtmlStartTag + FONT_START_TAG));
        radioStatus = radioStatus.replaceFirst(HTML_END_TAG, HTML_FONT_END_TAG);
    }

    /**
     * Drops one trailing character at a time until the measured width fits, then swaps the last
     * three characters of that prefix for "...". For example, if Channel busy first fits at
     * Channel b, the result is Channe.... Text that already fits is returned unchanged, and a
     * fitting prefix shorter than three characters becomes just "...".
     */
    private String truncateRadioStatus(Font font, double maximumStringWidth, String radioStatusStripped) {
        int strippedWidth = Math.round(FXUtils.computeStringWidth(radioStatusStripped, font));
        String shorterRadioStatus = radioStatusStripped;
        while (strippedWidth > maximumStringWidth && shorterRadioStatus.length() > 0) {
            shorterRadioStatus = shorterRadioStatus.substring(0, shorterRadioStatus.length() - 1);
            strippedWidth = Math.round(FXUtils.computeStringWidth(shorterRadioStatus, font));
            if (strippedWidth <= maximumStringWidth) {
                shorterRadioStatus = shorterRadioStatus.substring(0, Math.max(0, shorterRadioStatus.length() - SHORTER_RADIO_STATUS_END.length())) + SHORTER_RADIO_STATUS_END;
            }
        }
        return shorterRadioStatus;
    }

    private String getHtmlWrappedStatus(String modelStatus) {
        // An empty status gives an empty status div, which is how reset clears the view.
        return getHtmlContainerStartTag() + modelStatus + HTML_CONTAINER_END_TAG;
    }

    private String getHtmlContainerStartTag() {
        return nodeOrientedHtmlStartTag + HTML_CONTAINER_START_TAG;
    }
}
