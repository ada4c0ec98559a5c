package com.privivio.sitaware.commons.uilibrary.style;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.LookAndFeel;
import javax.swing.plaf.synth.SynthLookAndFeel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract implementation of the {@link Style} interface. Intended to be extended by concrete implementations. Loads a <code>LookAndFeel</code> and also a map of
 * <code>UIManager</code> properties that configure components.
 */
public abstract class AbstractStyle implements Style {
    private static final Logger logger = LoggerFactory.getLogger(AbstractStyle.class);
    private static final String STYLE_PATH = "/resources/styles/";

    /**
     * Style name.
     */
    private String name;

    /**
     * LookAndFeel of concrete implementation.
     */
    protected LookAndFeel laf;

    /**
     * UIManager properties loaded by abstract and concrete implementations.
     */
    protected Map<String, Object> uiManagerProperties;

    /**
     * @param name Name of style
     */
    protected AbstractStyle(String name) {
        // installLaf and installUIManagerProperties are called from here, before subclass field
        // initializers and constructor bodies run, so implementations may only use laf,
        // uiManagerProperties and static members.
        this.name = name;
        laf = null;

        // The map must exist before installUIManagerProperties runs, since that call fills it.
        uiManagerProperties = new HashMap<>();

        // Each style can override and must implement installLaf and installUIManagerProperties
        installLaf();
        installUIManagerProperties();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public LookAndFeel getLookAndFeel() {
        return laf;
    }

    @Override
    public Map<String, Object> getUIManagerProperties() {
        return uiManagerProperties;
    }

    /**
     * Abstract method where styles should load their <code>LookAndFeel</code>.
     */
    protected abstract void installLaf();

    /**
     * Abstract method for styles to install <code>uiManagerProperties</code>.
     */
    protected abstract void installUIManagerProperties();

    /**
     * Helper method to load <code>LookAndFeel</code> from a resource file.
     * 
     * @param name The name of the resource file.
     * @return A <code>LookAndFeel</code> load from the XML style file.
     */
    protected LookAndFeel loadLookAndFeelFromResources(String name) {
        InputStream fileStream = null;
        try {
            // The path is absolute from the classpath root, e.g. "StyleLargeDay.xml" becomes
            // "/resources/styles/StyleLargeDay.xml".
            fileStream = AbstractStyle.class.getResourceAsStream(STYLE_PATH + name);
            SynthLookAndFeel lookAndFeel = new SynthLookAndFeel();
            // The concrete subclass is the resource base, so relative paths inside the XML resolve
            // against its package.
            lookAndFeel.load(fileStream, getClass());

            return lookAndFeel;
        } catch (ParseException e) {
            // Only a parse failure gives null here, and StyleManager then keeps the LookAndFeel
            // already installed.
            logger.warn("Could not load style from " + name, e);
            return null;
        } finally {
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    logger.debug("Could not close style resource " + name, e);
                }
            }
        }
    }
}
