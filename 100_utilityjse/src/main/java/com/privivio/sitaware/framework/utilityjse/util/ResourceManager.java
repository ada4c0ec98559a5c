package com.privivio.sitaware.framework.utilityjse.util;

import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extension of the StringResourceManager class, which adds ability
 * to handle images through the {@link ImageResourceReader} class and
 * UI properties such as colors and font styles.
 */
public class ResourceManager extends StringResourceManager {

    /**
     * Every key gets this extension in getImageIcon and getImage, so "flag.png" is looked up as
     * "flag.png.png" there. getFXImage adds it only when it is missing.
     */
    private static final String IMG_EXT = ".png";
    /**
     * Together with UI_BUNDLE_NAME this gives the probe path "resources/UI.properties". The reader
     * itself is opened by the base name "UI" alone.
     */
    private static final String BASE_NAME = "resources/"; 
    private static final String UI_BUNDLE_NAME = "UI";
    
    private static final Logger logger = LoggerFactory.getLogger(ResourceManager.class);
    
    /**
     * Each list is searched from the front and the first hit wins, so insertion order is the
     * precedence order.
     */
    List<ImageResourceReader> imageReaders = new ArrayList<>();
    List<FXImageResourceReader> fxImageReaders = new ArrayList<>();
    List<ResourceBundleReader> uiReaders = new ArrayList<>();
    /**
     * Weak-keyed caches: an entry can be dropped once its key string is no longer referenced
     * elsewhere, and the next call then reloads it through the readers.
     */
    Map<String, ImageIcon> imageIconCache = new WeakHashMap<>();
    Map<String, Image> imageCache = new WeakHashMap<>();
    Map<String, javafx.scene.image.Image> fxImageCache = new WeakHashMap<>();

    /**
     * Create a <code>ResourceManager</code> from a list of class loaders.
     * 
     * @param classloaders  list of classloaders whose resources should be used
     */
    public ResourceManager(ClassLoader... classloaders) {
        super(classloaders);
        // This check runs only after super(...) has already received the array.
        ArgumentValidation.assertNotNull("classLoaders", classloaders);
        // Each loader always gets an image reader and an FX image reader. A UI reader is added
        // only if that loader has the UI bundle.
        for(ClassLoader cl : classloaders) {
            loadResourceReaders(cl);
        }
    }
    
    /**
     * Create a <code>ResourceManager</code> from a list of classes.
     * 
     * @param classes  list of classes whose resources should be used
     */
    public ResourceManager(Class... classes) {
        super(classes);
        ArgumentValidation.assertNotNull("classes", classes);
        for(Class c : classes) {
            loadResourceReaders(c.getClassLoader());
        }
    }

    /**
     * Creates a <code>ResourceManager</code> with locales to use and classes to use resources from.
     * @param locales the list of locales to use in order
     * @param classes the list of classes whose resources should be used
     */
    public ResourceManager(List<Locale> locales, Class... classes) {
        super(locales, classes);
        ArgumentValidation.assertNotNull("classes", classes);
        for(Class c : classes) {
            loadResourceReaders(c.getClassLoader());
        }
    }

    /**
     * Create a <code>ResourceManager</code> from a pre-loaded resources instance.
     * 
     * @param parentRM parent resource manager to load the base of the manager from
     * @param classes arbitrary number of classes whose resources should be used by the resource manager
     */
    protected ResourceManager(ResourceManager parentRM, Class... classes) {
        super(parentRM, classes);
        // Resulting precedence is this class's loader, then the given classes in order, then the
        // parent's readers.
        loadResourceReaders(getClass().getClassLoader());
        
        // Readers of this class and the given classes take precedence over those of the parent resource manager
        
        for(Class c : classes) {
            loadResourceReaders(c.getClassLoader());
        }
        
        // Parent readers are appended last, so they only answer what the local readers miss.
        // Caches are not copied, so this manager starts with empty caches.
        imageReaders.addAll(parentRM.imageReaders);
        fxImageReaders.addAll(parentRM.fxImageReaders);
        uiReaders.addAll(parentRM.uiReaders);
    }
    
    /**
     * Gets the color property from the passed in resources properties with the passed in name.
     *
     * @param property Property name
     * @param defaultValue Default value to use, if resources or property was not found
     * @return Color
     */
    public Color getColor(String property, Color defaultValue) {
        // Only ColorResourceBundleReaders that hold the key are asked. A reader that has the key
        // but yields null is passed over and the search continues.
        Color color = null;
        for (ResourceBundleReader r : uiReaders) {
            if (!(r instanceof ColorResourceBundleReader) || !hasProperty(r, property)) {
                continue;
            }

            color = ((ColorResourceBundleReader) r).getColor(property, null);
            if (color != null) {
                break;
            }
        }

        if (color == null) {
            color = defaultValue;
            logger.warn("Color " + property + " was not found in property file. Using default value.");
        }

        return color;
    }    
    
    /**
     * Gets the color property from the passed in resources properties with the passed in name.
     *
     * @param property Property name
     * @param defaultValue Default value to use, if resources or property was not found
     * @return Color
     */
    public Color getColor(String property, int defaultValue) {
        Color color = null;
        for (ResourceBundleReader r : uiReaders) {
            if (!(r instanceof ColorResourceBundleReader) || !hasProperty(r, property)) {
                continue;
            }

            color = ((ColorResourceBundleReader) r).getColor(property, null);
            if (color != null) {
                break;
            }
        }

        if (color == null) {
            // The int is taken as packed RGB and the colour is opaque, e.g. 0xFF0000 gives red.
            color = new Color(defaultValue);
            logger.warn("Color " + property + " was not found in property file. Using default value.");
        }

        return color;
    }

    /**
     * Gets the font style property from the resources properties with the passed in name, otherwise falls back to passed
     * in default value. If style is defined, it checks for if it is "plain" or "bold"
     * otherwise it fall back to passed in default value.
     * 
     * @param property Property name
     * @param defaultValue Default value to use, if resources or property was not found. For valid values see
     *        <code>java.awt.Font.PLAIN</code> and <code>java.awt.Font.BOLD</code>
     * 
     * @return Font style value for the property or if it was not found it uses default value.
     */
    public int getFontStyle(String property, int defaultValue) {
        // The search stops at the first colour reader holding the key. If that value is neither
        // "plain" nor "bold" (case-insensitive, e.g. "italic"), defaultValue is kept and nothing
        // is logged.
        int fontStyle = defaultValue;
        for (ResourceBundleReader r : uiReaders) {
            if (!(r instanceof ColorResourceBundleReader) || !hasProperty(r, property)) {
                continue;
            }

            String style = r.getString(property, "plain");

            if ("plain".equalsIgnoreCase(style)) {
                fontStyle = Font.PLAIN;
            } else if ("bold".equalsIgnoreCase(style)) {
                fontStyle = Font.BOLD;
            }
            break;
        }
        return fontStyle;
    }

    /**
     * Only the first reader that holds the key is asked; later readers are never consulted for
     * this property.
     */
    public int getInt(String property, int defaultValue) {
        int intValue = defaultValue;
        for (ResourceBundleReader r : uiReaders) {
            if (!hasProperty(r, property)) {
                continue;
            }

            intValue = r.getInt(property, defaultValue);
            break;
        }
        return intValue;
    }

    /**
     * Exact, case-sensitive linear scan over all keys. A null property throws NullPointerException
     * as soon as one key is compared.
     */
    private boolean hasProperty(ResourceBundleReader r, String property) {
        for (Iterator<String> i = r.keySet().iterator(); i.hasNext();) {
            String p = i.next();
            if (property.equals(p)) {
                 return true;
            }
        }
        return false;
    }    

    private void loadResourceReaders(ClassLoader cl) {
        imageReaders.add(new ImageResourceReader(cl));
        fxImageReaders.add(new FXImageResourceReader(cl));
        // a UI reader is only added when the class loader provides the UI bundle
        String resourceName = BASE_NAME + UI_BUNDLE_NAME + ".properties";
        // Probed with getResource, so the bundle must be visible through this exact loader.
        if(resourceExists(cl, resourceName)) {
            uiReaders.add(new ColorResourceBundleReader(cl, UI_BUNDLE_NAME));
        }
    }

    private boolean resourceExists(ClassLoader classLoader, String resourceName) {
        URL url = classLoader.getResource(resourceName);
        return url != null;
    }

    /**
     * Gets the image icon. The resource name is translated into a png file name.
     * <br>
     * For more information on how the resource name is translated into
     * a valid png file name, see
     * {@link ImageResourceReader#doGetImageIcon(java.lang.String)}.
     * @param key the key of the <code>ImageIcon</code> to get
     * @return an <code>ImageIcon</code>, the fallback icon if not found
     */
    public ImageIcon getImageIcon(String key) {
        // Cached under the caller's key, not the extended file name.
        if (imageIconCache.containsKey(key)) {
            return imageIconCache.get(key);
        }
        
        String adjustedKey = key + IMG_EXT;
        for(ImageResourceReader reader : imageReaders) {
            ImageIcon imageIcon = reader.doGetImageIcon(adjustedKey);
            if(imageIcon != null) {
                imageIconCache.put(key, imageIcon);
                return imageIcon;
            }
        }
        logger.warn("Could not load image icon: " + adjustedKey + " Using fallback");
        // The fallback is not cached, so a missing key searches every reader again on each call.
        return ImageResourceReader.getFallbackImageIcon();
    }
    
    /**
     * Gets the image. The resource name is translated into a png file name.
     * <br>
     * For more information on how the resource file name is translated into
     * a valid png file name, see
     * {@link ImageResourceReader#doGetImage(java.lang.String)}.
     * @param key the key of the <code>Image</code> to get
     * @return an <code>Image</code>, the fallback image if not found
     */
    public Image getImage(String key) {
        if (imageCache.containsKey(key)) {
            return imageCache.get(key);
        }
        String adjustedKey = key + IMG_EXT;
        for(ImageResourceReader reader : imageReaders) {
            Image image = reader.doGetImage(adjustedKey);
            if(image != null) {
                imageCache.put(key, image);
                return image;
            }
        }
        logger.warn("Could not load image: " + adjustedKey + " Using fallback");
        return ImageResourceReader.getFallbackImage();
    }

    /**
     * Gets the JavaFX image. The png extension is appended to the key unless it is already present.
     * <br>
     * For more information on how the resource file name is translated into
     * a valid png file name, see
     * {@link FXImageResourceReader#doGetImage(java.lang.String)}.
     * @param key the key of the <code>Image</code> to get
     * @return an <code>Image</code>, the fallback image if not found
     */
    public javafx.scene.image.Image getFXImage(String key) {
        // Cached under the raw key, so "flag" and "flag.png" get separate entries even though both
        // load "flag.png".
        if (fxImageCache.containsKey(key)) {
            return fxImageCache.get(key);
        }
        String adjustedKey = adjustKey(key);
        for(FXImageResourceReader reader : fxImageReaders) {
            javafx.scene.image.Image image = reader.doGetImage(adjustedKey);
            if(image != null) {
                fxImageCache.put(key, image);
                return image;
            }
        }
        logger.warn("Could not load image: " + adjustedKey + " Using fallback");
        return FXImageResourceReader.getFallbackImage();
    }

    /**
     * Case-sensitive check: "flag.PNG" becomes "flag.PNG.png".
     */
    private String adjustKey(String key) {
        if (key.endsWith(IMG_EXT)){
            return key;
        }
        return key + IMG_EXT;
    }

}
