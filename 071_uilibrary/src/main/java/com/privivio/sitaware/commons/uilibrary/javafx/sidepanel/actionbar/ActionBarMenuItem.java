package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.HBox;

/**
 * Menu item in an ActionBarMenu.
 */
public class ActionBarMenuItem extends MenuItem {

	/**
	 * Create a new simple item.
	 *
	 * @param displayName The name to display.
	 * @param action The action taken when the menu item is clicked.
	 */
	public ActionBarMenuItem(String displayName, EventHandler<ActionEvent> action) {
		// A simple item has no image label.
		this(displayName, null, action);
	}

	/**
	 * Create a new composite item.
	 *
	 * @param displayName The name to display.
	 * @param graphic An extra image to display to the left of the item.
	 * @param action The action taken when the menu item is clicked.
	 */
	@CallFromFxThread
	public ActionBarMenuItem(String displayName, Node graphic, EventHandler<ActionEvent> action) {
		// The item's appearance comes from the "context-menu-item" style class.
		FXUtils.addStyles(this, "context-menu-item");

		Label label = createLabel(displayName);
		Label image = createImage(graphic);

		Node content = createContent(image, label);

		setGraphic(content);
		setOnAction(action);
	}

	private Label createLabel(String text) {
		Label label = new Label(text);

		FXUtils.addStyles(label, "context-menu-label");
		label.setAlignment(Pos.CENTER_LEFT);

		return label;
	}

	private Label createImage(Node graphic) {
		// Returns null when there is no graphic, so createContent leaves out the icon slot
		// entirely.
		Label image = null;

		if (graphic != null) {
			image = new Label();

			FXUtils.addStyles(image, "context-menu-icon");
			image.setGraphic(graphic);
			image.setAlignment(Pos.CENTER_LEFT);
		}
		return image;
	}

	private Node createContent(Label image, Label label) {
		HBox content = new HBox();
		if (image != null) {
			// The image goes first so it leads the label.
			content.getChildren().add(image);
		}
		content.getChildren().add(label);

		setupRTL(content);

		return content;
	}

	private void setupRTL(Node node) {
		// The orientation is set only for right-to-left displays; otherwise the node inherits it
		// from its parent.
		if (DisplayUtils.isRTL()) {
			node.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
		}
	}
}
