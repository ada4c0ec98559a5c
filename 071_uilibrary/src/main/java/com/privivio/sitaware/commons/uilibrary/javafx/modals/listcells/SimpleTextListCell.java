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
	 * The HBox is built once and set as the graphic; updateItem only replaces the label text.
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
		// A null item leaves the label text as it was.
		if (item != null) {
			label.setText(item.getText());
		}
	}
}
