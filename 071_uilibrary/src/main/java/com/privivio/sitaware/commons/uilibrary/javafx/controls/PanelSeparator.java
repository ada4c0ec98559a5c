package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.scene.control.Separator;
import javafx.scene.control.Skin;
import javafx.scene.layout.VBox;

/**
 * PanelSeparator used for separating panels (or similar). Thickness can be
 * set.
 *
 */
public class PanelSeparator extends VBox {
	/**
	 * Selector for the line node inside the separator's skin.
	 */
	public static final String LINE_CLASS = ".line";
	/** Css style to set the thickness of the separator */
	public static final String LINE_WIDTH_STYLE = "-fx-border-width: 0 0 %spx 0;";

	private int thickness = 4;
	private int paddingLeft = 0;

	private final CustomSeparator separator;

	public PanelSeparator() {
		updatePaddings(paddingLeft);
		separator = new CustomSeparator(Orientation.HORIZONTAL);
		getChildren().add(separator);
	}

	public int getThickness() {
		return thickness;
	}

	public void setThickness(int thickness) {
		this.thickness = thickness;
		// Before the skin exists there is no line node to style. The stored thickness is applied
		// when the skin is created.
		if (separator.getSkin() != null) {
			setSeparatorThickness(separator.getSkin());
		}
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
		updatePaddings(paddingLeft);
	}

	private void updatePaddings(int paddingLeft) {
		// Negative insets widen the separator 16 px past each side. For example, paddingLeft 10
		// gives a left inset of -6.
		this.setPadding(new Insets(0, -16, 0, -16 + paddingLeft));
	}

	/**
	 * The separator used in the panel is customizable, so it can fit with the
	 * thickness styling.
	 */
	class CustomSeparator extends Separator {

		public CustomSeparator(Orientation orientation) {
			super(orientation);
		}

		@Override
		protected Skin<?> createDefaultSkin() {
			Skin<?> skin = super.createDefaultSkin();
			// Applying the style as the skin is built makes a thickness set before display take
			// effect.
			setSeparatorThickness(skin);
			return skin;
		}

	}

	private void setSeparatorThickness(Skin<?> skin) {
		// For example, thickness 4 gives "-fx-border-width: 0 0 4px 0;", which is a bottom border
		// only.
		skin.getNode().lookup(LINE_CLASS).setStyle(String.format(LINE_WIDTH_STYLE, thickness));
	}
}
