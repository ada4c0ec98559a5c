package com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes;

import java.util.Collection;
import java.util.function.Function;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;

/**
 * A SelectionBox extension which renders images as the selection items.
 * <p>
 * The images are rendered using a {@code Node} image converter.
 * <p>
 * Before the ImageSelectionBox can be used, the image converter must be set up,
 * using the {@link #setValueToImageConverter(Function)} method.
 *
 * @param <T> the type of the selection items.
 * @see SelectionBox
 */
public class ImageSelectionBox<T> extends SelectionBox<T> {

    /**
     * Read on every setValue, so a converter set later applies only from the next value onward.
     */
    private Function<T, Node> imageConverter;

    /**
     * Sets the image converter function for the ImageSelectionBox. The converter
     * function is operating on the items of type {@code T}, and must return a
     * {@code Node} instance.
     *
     * @param imageConverter the converter function
     */
    public void setValueToImageConverter(Function<T, Node> imageConverter) {
        this.imageConverter = imageConverter;
    }

    @Override
    protected DisplayArea<T> createDisplayArea() {
        return new ImageDisplayArea();
    }

    private class ImageDisplayArea extends HBox implements DisplayArea<T> {

        public ImageDisplayArea() {
            setMaxWidth(Double.POSITIVE_INFINITY);
            setAlignment(Pos.CENTER);
            setSpacing(1);
        }

        @Override
        public void setValue(Collection<T> items) {
            checkImageConverter();
            setImages(items);
        }

        private void setImages(Collection<T> items) {
            // Children are rebuilt on every call, one converted node per item in iteration order.
            // An empty collection leaves the area blank.
            getChildren().clear();
            items.forEach(item -> getChildren().add(createImage(item)));
        }

        private Node createImage(T item) {
            return imageConverter.apply(item);
        }

        @Override
        public Region getControl() {
            return this;
        }

        private void checkImageConverter() {
            if (imageConverter == null) {
                throw new IllegalArgumentException("Value cannot be set because image converter is not specified.");
            }
        }
    }
}
