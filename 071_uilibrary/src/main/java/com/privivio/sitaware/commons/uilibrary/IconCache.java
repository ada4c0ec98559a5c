package com.privivio.sitaware.commons.uilibrary;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.io.StreamUtilities;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton cache class for icons. Icons will be loaded through the PersistenceStorage instance 
 * set by calling {@link IconCache#setStorage(PersistenceStorage)}.
 */
public enum IconCache {

    /** Handle to the singleton icon cache. */
    ICONS_CACHE;

    /** The icons cache. */
    private static final Map<String, ImageIcon> iconsCache = Collections.synchronizedMap(new HashMap<String, ImageIcon>());

    /** The JavaFX icons cache. */
    private static final Map<String, ImageView> fxIconsCache = Collections.synchronizedMap(new HashMap<String, ImageView>());

    /** The simple JavaFX images cache. */
    private static final Map<String, Image> imageCache = Collections.synchronizedMap(new HashMap<String, Image>());

    /** The Constant logger. */
    private static final Logger logger = LoggerFactory.getLogger(IconCache.class);

    /** The Constant IMAGES_BASE_DIR. */
    private static final String IMAGES_BASE_DIR = "images";

    /** The storage the images are read from. */
    private static PersistenceStorage storage;

    /**
     * Gets a Swing icon for the specified file.
     * 
     * @param file the file
     * @return the icon from the cache, or the loaded icon if not cached; null if it could not be loaded.
     */
    public ImageIcon getImageIcon(String file) {
        // Check and insert are separate steps, so a concurrent miss can read the same file twice;
        // the later put replaces the earlier one.
        ImageIcon icon = iconsCache.get(file);

        // Failed loads are not cached, so each call retries the read and returns null until it
        // succeeds.
        if (icon == null) {
            java.awt.Image image = readImageFromFile(file);

            if (image != null) {
                icon = new ImageIcon(image);
                iconsCache.put(file, icon);
            }
        }

        return icon;
    }

    /**
     * Gets a JFX image.
     * 
     * @param file the file
     * @return the JFX image from the cache, or the initialized image if not cached.
     */
    public Image getImage(String file) {
        Image image = imageCache.get(file);

        // Kept separate from the Swing cache, so the same file is read once for each cache.
        if (image == null) {
            java.awt.Image newImage = readImageFromFile(file);
            if (newImage != null) {
                image = FXUtils.toFxImage(newImage);
                imageCache.put(file, image);
            }
        }

        return image;
    }

    /**
     * Read image from file.
     * 
     * @param file the file
     * 
     * @return the java.awt.Image instance, or null if no image could be loaded
     */
    private java.awt.Image readImageFromFile(String file) {
        java.awt.Image image = null;
        InputStream stream = null;
        try {
            // setStorage must have been called first, or this throws NullPointerException.
            // ImageIO.read returns null when no reader recognises the data.
            stream = storage.createInputStream(DataType.HOME_ETC, IMAGES_BASE_DIR, file);
            image = ImageIO.read(stream);
        } catch (IOException e) {
            logger.error("Could not read file " + file + " in " + IMAGES_BASE_DIR, e);
        } finally {
            // Closed whether or not reading succeeded.
            StreamUtilities.closeStream(stream);
        }

        return image;
    }

    /**
     * Adds a JFX icon to the cache.
     * 
     * @param imageKey
     *            the image key
     * @param icon
     *            the icon to add to the cache
     */
    public void addToCache(String imageKey, ImageView icon) {
        fxIconsCache.put(imageKey, icon);
    }

    /**
     * Adds a Swing icon to the cache.
     * 
     * @param imageKey
     *            the image key
     * @param icon
     *            the icon to add to the cache
     */
    public void addToCache(String imageKey, ImageIcon icon) {
        iconsCache.put(imageKey, icon);
    }

    /**
     * Sets the storage, must be set before any icons are requested.
     *
     * @param storage the new storage to use
     */
    public static void setStorage(PersistenceStorage storage) {
        IconCache.storage = storage;
    }

    /**
     * Checks if is cached.
     *
     * @param fileName the file name to check
     * @return true, if it is cached
     */
    public boolean isCached(String fileName) {
        // Only the Swing icon cache is checked, not the JavaFX caches.
        return iconsCache.containsKey(fileName);
    }

    /**
     * Gets the native JavaFX image instance for the provided file name.
     *
     * @param fileName the file name
     * @return the FX image
     */
    public Image getFxImage(String fileName) {
        Image image = null;

        // Not cached: every call reads from storage again. Undecodable data is reported through
        // the Image error state rather than an exception.
        try (InputStream stream = storage.createInputStream(DataType.HOME_ETC, IMAGES_BASE_DIR, fileName)){
            image = new Image(stream);
        } catch (IOException ex) {
            logger.error("Could not read file " + fileName + " in " + IMAGES_BASE_DIR, ex);
        }

        return image;
    }
}
