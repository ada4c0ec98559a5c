package com.privivio.sitaware.bm.videooverlay;

import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Shows a small video panel overlaying map component in a BasicMap application.
 */
public interface VideoOverlay {
    /**
     * Deprecated. Supplies the Swing pane the overlay places its video panel in.
     */
    @Deprecated
    void setParentPanel(JPanel panel);

    /**
     * @return a BufferedImage which contain the current snapshot of the video.
     */
    BufferedImage getSnapshot();
}
