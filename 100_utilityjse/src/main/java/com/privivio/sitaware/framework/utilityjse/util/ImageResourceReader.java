package com.privivio.sitaware.framework.utilityjse.util;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.awt.Image;
import java.awt.MediaTracker;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for loading icons.
 */
@Deprecated
public class ImageResourceReader {

	private static final Logger logger = LoggerFactory.getLogger(ImageResourceReader.class);

	/**
	 * Every name is resolved under this prefix on the class loader.
	 */
	private static final String baseName = "resources/images/";
	private static final String missingImage = "redx_icon.png";
	private static final String missingImageIcon = "redx_icon.png";

	private ClassLoader classLoader;

	/**
	 * Map with icons.
	 */
	// a null (no value) value will represent that the corresponding icon could not be found
	//  not that the corresponding iconSoftReference is null
	private Map<String, SoftReference<ImageIcon>> iconCache = Collections.synchronizedMap(new HashMap<>());

	/**
	 * Map with images.
	 */
	// a null (no value) value will represent that the corresponding icon could not be found
	//  not that the corresponding iconSoftReference is null
	private Map<String, SoftReference<Image>> imageCache = Collections.synchronizedMap(new HashMap<>());

	/**
	 * Create an instance for bundle searching with provided class loader.
	 *
	 * @param classLoader class loader to use.
	 */
	public ImageResourceReader(ClassLoader classLoader) {
		// A class loader is required because every non-fallback lookup goes through it.
		ArgumentValidation.assertNotNull("classLoader", classLoader);
		this.classLoader = classLoader;
	}

	/**
	 * Gets the icon associated with the specified name, adjusted for locale if there is an appropriate variant in the
	 * bundle. If none of these are found, a red X image is set.
	 *
	 * @param name the name of the icon associated with the resource bundle.
	 * @return the icon associated with the specified name. If no appropriate value in the bundle is found the icon will
	 * be a red X.
	 */
	public ImageIcon getImageIcon(String name) {
		// With no default, a missing icon resolves to the red X fallback.
		return getImageIcon(name, null);
	}

	/**
	 * Convenience method for static usage.
	 *
	 * @param cl the class loader to get resource from
	 * @param name the name of the icon to load
	 * @return the icon involved
	 */
	public static ImageIcon getImageIcon(ClassLoader cl, String name) {
		// The static form resolves the name directly on the given class loader and does not cache
		// the result.
		return getImageIcon(name, null, cl);
	}

	/**
	 * Convenience method for static usage.
	 *
	 * @param cl the class loader to get resource from
	 * @param name the name of the icon to load
	 * @return the icon involved
	 */
	public static Image getImage(ClassLoader cl, String name) {
		// The static form resolves the name directly on the given class loader and does not cache
		// the result.
		return getImage(name, null, cl);
	}

	/**
	 * Gets the image associated with the specified name, adjusted for locale if there is an appropriate variant in the
	 * bundle. If none of these are found, a red X image is set.
	 *
	 * @param name the name of the image associated with the resource bundle.
	 * @return the image associated with the specified name. If no appropriate value in the bundle is found the image
	 * will be a red X.
	 */
	public Image getImage(String name) {
		return getImage(name, null);
	}

	/**
	 * Gets the icon associated with the specified name, adjusted for locale if there is an appropriate variant in the
	 * bundle. If none of these are found, the provided default value will be set.
	 *
	 * @param name the name of the icon associated with the resource bundle.
	 * @param defaultValue the default icon to use if there is no entry in the bundle (or the value cannot be loaded).
	 * @return the icon associated with the specified name, adjusted for locale if there is an appropriate variant in
	 * the bundle. If none of these are found, defaultValue is used.
	 */
	public ImageIcon getImageIcon(String name, ImageIcon defaultValue) {
		ImageIcon icon = null;
		// A name maps to null when its icon failed to load. Such names then get this call's
		// default or the fallback without another attempt.
		if (iconCache.containsKey(name)) {
			Reference<ImageIcon> ref = iconCache.get(name);

			if(ref == null) {
				return defaultValue != null ? defaultValue : getFallbackImageIcon();
			}

			// A soft reference may be cleared under memory pressure. A cleared reference gives
			// null here, and the icon is loaded again below.
			icon = ref.get();
		}

		// if image is null then create it
		if (icon == null || !iconCache.containsKey(name)) {
			// Only an icon actually loaded for name is cached, so the defaultValue or fallback
			// icon of one call is not returned to later calls for name.
			icon = doGetImageIcon(name, classLoader);

			if (icon != null) {
				iconCache.put(name, new SoftReference<>(icon));
			} else {
				iconCache.put(name, null);
				logger.warn("Could not load image icon: " + name);
				icon = defaultValue != null ? defaultValue : getFallbackImageIcon();
			}
		}

		return icon;
	}

	/**
	 * Wrapper for doGetImageIcon to make mocking on this level possible.
	 *
	 * @param name the name of the icon
	 * @return the icon involved
	 * @see #doGetImageIcon(String, ClassLoader)
	 */
	ImageIcon doGetImageIcon(String name) {
		// Package-private instance hook around the static loader that uses this reader's class
		// loader.
		return doGetImageIcon(name, classLoader);
	}

	private static ImageIcon doGetImageIcon(String name, ClassLoader classLoader) {
		// For icon.png in locale en_US, this tries resources/images/icon_en_US.png, then
		// icon_en.png, then icon.png. The first one that loads is used.
		name = baseName + name;
		// check if we have an image based on Java locale
		ImageIcon icon = ImageResourceReader.getImageIcon(classLoader.getResource(makeLocaleFileName(name, Locale.getDefault().toString())));

		// check for an image with language only if Java locale was not found
		if (icon == null) {
			icon = ImageResourceReader.getImageIcon(classLoader.getResource(makeLocaleFileName(name, Locale.getDefault().getLanguage())));

			// check for an image without locale/language if no image with specific locale/language was found
			if (icon == null) {
				icon = ImageResourceReader.getImageIcon(classLoader.getResource(name));
			}
		}
		
		return icon;
	}

	/**
	 * Gets the icon associated with the specified name, adjusted for locale if there is an appropriate variant in the
	 * bundle. If none of these are found, this default value will be set.
	 *
	 * @param name the name of the icon associated with the resource bundle.
	 * @param classLoader the class loader to get resource from
	 * @param defaultValue the default icon to use if there is no entry in the bundle (or the value cannot be loaded).
	 * @return the icon associated with the specified name, adjusted for locale if there is an appropriate variant in
	 * the bundle. If none of these are found, defaultValue is used.
	 */
	private static ImageIcon getImageIcon(String name, ImageIcon defaultValue, ClassLoader classLoader) {
		ImageIcon imageIcon = doGetImageIcon(name, classLoader);

		// if we're still missing an image use default as fallback
		if (imageIcon == null) {
			if (defaultValue != null) {
				logger.warn("Could not load image icon: " + name + " Using default: " + defaultValue.toString());
				imageIcon = defaultValue;
			} else {
				// This warning is logged before the fallback is tried, so it appears even when the
				// fallback also fails.
				logger.warn("Could not load image icon: " + name + " Using fallback");
				// The red X is looked up through this class's own class loader, not through the
				// loader passed in.
				imageIcon = getFallbackImageIcon();

				if (imageIcon == null) {
					// Logged at error level here, whereas the image path below only warns in the
					// same case.
					logger.error("Could not load image icon using fallback: " + baseName + missingImage);
				}
			}

			
		}

		return imageIcon;
	}

    static ImageIcon getFallbackImageIcon() {
        // Resolved with the same locale fallback as any other name, and not cached.
        return doGetImageIcon(missingImage, ImageResourceReader.class.getClassLoader());
    }

	/**
	 * Gets the image associated with the specified name, adjusted for locale if there is an appropriate variant in the
	 * bundle. If none of these are found, the provided default value will be set.
	 *
	 * @param name the name of the image associated with the resource bundle.
	 * @param defaultValue the default image to use if there is no entry in the bundle (or the value cannot be loaded).
	 * @return the image associated with the specified name, adjusted for locale if there is an appropriate variant in
	 * the bundle. If none of these are found, defaultValue is used.
	 */
	public Image getImage(String name, Image defaultValue) {
		Image image = null;
		// Icons and images have separate caches, so loading a name as an icon does not fill the
		// image cache.
		if (imageCache.containsKey(name)) {
			Reference<Image> ref = imageCache.get(name);

			if(ref == null) {
				return defaultValue != null ? defaultValue : getFallbackImage();
			}

			// A cleared soft reference gives null here, and the image is loaded again below.
			image = ref.get();
		}

		// if image is null then create it
		if (image == null || !imageCache.containsKey(name)) {
			// As with icons, only an image actually loaded for name is cached.
			image = doGetImage(name, classLoader);

			if (image != null) {
				imageCache.put(name, new SoftReference<>(image));
			} else {
				imageCache.put(name, null);
				logger.warn("Could not load image: " + name);
				image = defaultValue != null ? defaultValue : getFallbackImage();
			}
		}

		return image;
	}

	/**
	 * Wrapper for doGetImage to make mocking on this level possible.
	 *
	 * @param name the name of the icon
	 * @return the icon involved
	 * @see #doGetImage(String, ClassLoader)
	 */
	Image doGetImage(String name) {
		return doGetImage(name, classLoader);
	}

	private static Image doGetImage(String name, ClassLoader classLoader) {
		// Uses the same locale order as doGetImageIcon: full locale, then language, then the plain
		// name.
		name = baseName + name;
		// check if we have an image based on Java locale
		Image image = ImageResourceReader.getImage(classLoader.getResource(makeLocaleFileName(name, Locale.getDefault().toString())));

		// check for an image with language only if Java locale was not found
		if (image == null) {
			image = ImageResourceReader.getImage(classLoader.getResource(makeLocaleFileName(name, Locale.getDefault().getLanguage())));

			// check for an image without locale/language if no image with specific locale/language was found
			if (image == null) {
				image = ImageResourceReader.getImage(classLoader.getResource(name));
			}
		}

		return image;
	}

	/**
	 * Gets the icon associated with the specified name, adjusted for locale if there is an appropriate variant in the
	 * bundle. If none of these are found, this default value will be set.
	 *
	 * @param name the name of the icon associated with the resource bundle.
	 * @param classLoader the class loader to get resource from
	 * @param defaultValue the default icon to use if there is no entry in the bundle (or the value cannot be loaded).
	 * @return the icon associated with the specified name, adjusted for locale if there is an appropriate variant in
	 * the bundle. If none of these are found, defaultValue is used.
	 */
	private static Image getImage(String name, Image defaultValue, ClassLoader classLoader) {
		Image image = doGetImage(name, classLoader);

		// if we're still missing an image use default as fallback
		if (image == null) {
			if (defaultValue != null) {
				logger.warn("Could not load image: " + name + " Using default: " + defaultValue.toString());
				image = defaultValue;
			} else {
				// The red X is looked up through this class's own class loader.
				image = getFallbackImage();

				if (image != null) {
					logger.warn("Could not load image: " + name + " Using fallback");
				} else {
					logger.warn("Could not load image using fallback: " + baseName + missingImage);
				}
			}
		}
		return image;
	}

	static Image getFallbackImage() {
		return doGetImage(missingImage, ImageResourceReader.class.getClassLoader());
	}

	private static String makeLocaleFileName(String path, String localeString) {
		// The locale goes before the last dot, so a/b.png with de becomes a/b_de.png. Without a
		// dot it is appended, so a/b becomes a/b_de.
		int dotPosition = path.lastIndexOf(".");
		String str;
		if (dotPosition != -1) {
			str = path.substring(0, dotPosition) + "_" + localeString + path.substring(dotPosition);
		} else {
			str = path + "_" + localeString;
		}
		return str;
	}

	/**
	 * Create an icon from the provided {@link URL}.
	 *
	 * @param url the image resource url, can be null. In that case a null value will be returned.
	 * @return icon loaded from the resource or null if the resource can't be loaded as an image.
	 */
	private static ImageIcon getImageIcon(URL url) {
		ImageIcon imageIcon = null;
		try {
			// A null result makes doGetImageIcon try the next, less specific name.
			imageIcon = new ImageIcon(url);
			if (imageIcon.getImageLoadStatus() != MediaTracker.COMPLETE) {
				imageIcon = null;
			}
		} catch (Exception e) {
			// resources that cannot be loaded are reported as null
			imageIcon = null;
		}
		return imageIcon;
	}

	/**
	 * Create an image from the provided {@link URL}.
	 *
	 * @param url the image resource url, can be null. In that case a null value will be returned.
	 * @return image loaded from the resource or null if the resource can't be loaded as an image.
	 */
	private static Image getImage(URL url) {
		Image image = null;
		try {
			// ImageIO.read throws IllegalArgumentException for a null url, and the catch turns
			// that into null. It also returns null itself when no registered reader accepts the
			// data.
			image = ImageIO.read(url);
		} catch (Exception e) {
			// resources that cannot be loaded are reported as null
			image = null;
		}
		return image;
	}
}
