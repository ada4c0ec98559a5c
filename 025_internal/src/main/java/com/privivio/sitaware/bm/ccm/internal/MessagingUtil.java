package com.privivio.sitaware.bm.ccm.internal;

import com.privivio.sitaware.bm.messaging.HyperLinkData;
import com.privivio.sitaware.bm.messaging.HyperlinkCreator;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;

/**
 * Utility functions that can be used by the messaging pane.
 */
public class MessagingUtil {

    /**
     * Create text flow with hyperlink support.
     *
     * @param text           Message text
     * @param maxLabelWidth  Max width
     * @param hyperlinkCreator The system hyperlink service
     * @param linkAction     Action to perform on a hyperlink being clicked
     * @return List containing regular Labels and Hyperlink nodes
     */
    public static List<Node> createTextFlow(String text, double maxLabelWidth, HyperlinkCreator hyperlinkCreator, EventHandler<ActionEvent> linkAction) {
        return createTextFlow(text, maxLabelWidth, hyperlinkCreator, linkAction, false);
    }

    /**
     * Create text flow with hyperlink support.
     *
     * @param text           Message text
     * @param maxLabelWidth  Max width
     * @param hyperlinkCreator The system hyperlink service
     * @param linkAction     Action to perform on a hyperlink being clicked
     * @param isForBanner    True for notification banner, false for incoming message
     * @return List containing regular Labels and Hyperlink nodes
     */
    public static List<Node> createTextFlow(String text, double maxLabelWidth, HyperlinkCreator hyperlinkCreator,
                                            EventHandler<ActionEvent> linkAction, boolean isForBanner) {

        List<Node> nodesForTextFlow = new ArrayList<>();

        // Without a creator no links are detected, and the whole text becomes one wrapped label.
        if (hyperlinkCreator == null) {
            Label textLabel = new Label(text);
            FXUtils.addStyles(textLabel, "messageTextLabel");
            textLabel.setWrapText(true);
            textLabel.setMaxWidth(maxLabelWidth);
            nodesForTextFlow.add(textLabel);
            return nodesForTextFlow;
        }

        int previousHyperLinkEnd = 0;
        int currentHyperLinkEnd = 0;
        // Links are consumed in list order. The plain-text gaps assume each link starts at or
        // after the previous one ends.
        List<HyperLinkData> hyperLinkData = hyperlinkCreator.getAllHyperLinkData(text);

        // Avoid duplicate hyperlinks that start at the same index
        if (hyperLinkData.size() > 1) {
            hyperLinkData = removeHyperLinkDuplicates(hyperLinkData);
        }

        for (HyperLinkData linkData : hyperLinkData) {
            int currentHyperLinkStart = linkData.getStartIndexInText();

            // Check if this HyperLink begins after the previous ends, if it does then get the in-between string as plain text
            if (currentHyperLinkStart > previousHyperLinkEnd) {
                Label textLabel = new Label(text.substring(previousHyperLinkEnd, currentHyperLinkStart));
                FXUtils.addStyles(textLabel, "messageTextLabel");
                textLabel.setWrapText(true);
                textLabel.setMaxWidth(maxLabelWidth);
                nodesForTextFlow.add(textLabel);
            }

            // Add the HyperLink to the output collection
            currentHyperLinkEnd = currentHyperLinkStart + linkData.getLengthHyperlinkText();
            Hyperlink link = new Hyperlink(text.substring(currentHyperLinkStart, currentHyperLinkEnd));
            link.addEventHandler(ActionEvent.ACTION, linkAction);
            // Each link gets both the caller's action and the creator's click handling for the
            // link's point.
            link.addEventHandler(ActionEvent.ACTION, event -> hyperlinkCreator.handleHyperlinkClick(linkData.getPoint(), null));
            FXUtils.addStyles(link, "messageTextLabel");

            // For banners we are not specifying link colour.
            if(!isForBanner) {
                link.setStyle("-fx-text-fill: swfl-link;");
            }

            link.setWrapText(true);
            nodesForTextFlow.add(link);

            previousHyperLinkEnd = currentHyperLinkEnd;
        }

        // If there is still text after the last hyperlink then add it to the output
        if (currentHyperLinkEnd < text.length()) {
            // Only one leading character is removed, so a trailing part starting with "\r\n" keeps
            // its "\n".
            Label endTextLabel = new Label(removeLeadingLineBreak(text.substring(currentHyperLinkEnd)));
            FXUtils.addStyles(endTextLabel, "messageTextLabel");
            endTextLabel.setWrapText(true);

            // For message directed to banner we are not specifying min width to keep all on one line.
            if(!isForBanner) {
                endTextLabel.setMinWidth(maxLabelWidth);
            }

            endTextLabel.setMaxWidth(maxLabelWidth);
            nodesForTextFlow.add(endTextLabel);
        }

        return nodesForTextFlow;
    }

    private static List<HyperLinkData> removeHyperLinkDuplicates(List<HyperLinkData> hyperLinkData) {
        Set<Integer> startIndexes = new HashSet<>();
        List<HyperLinkData> hyperLinkDataNoDuplicates = new ArrayList<>();

        for(HyperLinkData linkData : hyperLinkData) {
            if(!startIndexes.contains(linkData.getStartIndexInText())) {
                startIndexes.add(linkData.getStartIndexInText());
                hyperLinkDataNoDuplicates.add(linkData);
            }
        }
        return hyperLinkDataNoDuplicates;
    }

    private static String removeLeadingLineBreak(String text) {
        // Only called with non-empty text. An empty string would throw
        // ArrayIndexOutOfBoundsException here.
        char firstChar = text.toCharArray()[0];
        if (firstChar == '\n' || firstChar == '\r') {
            text = text.substring(1);
        }
        return text;
    }
}
