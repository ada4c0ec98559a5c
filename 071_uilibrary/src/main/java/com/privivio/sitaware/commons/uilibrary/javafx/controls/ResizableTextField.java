package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.properties.LabelProperty;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;

import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;

/**
 * Represents a multiline text field that grows in height with its wrapped text.
 * The auto expand is achieved by setting the text field prefHeight equal to the preferred height
 * of a text holder which is formatted with the same font as the text field.
 *
 */
public class ResizableTextField extends TextArea implements Labeled {

	private Integer maxLength;

	/**
	 * Hidden Text node that mirrors the content so its wrapped height can be measured.
	 */
	private javafx.scene.text.Text textHolder = new javafx.scene.text.Text();

	private String validationMessage;

	private final LabelProperty label = new LabelProperty(this);

	private final int TEXT_MIN_HEIGHT = 24;
	private double oldHeight = TEXT_MIN_HEIGHT;
	private final String INVALID_STYLE = "-fx-border-color: swfl-danger; -fx-border-width: 0px 0px 3px 0px;";

	public ResizableTextField() {
		super();

		FXUtils.addCSS(ResizableTextField.class.getClassLoader(), this, "resizableTextField");

		// Width is capped at a third of the side panel width minus 32 px.
		setMaxWidth(DisplayUtils.getSidePanelWidthInPx(SidePanelWidth.THIRD) - 32);
		setPrefHeight(TEXT_MIN_HEIGHT);
		setWrapText(true);

		// Disable context menu
		setContextMenu(new ContextMenu());

		// Set up text holder
		textHolder.textProperty().bind(this.textProperty());

		textHolder.layoutBoundsProperty().addListener((observable, oldValue, newValue) -> {
			// Recomputes only when the measured height differs from the last one handled. The font
			// is copied first so the holder wraps like the field.
			if (oldHeight != newValue.getHeight()) {
				textHolder.setFont(this.getFont());
				calculateHeights(newValue.getHeight());
			}
		});

		// Remove padding on text holder
		widthProperty().addListener((observable, oldValue, newValue) -> {
			// 20 px is taken off for the field's inner padding, so the holder wraps at the width
			// of the visible text.
			textHolder.setWrappingWidth(newValue.doubleValue() - 20);
		});

		textProperty().addListener((observable, oldValue, newValue) -> {
			if (maxLength == null) {
				return;
			}

			// Null counts as within the limit. The style is cleared only when coming from null or
			// from an over-limit text, so other styles are kept otherwise.
			final boolean isValueValid = newValue == null || newValue.length() <= maxLength;

			if (isValueValid) {
				if (oldValue == null || oldValue.length() > maxLength) {
					setStyle("");
				}
			} else {
				invalidValue();
			}
		});
	}

	/**
	 * Sets the max allowed length of the text field
	 *
	 * @param maxLength the max allowed length of the text field
	 */
	public void setMaxLength(int maxLength) {
		// The limit only marks over-long text with the invalid style and never truncates it.
		this.maxLength = maxLength;
	}

	public void setValidationMessage(String message) {
		this.validationMessage = message;
	}

	private void invalidValue() {
		setStyle(INVALID_STYLE);
	}

	/**
	 * Height is the measured text height plus 20 px, capped at the screen height minus 105. For
	 * example, text 60 px high gives 80. Min, pref and max are all set, so layout can neither
	 * stretch nor shrink the field.
	 */
	private void calculateHeights(double newValue) {
		oldHeight = newValue;

		// Calculated height determined by wrapped text + padding
		double realCalculatedHeight = textHolder.getLayoutBounds().getHeight() + 20;

		int maxHeight = DisplayUtils.getScreenHeightPixels() - 105;

		if (realCalculatedHeight > maxHeight) {
			realCalculatedHeight = maxHeight;
		}

		// Set the height of the field
		setMinHeight(realCalculatedHeight);
		setPrefHeight(realCalculatedHeight);
		setMaxHeight(realCalculatedHeight);
	}

	/**
	 * Check the text is not longer than the allowed max length
	 *
	 * @return true if the text is within the allowed max length or no limit is set, false otherwise
	 */
	public boolean isValid() {
		if (getText() == null) {
			return true;
		}

		if (maxLength == null) {
			return true;
		}

		return getText().length() <= maxLength;
	}

	@Override
	public final Label getLabel() {
		return label.get();
	}

	@Override
	public final void setLabel(Label label) {
		this.label.set(label);
	}

	@Override
	public final LabelProperty labelProperty() {
		return label;
	}

	@Override
	public ReadOnlyBooleanProperty activeProperty() {
		// The field counts as active exactly while it has focus.
		return focusedProperty();
	}
}
