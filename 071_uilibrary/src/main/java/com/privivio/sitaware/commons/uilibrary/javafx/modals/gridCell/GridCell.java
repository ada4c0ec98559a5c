/*
 * A grid cell holding a value, a selected flag and its displayed node.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.modals.gridCell;

import javafx.scene.Node;

public interface GridCell<T> {

    T getContent();

    boolean isSelected();

    void setSelected(boolean selected);

    Node getControl();
}
