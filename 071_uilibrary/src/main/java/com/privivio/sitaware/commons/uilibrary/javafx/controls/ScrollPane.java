package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import com.privivio.sitaware.commons.uilibrary.javafx.FxFocusHelper;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Bounds;
import javafx.scene.Node;

/**
 * {@link ScrollPane} implementation which handles scrolling to focused nodes.
 * 
 * <p>It centers the view port on the focused inner {@link javafx.scene.control.TextInputControl}
 *  if the height of the scrollable area changes.
 */
public class ScrollPane extends javafx.scene.control.ScrollPane {

	/**
	 * Enabled by default.
	 */
	private final SimpleBooleanProperty scrollToFocusedNode = new SimpleBooleanProperty(this, "scrollToFocusedNode", true);

	/**
	 * Creates a {@link ScrollPane} and installs a listener on the view port bounds. 
	 */
	public ScrollPane() {
		super();
		setupScrollingToFocusedNodeOnHeightChange();
	}

	/**
	 * Creates a {@link ScrollPane} with a given content and installs a listener on the view port bounds.
	 * 
	 * @param content The content of the scroll pane.
	 */
	public ScrollPane(Node content) {
		super(content);
		setupScrollingToFocusedNodeOnHeightChange();
	}

	/**
	 * Set up a listener in order to scroll to the focused node of the scene when the height of view port bounds changes
	 * and there is currently a focused node.
	 */
	private void setupScrollingToFocusedNodeOnHeightChange() {
		//Detect height value changes in the view port bounds
		viewportBoundsProperty().addListener((ObservableValue<? extends Bounds> obs, Bounds old, Bounds newBounds) -> {

			// Reacts only to changes in viewport height, and only while a text-editing control in
			// the scene has focus. Width-only changes are ignored.
			if (isScrollToFocusedNode()
					&& !equalHeights(old, newBounds)
					&& FxFocusHelper.isSceneHasFocusedTextEditingControl(getScene())) {
				centerNodeInViewport(getScene().getFocusOwner());
			}
		});
	}

	/** 
	 * Compares the heights of the two given {@link javafx.geometry.Bounds} objects.
	 * 
	 * @param old The old bounds.
	 * @param newBounds The new bounds.
	 * @return true if the heights of the two objects are the same, false otherwise.
	 */
	private static boolean equalHeights(Bounds old, Bounds newBounds) {
		// Double.compare treats NaN as equal to NaN but tells -0.0 apart from 0.0.
		return Double.compare(old.getHeight(), newBounds.getHeight()) == 0;
	}

	/**
	 * Centers the view port on the given target node.
	 * 
	 * @param target The node that needs to be centered inside the view port.
	 */
	private void centerNodeInViewport(Node target) {
		//If the view port height changes when the content height is still the same
		//then the position needs to be adjusted.

		double contentHeight = getContent().getBoundsInLocal().getHeight();
		// Positions are taken in scene coordinates and made relative to the content top, so they
		// are offsets within the content.
		double contentTop = getContent().localToScene(getContent().getBoundsInLocal()).getMinY();
		double nodeTop = target.localToScene(target.getBoundsInLocal()).getMinY() - contentTop;
		double nodeBottom = target.localToScene(target.getBoundsInLocal()).getMaxY() - contentTop;
		double centerY = (nodeBottom + nodeTop) / 2d;
		double finalHeight = getViewportBounds().getHeight();
		// Maps the node centre minus half the viewport to a fraction of the scroll range. For
		// example, content 1000, viewport 400 and centre 500 give (500-200)/600 = 0.5 of vmax. The
		// content must be taller than the viewport for this ratio to be meaningful.
		setVvalue(getVmax() * ((centerY - 0.5 * finalHeight) / (contentHeight - finalHeight)));
	}

	/**
	 * Gets whether the scroll pane should scroll to focused node.
	 * 
	 * @return true if the scroll pane should scroll to focused node, false otherwise.
	 */
	public final boolean isScrollToFocusedNode() {
		return scrollToFocusedNode.get();
	}

	/**
	 * Sets whether the scroll pane should scroll to focused node or not.
	 * 
	 * @param scrollToFocusedNode The boolean value necessary to mark whether the scroll pane should scroll to the
	 *                            focused node.
	 */
	public final void setScrollToFocusedNode(boolean scrollToFocusedNode) {
		this.scrollToFocusedNode.set(scrollToFocusedNode);
	}

	/**
	 * The property that holds whether the scroll pane should scroll to the focused node.
	 * 
	 * @return The {@link SimpleBooleanProperty} that holds whether the scroll pane should scroll to the focused node.
	 */
	public final SimpleBooleanProperty scrollToFocusedNodeProperty() {
		return scrollToFocusedNode;
	}
}
