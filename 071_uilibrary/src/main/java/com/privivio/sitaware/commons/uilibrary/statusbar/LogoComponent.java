/*
 * Supplies the status bar with a fixed logo image. The constructor hands the given storage to the
 * shared icon cache, then loads the logo from that cache into an ImageView, which getNode returns.
 */
package com.privivio.sitaware.commons.uilibrary.statusbar;

import com.privivio.sitaware.commons.uilibrary.IconCache;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import javafx.scene.Node;
import javafx.scene.image.ImageView;

/**
 * The logo displayed in the status bar
 */
public class LogoComponent implements StatusBarComponent {

    private final ImageView imageView;

    @CallFromFxThread
    public LogoComponent(PersistenceStorage storage) {
        // Set before the lookup on the next line, so the cache holds this storage when the logo is
        // fetched.
        IconCache.setStorage(storage);
        imageView = new ImageView(IconCache.ICONS_CACHE.getFxImage("status-bar-logo.png"));
    }

    @Override
    public String getName() {
        // Constant name; the model's name comparator orders components by it.
        return "StatusBarLogo";
    }

    @Override
    public Node getNode() {
        return imageView;
    }
}
