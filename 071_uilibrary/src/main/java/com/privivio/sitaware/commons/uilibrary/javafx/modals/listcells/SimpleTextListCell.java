package com.privivio.sitaware.commons.uilibrary.javafx.modals.listcells;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.layout.HBox;

/***
 * Simple list cell displaying a text. 
 *
 */
public class SimpleTextListCell extends ListCell<ModalListItem> {
	/**
	 * The HBox is built once; updateItem sets it as the graphic and replaces the label text, or clears both for empty cells.
	 */
	private HBox hBox;
	private Label label;

	public SimpleTextListCell() {
		super();

		FXUtils.addStyles(this, "simpleListItem");
		hBox = new HBox();
		hBox.setAlignment(Pos.CENTER_LEFT);

		label = new Label();
		FXUtils.addStyles(label, "simpleListItem-Label");

		hBox.getChildren().add(label);

		setGraphic(hBox);
	}

	@Override
	public void updateItem(ModalListItem item, boolean empty) {
		super.updateItem(item, empty);
		// An empty cell clears the label text and shows no graphic.
		if (empty || item == null) {
			label.setText(null);
			setGraphic(null);
		} else {
			label.setText(item.getText());
			setGraphic(hBox);
		}
	}
}
