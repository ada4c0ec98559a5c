package com.privivio.sitaware.framework.utilityjse.glyph;

import java.net.URL;

import javafx.scene.paint.Color;

import org.controlsfx.glyphfont.Glyph;
import org.controlsfx.glyphfont.GlyphFont;
import org.controlsfx.glyphfont.GlyphFontRegistry;

/**
 * A class that exposes an API for getting vector icons by an unique identifier associated with each glyph
 */
public class GlyphReader {

    private final static String FONT_NAME = "sw-glyph";
    private final static String FONT_PATH = "resources/glyph/";

    private static GlyphReader instance;
    private GlyphFont glyphFont;

    private GlyphReader() {
        //get existing font
        glyphFont = GlyphFontRegistry.font(FONT_NAME);

        // A font already registered under FONT_NAME is reused, so the resource is loaded and
        // registered at most once per registry.
        if (glyphFont == null) {
            //get font from resources and register it
            URL url = GlyphReader.class.getClassLoader().getResource(FONT_PATH + FONT_NAME + ".ttf");
            // The path is relative to the classpath root. If the file is missing, getResource
            // returns null and this line throws NullPointerException. The 24 becomes the default
            // size used by the getGlyph overloads that take no size.
            GlyphFontRegistry.register(FONT_NAME, url.toExternalForm(), 24); // register font

            glyphFont = GlyphFontRegistry.font(FONT_NAME); //get registered font
        }
    }

    public static GlyphReader instance() {
        // The reader is created lazily on the first call, with no locking.
        if (instance == null) {
            instance = new GlyphReader();
        }
        return instance;

    }

    /**
     * Create glyph with a given size and color
     *
     * @param glyphCode - glyph unicode character
     * @param color - glyph color
     * @param size - glyph size
     *
     * @return Glyph constructed with the specified parameters
     */
    public Glyph getGlyph(char glyphCode, Color color, double size) {
        // Each call creates a new Glyph node. A JavaFX node can have only one parent, so callers
        // need a fresh glyph per place it is shown.
        return glyphFont.create(glyphCode).color(color).size(size);
    }

    /**
     * Create glyph with the default size and a given color
     *
     * @param glyphCode - glyph unicode character
     * @param color - glyph color
     *
     * @return Glyph constructed with the specified parameters
     */
    public Glyph getGlyph(char glyphCode, Color color) {
        // The default size is the one the font was registered with, which is 24 when this class
        // did the registering.
        return getGlyph(glyphCode, color, glyphFont.getDefaultSize());
    }

    /**
     * Create glyph with the given size and default color (Color.BLACK)
     *
     * @param glyphCode - glyph unicode character
     * @param size - glyph size
     *
     * @return Glyph constructed with the specified parameters
     */
    public Glyph getGlyph(char glyphCode, double size) {
        return getGlyph(glyphCode, Color.BLACK, size);
    }

    /**
     * Create glyph with the default size and default color (Color.BLACK)
     *
     * @param glyphCode - glyph unicode character
     *
     * @return Glyph constructed with the specified parameters
     */
    public Glyph getGlyph(char glyphCode) {
        return getGlyph(glyphCode, Color.BLACK, glyphFont.getDefaultSize());
    }

}
