package com.privivio.sitaware.bm.mainui.internal;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * Defines the status bar classification component and generates a component based on the 
 * classification text and colours received from the Classification settings.
 */
public class StatusBarClassificationComponent implements StatusBarComponent {
    /**
     * Fixed height that getHeight returns whatever the label text is. MainUIActivator uses it to
     * size the status bar.
     */
    public static final int HEIGHT = 16;
    private final Label label;
    private final HBox hBox;

    /**
     * Creates StatusBarClassificationComponent.
    */
    @CallFromFxThread
    StatusBarClassificationComponent(String text, String textColour, String backgroundColour, String styleClass) {
        label = new Label(text);
        label.setAlignment(Pos.CENTER);
        // Colours go into inline CSS exactly as given, so they must be JavaFX CSS colour values
        // such as "#000000".
        label.setStyle("-fx-text-fill: " + textColour);
        FXUtils.addStyles(label, styleClass);
        hBox = new HBox(label);
        // Min and max are both HEIGHT, so the box is held at exactly that height. Horizontal
        // growth is allowed when its parent is an HBox.
        hBox.setMinHeight(HEIGHT);
        hBox.setMaxHeight(HEIGHT);
        hBox.setStyle("-fx-background-color: " + backgroundColour);
        HBox.setHgrow(hBox, Priority.ALWAYS);
        hBox.setAlignment(Pos.CENTER);
    }

    @Override
    public String getName() {
        return "Classification";
    }

    @Override
    public Node getNode() {
        return hBox;
    }

    /**
     * Retrieve total height of the component.
     * @return The total height value
     */
    public int getHeight() {
        return HEIGHT;
    }
}
