package com.privivio.sitaware.commons.uilibrary.javafx.modals.listcells;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.layout.HBox;

/***
 * Simple list cell displaying an text and an image. 
 *
 */
public class SimpleTextAndImageListCell extends ListCell<ModalListItem> {
	/**
	 * The HBox is built once and set as the graphic in the constructor; updateItem changes
	 * the text and graphic of these two labels, and removes the HBox while the cell is empty.
	 */
	private HBox hBox;
	private Label text;
	private Label image;

	public SimpleTextAndImageListCell() {
		super();

		FXUtils.addStyles(this, "simpleListItem");
		hBox = new HBox();
		hBox.setAlignment(Pos.CENTER_LEFT);

		text = new Label();
		FXUtils.addStyles(text, "simpleListItem-Label");

		image = new Label();
		FXUtils.addStyles(image, "simpleListItem-ImageView");

		// The image label is added before the text label, so the image shows on the leading side
		// of the row.
		hBox.getChildren().add(image);
		hBox.getChildren().add(text);

		setGraphic(hBox);
	}

	@Override
	public void updateItem(ModalListItem item, boolean empty) {
		super.updateItem(item, empty);
		// An empty cell or a null item shows no graphic.
		if (empty || item == null) {
			setGraphic(null);
		} else {
			text.setText(item.getText());
			image.setGraphic(item.getGraphic());
			setGraphic(hBox);
		}
	}
}
