package com.privivio.sitaware.bm.banner;

/**
 * Banner needs to be opened and dismissed.
 */
public interface ActionBanner extends Banner {
    /**
     * Opens the banner
     */
    void open();

    /**
     * Dismisses the banner
     */
    void dismiss();
}
