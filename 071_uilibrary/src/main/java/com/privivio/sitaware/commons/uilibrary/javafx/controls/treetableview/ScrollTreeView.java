/*
 * Tree view whose skin installs a virtual flow that copies the vertical bar value into its
 * position and leaves the bar non-virtual after each layout. The increment property sits on the
 * view, while the skin writes it from the bar's visible amount and binds the bar's unit increment
 * to it.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls.treetableview;

import com.sun.javafx.scene.control.VirtualScrollBar;
import com.privivio.sitaware.commons.uilibrary.javafx.ScrollUtil;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.TreeView;

import javafx.beans.InvalidationListener;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.control.Skin;
import javafx.scene.control.TreeCell;
import javafx.scene.control.skin.TreeViewSkin;
import javafx.scene.control.skin.VirtualFlow;

/**
 * Tree view whose vertical scroll unit increment follows the visible amount of the scroll bar.
 */
public class ScrollTreeView<T> extends TreeView<T> {

	/**
	 * Starts at the ScrollUtil default and changes at the first positive visible amount.
	 */
	private final DoubleProperty unitIncrementProperty = new SimpleDoubleProperty(this, "unitIncrement",
			ScrollUtil.getDefaultScrollingPercentage());

	@Override
	protected Skin<?> createDefaultSkin() {
		return new ScrollTreeViewSkin<>(this);
	}

	private static class ScrollTreeViewSkin<T> extends TreeViewSkin<T> {

		public ScrollTreeViewSkin(ScrollTreeView<T> treeView) {
			super(treeView);

			setupListeners(treeView);
		}

		private void setupListeners(ScrollTreeView<T> treeView) {
			// The cast holds because createVirtualFlow below returns a ScrollVirtualFlow.
			ScrollVirtualFlow scrollableFlow = ((ScrollVirtualFlow) getVirtualFlow());
			scrollableFlow.getVerticalScrollBar().visibleAmountProperty().addListener((observable, oldValue, newValue) -> {
				// A zero visible amount is ignored, so the increment keeps its previous value;
				// otherwise it is the amount minus the adjust share.
				if (newValue.doubleValue() > 0) {
					double adjustValue = ScrollUtil.getAdjustPercentage() * newValue.doubleValue();
					treeView.unitIncrementProperty.set(newValue.doubleValue() - adjustValue);
				}
			});
			// While bound, the bar's increment can only change through the view's property.
			scrollableFlow.getVerticalScrollBar().unitIncrementProperty().bind(treeView.unitIncrementProperty);
		}

		@Override
		protected VirtualFlow<TreeCell<T>> createVirtualFlow() {
			return (new ScrollVirtualFlow<>());
		}
	}

	private static class ScrollVirtualFlow<T> extends VirtualFlow<TreeCell<T>> {

		ScrollVirtualFlow() {
			getVbar().valueProperty().addListener((InvalidationListener) valueModel -> setPosition(getVbar().getValue()));
		}

		VirtualScrollBar getVerticalScrollBar() {
			return (VirtualScrollBar) getVbar();
		}

		@Override
		protected void layoutChildren() {
			// The bar is made non-virtual after the base layout on every pass.
			super.layoutChildren();
			((VirtualScrollBar) getVbar()).setVirtual(false);
		}
	}

}
