package com.privivio.sitaware.framework.utility.util;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Basic resource manager which automatically appends ".png" to keys passed to
 * any of the GUI image methods.
 */
@Deprecated
public class ResourceManager extends StringResourceManager {

	private static final String IMG_EXT = ".png";

	private static final Logger logger = LoggerFactory.getLogger(ResourceManager.class);

	/**
	 * Readers are tried in list order, and the first non-null image wins.
	 */
	List<ImageResourceReader> imageReaders = new ArrayList<>();
	/**
	 * These are weak-keyed caches: an entry may be dropped once its key string is no longer
	 * strongly referenced elsewhere.
	 */
	Map<String, ImageIcon> imageIconCache = new WeakHashMap<>();

	Map<String, Image> imageCache = new WeakHashMap<>();

	public ResourceManager(ClassLoader... classLoaders) {
		// super must come first, so the null check runs only after the superclass has received
		// classLoaders.
		super(classLoaders);
		ArgumentValidation.assertNotNull("classLoaders", classLoaders);
		for (ClassLoader cl : classLoaders) {
			imageReaders.add(new ImageResourceReader(cl));
		}
	}

	/**
	 * Constructs a ResourceManager that extracts resources from the given classes.
	 *
	 * @param classes the classes from which to extract the resources.
	 */
	@SuppressWarnings("unchecked")
	public ResourceManager(Class... classes) {
		super(classes);
		ArgumentValidation.assertNotNull("classes", classes);
		for (Class cl : classes) {
			imageReaders.add(new ImageResourceReader(cl.getClassLoader()));
		}
	}

	/**
	 * Constructs a ResourceManager that extracts resources from the given classes,
	 * searching in parent resource manager and fall back to this one.
	 *
	 * @param parentRM  The parent resource manager.
	 * @param classes   The classes from which to extract the resources.
	 */
	@SuppressWarnings("unchecked")
	protected ResourceManager(ResourceManager parentRM, Class... classes) {
		super(parentRM, classes);
		// Lookup order is the runtime class's own loader, then the parent's readers, then the
		// given classes.
		ClassLoader classLoader = getClass().getClassLoader();
		imageReaders.add(new ImageResourceReader(classLoader));
		imageReaders.addAll(parentRM.imageReaders);
		for (Class cl : classes) {
			imageReaders.add(new ImageResourceReader(cl.getClassLoader()));
		}
	}

	/**
	 * Reads an ImageIcon from one of the classloaders specified when this ResourceManager was created.
	 *
	 * @param key The name of the image resource to get the ImageIcon for (Without extension ".png")
	 * @return An ImageIcon for the resource or a fallback ImageIcon.
	 */
	public ImageIcon getImageIcon(String key) {

		// Only hits are cached. A missing image repeats the full search and the warning on every
		// call.
		if (imageIconCache.containsKey(key)) {
			return imageIconCache.get(key);
		}

		// For example "open" becomes "open.png".
		String adjustedKey = key + IMG_EXT;

		for (ImageResourceReader reader : imageReaders) {
			ImageIcon imageIcon = reader.doGetImageIcon(adjustedKey);
			if (imageIcon != null) {
				imageIconCache.put(key, imageIcon);
				return imageIcon;
			}
		}

		logger.warn("Could not load image icon: " + adjustedKey + " Using fallback");
		return ImageResourceReader.getFallbackImageIcon();
	}

	/**
	 * Reads an Image from one of the classloaders specified when this ResourceManager was created.
	 *
	 * @param key The name of the image resource to get the Image for (Without extension ".png")
	 */
	public Image getImage(String key) {

		if (imageCache.containsKey(key)) {
			return imageCache.get(key);
		}

		String adjustedKey = key + IMG_EXT;

		for (ImageResourceReader reader : imageReaders) {
			Image image = reader.doGetImage(adjustedKey);
			if (image != null) {
				imageCache.put(key, image);
				return image;
			}
		}

		logger.warn("Could not load image: " + adjustedKey + " Using fallback");
		return ImageResourceReader.getFallbackImage();
	}
}
