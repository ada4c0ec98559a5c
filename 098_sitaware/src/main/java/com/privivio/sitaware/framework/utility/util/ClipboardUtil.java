package com.privivio.sitaware.framework.utility.util;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Copies text, and coordinates together with their text, to the system clipboard and reads them back.
 */
public class ClipboardUtil {

    /**
     * A position copied to the clipboard, in decimal degrees.
     */
    public static class Coordinate {
        public final double latitude;
        public final double longitude;

        public Coordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private static Coordinate lastCoordinate;
    private static String lastCoordinateText;

    private ClipboardUtil() {
    }

    public static void setContents(String text) {
        getClipboard().setContents(new StringSelection(text), null);
    }

    /**
     * Puts the text of a coordinate on the clipboard and remembers the coordinate while the clipboard
     * holds that text.
     */
    public static synchronized void setCoordinateContent(Coordinate coordinate, String text) {
        setContents(text);
        lastCoordinate = coordinate;
        lastCoordinateText = text;
    }

    /**
     * @return the coordinate last copied, or null if the clipboard has since been given other contents
     */
    public static synchronized Coordinate getCoordinateContent() {
        String text = getContentsAsString();
        return text != null && text.equals(lastCoordinateText) ? lastCoordinate : null;
    }

    /**
     * @return the text on the clipboard, or null if it holds no text
     */
    public static String getContentsAsString() {
        try {
            return (String) getClipboard().getData(DataFlavor.stringFlavor);
        } catch (UnsupportedFlavorException | IOException | IllegalStateException e) {
            return null;
        }
    }

    private static Clipboard getClipboard() {
        return Toolkit.getDefaultToolkit().getSystemClipboard();
    }
}
