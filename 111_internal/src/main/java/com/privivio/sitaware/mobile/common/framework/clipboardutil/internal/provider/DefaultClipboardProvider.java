package com.privivio.sitaware.mobile.common.framework.clipboardutil.internal.provider;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads text from the system clipboard. Without a display, or when the clipboard holds no text,
 * the value is empty.
 */
public class DefaultClipboardProvider implements ClipboardProvider {

    private static final Logger logger = LoggerFactory.getLogger(DefaultClipboardProvider.class);

    @Override
    public String getString() {
        if (GraphicsEnvironment.isHeadless()) {
            return "";
        }
        try {
            return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        } catch (Exception e) {
            logger.debug("No text on the clipboard: {}", e.getMessage());
            return "";
        }
    }
}
