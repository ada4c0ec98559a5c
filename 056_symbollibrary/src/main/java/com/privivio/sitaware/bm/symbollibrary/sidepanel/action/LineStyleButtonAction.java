/*
 * Drives a side-panel button that shows the current line width as a small icon and, when pressed,
 * opens a one-column grid dialog of the configured widths. Each MenuElementItemDTO value is parsed
 * as a float and drawn as a light line on a dark square. The entry that matches the current
 * lineWidth to one decimal place is marked selected. The choice goes to modalCallback, and callers
 * keep the icon and the selection in step through setDefaultValue, updateIcon and setLineWidth.
 * The dialog is rebuilt on every doAction, so a changed lineWidth shows the next time it opens.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.dto.MenuElementItemDTO;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.LineWidthEditListItem;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBase;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalGridDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.gridCell.LinePickerCell;

import java.util.Arrays;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Paint;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;

/**
 * Action button to set line style
 */
public class LineStyleButtonAction implements MenuElementAction {
	private final String header;

	private final List<MenuElementItemDTO> menuElementItemList;

	private final static float LINE_WIDTH_DELTA = 1.5f;
	private static final int COLOR_PICKER_COLUMN_COUNT = 1;
	private static final int ICON_SIZE = 32;
	private final static int LINE_LENGTH = 20;
	private final static int LINE_START = 25;

	/**
	 * Holds only the most recently opened dialog.
	 */
	private ModalDialogBase listDialogBuilder;
	private Float lineWidth;
	private ModalEvent<Float> modalCallback;

	private Label lineImage = new Label();
	private HBox hBox;

	/**
	 * Creates a new LineStyleButtonAction
	 *
	 * @param header          The header of the dialog.
	 * @param modalCallback   The modal callback after choosing a line width.
	 * @param lineWidth       The default selected line width.
	 * @param menuElementItemList list of line to display in the list
	 */
	public LineStyleButtonAction(String header,
								 Float lineWidth,
								 List<MenuElementItemDTO> menuElementItemList,
								 ModalEvent<Float> modalCallback) {
		this.header = header;
		// lineWidth must be non-null, because updateIcon below and areWidthsEqual unbox it.
		this.lineWidth = lineWidth;
		this.modalCallback = modalCallback;
		this.menuElementItemList = menuElementItemList;

		// The growing, centred HBox keeps the icon centred in whatever space the button gives it.
		hBox = new HBox(lineImage);
		HBox.setHgrow(hBox, Priority.ALWAYS);
		hBox.setAlignment(Pos.CENTER);

		updateIcon(lineWidth);
		lineImage.setMaxHeight(ICON_SIZE);
		lineImage.setMaxWidth(10.0d);
	}

	public Node getIcon() {
		return hBox;
	}

	@Override
	public void doAction() {
		LinePickerCell[] linePickerCells = createLinePickerCells();
		listDialogBuilder = buildColorPickerModal(linePickerCells);
		listDialogBuilder.show();
	}

	/**
	 * Sets default value for Line Style button.
	 *
	 * @param defaultWidth
	 *            The default line width.
	 */
	public void setDefaultValue(float defaultWidth) {
		// Unlike setLineWidth, this also redraws the button icon.
		this.lineWidth = defaultWidth;
		updateIcon(defaultWidth);
	}

	public void updateIcon(float lineWidth) {
		lineImage.setGraphic(getLineForStyle(lineWidth * LINE_WIDTH_DELTA));
	}

	private ModalDialogBase buildColorPickerModal(LinePickerCell[] colorPickerCells) {
		return new ModalGridDialogBuilder().header(header).columnsCount(COLOR_PICKER_COLUMN_COUNT)
				.rowCount(colorPickerCells.length).event(modalCallback).closeOnItemClick(true)
				.items(Arrays.asList(colorPickerCells)).build();
	}

	private LinePickerCell[] createLinePickerCells() {
		LinePickerCell[] linePickerCells = new LinePickerCell[menuElementItemList.size()];
		for (int i = 0; i < linePickerCells.length; i++) {
			MenuElementItemDTO dto = menuElementItemList.get(i);
			// Every DTO value must parse as a float; otherwise parseFloat throws and the exception
			// leaves doAction before any dialog is shown.
			Float value = Float.parseFloat(dto.getValue());
			linePickerCells[i] = new LinePickerCell(
					new LineWidthEditListItem(dto.getMessageKey(), value, getLineForStyle(value), areWidthsEqual(value, lineWidth)));
		}

		return linePickerCells;
	}

	private boolean areWidthsEqual(float widthOne, float widthTwo) {
		// Compares at one decimal place by truncating after multiplying by ten: 1.5 and 1.54 both
		// give 15 and match, while 1.5 and 1.6 give 15 and 16 and do not.
		int widthOneInt = (int) (widthOne * 10);
		int widthTwoInt = (int) (widthTwo * 10);
		return widthOneInt == widthTwoInt;
	}

	private Node getLineForStyle(Float lineWidth) {
		Rectangle colorSquare = new Rectangle();
		colorSquare.setWidth(ICON_SIZE);
		colorSquare.setHeight(ICON_SIZE);
		colorSquare.setFill(Paint.valueOf("#404040"));

		Line line = new Line(LINE_START, 0, LINE_START + LINE_LENGTH, 0);
		line.setStrokeWidth(lineWidth);
		line.setStyle("-fx-stroke: #e6e6e6");

		StackPane stackPane = new StackPane();
		stackPane.getChildren().add(colorSquare);
		stackPane.getChildren().add(line);

		return stackPane;
	}

	/**
	 * Changes which entry is marked selected in the next dialog, but leaves the icon as it is.
	 */
	public void setLineWidth(Float lineWidth) {
		this.lineWidth = lineWidth;
	}
}
