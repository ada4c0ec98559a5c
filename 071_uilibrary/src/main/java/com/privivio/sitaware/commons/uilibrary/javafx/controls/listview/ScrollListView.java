/*
 * A ListView whose skin replaces the standard virtual flow with a ScrollVirtualFlow. That flow
 * scrolls straight from its vertical bar's value. The skin constructor casts getVirtualFlow() to
 * ScrollVirtualFlow, which holds because createVirtualFlow always returns one. A listener on the
 * bar's visible amount keeps unitIncrementProperty current, and the bar's unit increment is bound
 * to that property, so each arrow step follows the visible fraction of the list.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls.listview;

import com.sun.javafx.scene.control.VirtualScrollBar;
import com.privivio.sitaware.commons.uilibrary.javafx.ScrollUtil;

import javafx.beans.InvalidationListener;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.control.ListView;
import javafx.scene.control.Skin;
import javafx.scene.control.skin.ListViewSkin;
import javafx.scene.control.skin.VirtualFlow;

/**
 * ListView with vertical scroll bar and unit increment property.
 */
public class ScrollListView<T> extends ListView<T> {

    /**
     * Starts at ScrollUtil's default scrolling percentage and is overwritten whenever the vertical
     * bar's visible amount becomes positive.
     */
    private final DoubleProperty unitIncrementProperty =
            new SimpleDoubleProperty(this, "unitIncrement", ScrollUtil.getDefaultScrollingPercentage());

    @Override
    protected Skin<?> createDefaultSkin() {
        return new ScrollListViewSkin<>(this);
    }

    private static class ScrollListViewSkin<T> extends ListViewSkin<T> {
        ScrollListViewSkin(ScrollListView<T> listView) {
            super(listView);

            setupListeners(listView);
        }

        private void setupListeners(ScrollListView<T> listView) {
            ((ScrollVirtualFlow) getVirtualFlow()).getVerticalScrollBar().visibleAmountProperty().
                    addListener((ChangeListener<Number>) (observable, oldValue, newValue) -> {
                // Only positive visible amounts update the increment, so a zero amount keeps the
                // previous value. For example, a visible amount of 0.2 with an adjust percentage
                // of 0.1 gives 0.2 - 0.02 = 0.18.
                if (newValue.doubleValue() > 0) {
                    double adjustValue = ScrollUtil.getAdjustPercentage() * newValue.doubleValue();
                    listView.unitIncrementProperty.set(newValue.doubleValue() - adjustValue);
                }
            });

            ((ScrollVirtualFlow) getVirtualFlow()).getVerticalScrollBar().
                    unitIncrementProperty().bind(listView.unitIncrementProperty);
        }

        @Override
        protected VirtualFlow<javafx.scene.control.ListCell<T>> createVirtualFlow() {
            return new ScrollVirtualFlow<>();
        }
    }

    private static class ScrollVirtualFlow<T> extends VirtualFlow<javafx.scene.control.ListCell<T>> {
        ScrollVirtualFlow() {
            // Moving the vertical bar sets the flow's position directly from the bar's value.
            getVbar().valueProperty().addListener((InvalidationListener) observable -> setPosition(getVbar().getValue()));
        }

        VirtualScrollBar getVerticalScrollBar() {
            return (VirtualScrollBar) getVbar();
        }

        @Override
        protected void layoutChildren() {
            // The superclass layout runs first, and the bar is switched back to non-virtual after
            // every layout pass.
            super.layoutChildren();

            // Treat the scrollbar as a normal, non-virtual bar
            ((VirtualScrollBar) getVbar()).setVirtual(false);
        }
    }

}
