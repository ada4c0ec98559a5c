/*
 * Stacks two labels in a VBox, a subordinate's name above its last-sent time, each styled by its
 * own CSS class; callers fill them in later through the two setters.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.view.components.subordinates;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

/**
 * Component responsible for displaying a subordinates name in the subordinate's head component
 */
public class SubordinateHeadComponent extends VBox {
    private Label subordinateName;
    private Label lastSentTime;

    /**
     * Constructs a SubordinateHeadComponent
     */
    public SubordinateHeadComponent() {
        // The 80-pixel minimum keeps the head from being squeezed narrower than that when the row
        // runs short of space.
        setMinWidth(80);
        setAlignment(Pos.CENTER_LEFT);

        subordinateName = new Label();
        // Setting the minimum to the preferred size stops the VBox from shrinking the label, so
        // its text is not cut short.
        subordinateName.setMinWidth(Region.USE_PREF_SIZE);
        FXUtils.addStyles(subordinateName, "unitName");
        // Both labels grow vertically, so they share any extra height the VBox receives.
        VBox.setVgrow(subordinateName, Priority.ALWAYS);
        getChildren().add(subordinateName);

        lastSentTime = new Label();
        lastSentTime.setMinWidth(Region.USE_PREF_SIZE);
        FXUtils.addStyles(lastSentTime, "lastTime");
        VBox.setVgrow(lastSentTime, Priority.ALWAYS);
        getChildren().add(lastSentTime);
    }

    public void setSubordinateName(String subordinateName) {
        this.subordinateName.setText(subordinateName);
    }

    /**
     * The time arrives as preformatted text and is shown exactly as given.
     */
    public void setLastSentTime(String lastSentTime) {
        this.lastSentTime.setText(lastSentTime);
    }
}
