/*
 * Keeps layout state shared by all drive cells of one list, keyed by node id: one width property
 * and one visibility property per id. Labels with the same id in different rows bind to the same
 * property. A column's width therefore only grows to the widest label rendered so far. A column
 * becomes visible once any row asks for it and then stays visible.
 */
package com.privivio.sitaware.bm.dct.internal.ui.dialog;

import java.util.HashMap;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.Node;
import javafx.scene.layout.Region;

/**
 * Configuration class for DriveListCell.
 */
class DriveListCellConfig {

    private final Map<String, DoubleProperty> widthProperties = new HashMap<>();

    private final Map<String, BooleanProperty> visibilityProperties = new HashMap<>();

    void setupWidthFor(Region node) {
        DoubleProperty nodeWidthProperty = getWidthPropertyForNode(node);
        // The bidirectional binding makes the node's minWidth follow the shared value, and it also
        // writes any minWidth change back to the shared value.
        node.minWidthProperty().bindBidirectional(nodeWidthProperty);
        // Math.max keeps the shared width from shrinking. For example, labels laid out at 40, 65
        // and 50 pixels leave it at 65, and every bound row then takes 65 as its minimum width.
        node.widthProperty().addListener(observable ->
                nodeWidthProperty.set(Math.max(nodeWidthProperty.get(), node.getWidth())));
    }

    void setupVisibilityFor(Node node, boolean isVisible) {
        BooleanProperty nodeVisibilityProperty = getVisibilityPropertyForNode(node);
        node.visibleProperty().bind(nodeVisibilityProperty);
        node.managedProperty().bind(nodeVisibilityProperty);
        // The OR keeps the flag true once any row passes true. Calls with true, false, false leave
        // it true.
        nodeVisibilityProperty.set(nodeVisibilityProperty.get() || isVisible);
    }

    private DoubleProperty getWidthPropertyForNode(Region node) {
        // The first node seen for an id seeds the shared width with its own minWidth. Nodes with
        // no id all share the null-key entry.
        if (!widthProperties.containsKey(node.getId())) {
            widthProperties.put(node.getId(), new SimpleDoubleProperty(node.getMinWidth()));
        }

        return widthProperties.get(node.getId());
    }

    private BooleanProperty getVisibilityPropertyForNode(Node node) {
        if (!visibilityProperties.containsKey(node.getId())) {
            // Starts hidden, so a column appears only after some row requests visibility.
            visibilityProperties.put(node.getId(), new SimpleBooleanProperty(false));
        }

        return visibilityProperties.get(node.getId());
    }
}
