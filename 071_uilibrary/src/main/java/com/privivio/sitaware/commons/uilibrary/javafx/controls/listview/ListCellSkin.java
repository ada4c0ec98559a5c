package com.privivio.sitaware.commons.uilibrary.javafx.controls.listview;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.geometry.Point2D;
import javafx.scene.input.MouseEvent;

/**
 * Skin class which prevents list cell from firing drag event in case of mouse movement less than allowed drag tolerance.
 *
 * @param <T> the item type
 */
class ListCellSkin<T> extends javafx.scene.control.skin.ListCellSkin<T> {
    /**
     * Measured in screen pixels from the press point. Drags whose distance is at most this value
     * are swallowed.
     */
    private static final int ALLOWED_DRAG_TOLERANCE = 10;
    private Point2D startPoint;

    /**
     * Constructs a ListCellSkin for the given ListCell.
     *
     * @param control the ListCell for which the skin is constructed
     */
    ListCellSkin(ListCell<T> control) {
        super(control);

        // These filters are registered before the tolerance filters, so for each event type they
        // run first.
        control.addEventFilter(MouseEvent.MOUSE_PRESSED, FXUtils::refireMouseEventWithCtrlDown);
        control.addEventFilter(MouseEvent.MOUSE_DRAGGED, FXUtils::refireMouseEventWithCtrlDown);
        control.addEventFilter(MouseEvent.MOUSE_RELEASED, FXUtils::refireMouseEventWithCtrlDown);
        control.addEventFilter(MouseEvent.MOUSE_PRESSED, event -> saveStartPoint(event));
        control.addEventFilter(MouseEvent.MOUSE_DRAGGED, event -> checkDragTolerance(event));
    }

    /**
     * Only presses with the shortcut key down record a start point. Presses without it leave the
     * previous point in place.
     */
    private void saveStartPoint(MouseEvent event) {
        if (event.isShortcutDown()) {
            startPoint = createPoint(event);
        }
    }

    /**
     * Example: a press at (100, 100) and a drag to (106, 108) give a distance of 10. That is
     * within tolerance, so the drag is consumed and no drag reaches the cell.
     */
    private void checkDragTolerance(MouseEvent event) {
        if (event.isShortcutDown() && distanceToStartPoint(event) <= ALLOWED_DRAG_TOLERANCE) {
             event.consume();
        }
    }

    private double distanceToStartPoint(MouseEvent event) {
        return startPoint.distance(createPoint(event));
    }

    /**
     * Screen coordinates keep the distance independent of the cell moving or scrolling during the
     * gesture.
     */
    private static Point2D createPoint(MouseEvent event) {
        return new Point2D(event.getScreenX(), event.getScreenY());
    }
}
