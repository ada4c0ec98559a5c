/*
 * Turns one item of type T into the JavaFX Node that shows it.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import javafx.scene.Node;

public interface CellRenderer<T> {
    public Node render(T t);
}
