package com.privivio.sitaware.commons.uilibrary.style;

import com.privivio.sitaware.commons.uilibrary.style.internal.StylePopulator;

/**
 * Default day style for small resolution.
 */
public class StyleSmallDay extends AbstractStyle {

    /**
     * Style name.
     */
    public static String NAME = "Day-Style";

    /**
     * Creates new instance of Small Day style.
     */
    public StyleSmallDay() {
        // NAME is read at construction time and is not final, so reassigning it renames every
        // later instance.
        super(NAME);
    }

    @Override
    protected void installLaf() {
        // This runs during the superclass constructor, so the file name must be a literal or
        // static value.
        laf = loadLookAndFeelFromResources("StyleSmallDay.xml");
    }

    @Override
    protected void installUIManagerProperties() {
        StylePopulator.populateDayColors(uiManagerProperties);
        StylePopulator.populateSmallSize(uiManagerProperties);
    }
}
