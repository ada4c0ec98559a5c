/*
 * A Label that works as a checkbox by swapping among three glyph graphics: checked, unchecked and
 * invalid. The selected flag holds the state. setSelected and the constructors redraw through
 * updateGraphic, which hands setGraphic to the JavaFX thread with Platform.runLater. A mouse click
 * toggles the flag, sets the graphic at once and then runs the matching callback. With isDisabled
 * true, or after setIsDisabled, there is no click handler, so only setSelected changes the state.
 */
package com.privivio.sitaware.commons.uilibrary.javafx;

import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javafx.application.Platform;
import javafx.scene.control.Label;
import javafx.scene.control.Skin;
import javafx.scene.control.skin.LabelSkin;

import org.controlsfx.glyphfont.Glyph;

/**
 * Custom checkbox for JavaFX applications based on a {@link Glyph}.
 */
public class GlyphCheckbox extends Label {

    private final Glyph unchecked = GlyphReader.instance().getGlyph('\ue93a');
    private final Glyph checked = GlyphReader.instance().getGlyph('\ue93b');
    private final Glyph invalid = GlyphReader.instance().getGlyph('\ue61d');

    private boolean selected = false;

    public GlyphCheckbox(boolean isChecked) {
        // The no-op lambdas mean a click still toggles the state but triggers nothing else.
        this(() -> {}, () ->{}, isChecked);
    }

    public GlyphCheckbox(Runnable onChecked, Runnable onUnchecked, boolean initialState) {
        this(onChecked, onUnchecked, initialState, false);
    }

    public GlyphCheckbox(Runnable onChecked, Runnable onUnchecked, boolean initialState, boolean isDisabled) {
        FXUtils.addStyles(checked, "checked");
        FXUtils.addStyles(unchecked, "unchecked");
        FXUtils.addStyles(invalid, "invalid");
        FXUtils.addStyles(this, "checkbox");

        selected = initialState;
        updateGraphic();
        if(!isDisabled) {
            // Toggles first and then runs the callback for the new state; a null onChecked or
            // onUnchecked is skipped.
            this.setOnMouseClicked(event -> {
                selected = !selected;
                if (selected) {
                    setGraphic(checked);
                    if (onChecked != null) {
                        onChecked.run();
                    }
                } else {
                    setGraphic(unchecked);
                    if (onUnchecked != null) {
                        onUnchecked.run();
                    }
                }
            });
        }
    }

    public GlyphCheckbox(Runnable onChecked, Runnable onUnchecked) {
        this(onChecked, onUnchecked, false);
    }

    @Override
    protected Skin<?> createDefaultSkin() {
        return new LabelSkin(this);
    }

    /**
     * Checks if item is selected
     *
     * @return selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets and returns if item is selected
     *
     * @param selected if item is selected
     * @return selected returns selected
     */
    public boolean setSelected(boolean selected) {
        this.selected = selected;
        updateGraphic();
        return selected;
    }

    private void updateGraphic() {
        // The deferred block reads selected when it runs, so two quick setSelected calls draw only
        // the last value.
        Platform.runLater(() -> {
            if(selected){
                setGraphic(checked);
            } else{
                setGraphic(unchecked);
            }
        });
    }

    public void setValid(boolean valid) {
        // Invalid shows the invalid glyph at full opacity and disables the label; valid re-enables
        // it and redraws from selected.
        if(valid){
            setDisable(false);
            updateGraphic();
        }else{
            Platform.runLater(() -> {
                setOpacity(1);
                this.setGraphic(invalid);
            });
            setDisable(true);
        }
    }

    /**
     * Set disabled for check box
     */
    public void setIsDisabled(){
        checked.setStyle("-fx-text-fill: swfl-link-disabled");
        unchecked.setStyle("-fx-text-fill: swfl-grey70");
        setOnMouseClicked(null);
    }
}
