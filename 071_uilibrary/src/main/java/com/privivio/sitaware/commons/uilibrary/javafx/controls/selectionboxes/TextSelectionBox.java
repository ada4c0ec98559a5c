package com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import java.util.Collection;
import java.util.function.Function;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

/**
 * Selection box that displays selected items as formatted text.
 * <p>
 * Use value-to-string converter or value-to-glyph converter to specify how selected items are displayed. If a glyph
 * converter is specified and exactly one item is selected, its icon is displayed next to the text. Icon sizes follow
 * the height of the selection box.
 *
 * @param <T> selected items' type
 */
public class TextSelectionBox<T> extends SelectionBox<T> {

	/** Separator between labels for each item. */
	private final StringProperty separator = new SimpleStringProperty(this, "separator", ", ");

	/** Empty selection text. Text will be used when selection is empty. */
	private final StringProperty emptyText = new SimpleStringProperty(this, "emptyText", "");

	/** Function to convert selected values to string. */
	private Function<T, String> stringConverter;

	/** Function to convert selected values to glyphs. */
	private Function<T, Node> glyphConverter;

	/**
	 * Specifies the converter to convert selected values to string.
	 * <p>
	 * If converter is not specified, then the empty text is displayed.
	 *
	 * @param stringConverter converter which converts selected items to string.
	 */
	public void setValueToStringConverter(Function<T, String> stringConverter) {
		this.stringConverter = stringConverter;
	}

	/**
	 * Specifies the converter to convert selected values to icons.
	 * <p>
	 * If converter is not specified, then no icon is displayed.
	 * <p>
	 * If icon is a region, its maximum height follows the height of the selection box and its maximum width is scaled
	 * accordingly.
	 *
	 * @param glyphConverter converter which converts selected items to icons.
	 */
	public void setValueToGlyphConverter(Function<T, Node> glyphConverter) {
		this.glyphConverter = glyphConverter;
	}

	@Override
	protected DisplayArea<T> createDisplayArea() {
		return new LabelDisplayArea();
	}

	/**
	 * Separator placed between the labels of the items.
	 *
	 * @defaultValue ", "
	 * @return separator between labels
	 */
	public final StringProperty separatorProperty() {
		return separator;
	}

	public final void setSeparator(String separator) {
		this.separator.set(separator);
	}

	public final String getSeparator() {
		return separator.get();
	}

	/**
	 * Display area that draws the text/icons.
	 */
	private class LabelDisplayArea extends Label implements DisplayArea<T> {

		public LabelDisplayArea() {
			super();
			setMaxWidth(Double.POSITIVE_INFINITY);
		}

		/**
		 * Displays collection of items as text and, if available, as icon. Items are displayed according to the specified converters.
		 * For more info see:
		 *
		 * @see TextSelectionBox#setValueToStringConverter(Function)
		 * @see TextSelectionBox#setValueToGlyphConverter(Function)
		 */
		@Override
		public void setValue(Collection<T> items) {
			// Throws IllegalArgumentException when neither converter is set; one converter is
			// enough.
			checkValueConverters();
			setText(itemsToString(items));
			setGraphic(isGraphicAvailable(items) ? retrieveGraphic(items) : null);
		}

		@Override
		public Region getControl() {
			return this;
		}

		private void checkValueConverters() {
			if (stringConverter == null && glyphConverter == null) {
				throw new IllegalArgumentException("Value cannot be set because no converter is specified.");
			}
		}

		/**
		 * Return collection of items as text-formatted string.
		 *
		 * @param items collection of items that will be transformed
		 * @return String representing items
		 */
		private String itemsToString(Collection<T> items) {
			StringBuilder result = new StringBuilder();
			if (stringConverter != null) {
				// Each item's text is followed by the separator, so the result always ends with
				// one surplus separator when items is non-empty.
				items.forEach(item -> result.append(stringConverter.apply(item)).append(getSeparator()));
			}
			// Removes only that trailing separator, because it is the last occurrence. Example:
			// items "A", "B" with ", " give "A, B, ", which is cut back to "A, B".
			if (result.lastIndexOf(getSeparator()) >= 0) {
				result.delete(result.lastIndexOf(getSeparator()), result.length());
			}
			// Falls back to the empty text when there are no items, when only the glyph converter
			// is set, or when every item converts to an empty string.
			return result.toString().isEmpty() ? getEmptyText() : result.toString();
		}

		/**
		 * True if graphic can be created from given items.
		 *
		 * @param items items which graphic should be made of
		 * @return true if graphic can be retrieved, false otherwise
		 */
		private boolean isGraphicAvailable(Collection<T> items) {
			// An icon is shown only for a selection of exactly one item; with zero or several
			// items the graphic is cleared.
			return glyphConverter != null && items.size() == 1;
		}

		private Node retrieveGraphic(Collection<T> items) {
			Node glyph = glyphConverter.apply(items.iterator().next());
			if (glyph instanceof ImageView) {
				((ImageView) glyph).setPreserveRatio(true);
				((ImageView) glyph).fitHeightProperty().bind(heightProperty());
			} else if (glyph instanceof Region) {
				Region region = (Region) glyph;
				// The bound maximum height cannot be set directly on this region anymore.
				region.maxHeightProperty().bind(heightProperty());
				// The maximum width is scaled by the same factor as the height. Example: when the
				// height goes from 20 to 40, a maximum width of 16 becomes 32.
				region.maxHeightProperty().addListener((observable, oldHeight, newHeight) -> {
					if (oldHeight.doubleValue() > 0 && newHeight.doubleValue() > 0 && region.getMaxWidth() > 0) {
						region.setMaxWidth(region.getMaxWidth() * newHeight.doubleValue() / oldHeight.doubleValue());
					}
				});
			}
			// The icon is wrapped so that the "icon-holder" style class applies to the holder and
			// not to the converter's node.
			VBox glyphHolder = new VBox(glyph);
			FXUtils.addStyles(glyphHolder, "icon-holder");
			return glyphHolder;
		}
	}

	/**
	 * The text to display when there is no item text to display.
	 *
	 * @return empty text to display when the selection box is empty
	 */
	public final StringProperty emptyTextProperty() {
		return emptyText;
	}

	public final void setEmptyText(String emptyText) {
		this.emptyText.set(emptyText);
	}

	public final String getEmptyText() {
		return emptyText.get();
	}

}
