package com.privivio.sitaware.framework.utilityjse.util;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javafx.scene.image.Image;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for loading icons.
 */
public class FXImageResourceReader {

    private static final Logger logger = LoggerFactory.getLogger(FXImageResourceReader.class);

    /**
     * Every name is resolved under this prefix on the class loader.
     */
    private static final String baseName = "resources/images/";
    private static final String missingImage = "redx_icon.png";

    private ClassLoader classLoader;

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
    public FXImageResourceReader(ClassLoader classLoader) {
        // A class loader is required because every non-fallback lookup goes through it.
        ArgumentValidation.assertNotNull("classLoader", classLoader);
        this.classLoader = classLoader;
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
        // With no default, a missing image resolves to the red X fallback.
        return getImage(name, null);
    }

    /**
     * Convenience method for static usage.
     *
     * @param cl the class loader to get resource from
     * @param name the name of the icon to load
     * @return the image involved
     */
    public static Image getImage(ClassLoader cl, String name) {
        return getImage(name, null, cl);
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
    public Image getImage(String name, Image defaultValue) {
        Image image = null;
        // A name maps to null only when the image, the default and the fallback all failed to
        // load. Such names then return null without another attempt.
        if (imageCache.containsKey(name)) {
            Reference<Image> ref = imageCache.get(name);

            if(ref == null) {
                return null;
            }

            // A soft reference may be cleared under memory pressure. A cleared reference gives
            // null here, and the image is loaded again below.
            image = ref.get();
        }

        // if image is null then create it
        if (image == null || !imageCache.containsKey(name)) {
            // Whatever is returned, whether the loaded image, the default or the fallback, is
            // cached under this name. Later calls then get it whatever defaultValue they pass.
            image = getImage(name, defaultValue, classLoader);

            if (image != null) {
                imageCache.put(name, new SoftReference<>(image));
            } else {
                imageCache.put(name, null);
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
        // Package-private instance hook around the static loader that uses this reader's class
        // loader.
        return doGetImage(name, classLoader);
    }

    private static Image doGetImage(String name, ClassLoader classLoader) {
        // For icon.png in locale en_US, this tries resources/images/icon_en_US.png, then
        // icon_en.png, then icon.png. The first one that loads is used.
        name = baseName + name;
        // check if we have an image based on Java locale
        Image icon = FXImageResourceReader.getImage(classLoader.getResource(makeLocaleFileName(name, Locale.getDefault().toString())));

        // check for an image with language only if Java locale was not found
        if (icon == null) {
            icon = FXImageResourceReader.getImage(classLoader.getResource(makeLocaleFileName(name, Locale.getDefault().getLanguage())));

            // check for an image without locale/language if no image with specific locale/language was found
            if (icon == null) {
                icon = FXImageResourceReader.getImage(classLoader.getResource(name));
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
    private static Image getImage(String name, Image defaultValue, ClassLoader classLoader) {
        Image image = doGetImage(name, classLoader);

        // if we're still missing an image use default as fallback
        if (image == null) {
            if (defaultValue != null) {
                logger.warn("Could not load image: " + name + " Using default: " + defaultValue.toString());
                image = defaultValue;
            } else {
                // The red X is looked up through this class's own class loader, not through the
                // loader passed in.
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
        // Resolved with the same locale fallback as any other name, and not cached.
        return doGetImage(missingImage, FXImageResourceReader.class.getClassLoader());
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
     * Create an image from the provided {@link URL}.
     *
     * @param url the image resource url, can be null. In that case a null value will be returned.
     * @return image loaded from the resource or null if the resource can't be loaded as an image.
     */
    private static Image getImage(URL url) {
        Image image;
        try {
            // Any exception from the constructor becomes null, which makes doGetImage try the
            // next, less specific name.
            image = new Image(String.valueOf(url));
        } catch (Exception e) {
            // resources that cannot be loaded are reported as null
            image = null;
        }
        return image;
    }

}
