/*
 * Gives each new button the next default colour in turn, with one index shared across all calls.
 */
package com.privivio.sitaware.commons.uilibrary.button;

import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalEvent;

import javafx.scene.paint.Color;

public class ColorPickerService {
    private final String header;

    private int currentColorIndex = 0;

    public ColorPickerService(String header) {
        this.header = header;
    }

    public synchronized ColorPickerButton createButton(ModalEvent<Color> modalEvent) {
        Color color = Color.valueOf(ColorPickerButton.COLOR_DEFAULTS[currentColorIndex]);
        // The index wraps after the last of the fifteen defaults, so index 14 goes back to 0.
        currentColorIndex = (currentColorIndex + 1) % ColorPickerButton.COLOR_DEFAULTS.length;
        return new ColorPickerButton(color, modalEvent, header);
    }
}
