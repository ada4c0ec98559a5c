package com.privivio.sitaware.commons.uilibrary.style;

import java.util.EventObject;

/**
 * Event that broadcasts change of style.
 */
public class StyleEvent extends EventObject {

    private Style style;

    /**
     * Method for style event.
     * <p>
     * 
     * @param styleManager Style manager device.
     * @param style Style selected.
     * @throws IllegalArgumentException if style is null.
     */
    public StyleEvent(Class styleManager, Style style) {
        // EventObject rejects a null source with IllegalArgumentException, so that check comes
        // before the style check.
        super(styleManager);

        // A style is required so listeners can always call getStyle without a null check.
        if (style == null) {
            throw new IllegalArgumentException("null style");
        }

        this.style = style;
    }

    /**
     * Get style selected.
     * 
     * @return selected style.
     */
    public Style getStyle() {
        return style;
    }
}
