package com.privivio.sitaware.framework.utility.util;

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
 * Utility class for resource location.
 * 
 */
@Deprecated
class ImageResourceReader {

    /** Logger. */
    private static final Logger logger = LoggerFactory.getLogger(ImageResourceReader.class);
    
    /** Base name for resource loading. */
    private static final String baseName = "resources/images/";

    /**  A fallback missing image name. */
    private static final String missingImage = "redx_icon.png";
    
    /**  A fallback missing image name. */
    private static final String missingImageIcon = "redx_icon.png";
    
    /** The class loader used to load images. */
    private ClassLoader classLoader;
    
    // Cache of loaded image icons by name; a null value marks a failed load.
    private Map<String, SoftReference<ImageIcon>> iconCache = Collections.synchronizedMap(new HashMap<>());
    
    // Cache of loaded images by name; a null value marks a failed load.
    private Map<String, SoftReference<Image>> imageCache = Collections.synchronizedMap(new HashMap<>());

    /**
     * Create an image resource reader with the specified class loader used to load images.
     * @param classLoader the class loader to use when loading images.
     */
    public ImageResourceReader(ClassLoader classLoader) {
        // A null class loader is rejected here because every instance lookup uses it.
        ArgumentValidation.assertNotNull("classLoader", classLoader);
        this.classLoader = classLoader;
    }

    /**
     * <p>Get an ImageIcon packaged with this module in the images folder.</p>
     *
     * <p>This method will search in the following folders for an image:</p>
     *
     * <p>The default language of the system (for example: da_DK): q/resources/images/imagename_da_DK.png</p>
     * <p>The first two letters of the default language of the system (for example: da):
     *      q/resources/images/imagename_da.png</p>
     * <p>No language: q/resources/images/imagename.png</p>
     *
     * <p>Note: Some images are only available in one language!</p>
     *
     * @param name of image in any of the folders described above - don't include extensions
     * @return ImageIcon or null if unable to load
     */
    public ImageIcon getImageIcon(String name) {
        // The cast picks the (String, ImageIcon) overload. A null default means the fallback icon
        // is used when the image is not found.
        return getImageIcon(name, (ImageIcon) null);
    }


    /**
     * <p>Get an ImageIcon packaged with this module in the images folder.</p>
     *
     * <p>This method will search in the following folders for an image:</p>
     *
     * <p>The default language of the system (for example: da_DK): q/resources/images/imagename_da_DK.png</p>
     * <p>The first two letters of the default language of the system (for example: da):
     *      q/resources/images/imagename_da.png</p>
     * <p>No language: q/resources/images/imagename.png</p>
     *
     * <p>Note: Some images are only available in one language!</p>
     *
     * @param cl ClassLoader
     * @param name of image in any of the folders described above - don't include extensions
     * @return ImageIcon or null if unable to load
     */
    public static ImageIcon getImageIcon(ClassLoader cl, String name) {
        // This static form bypasses the instance caches, so every call loads the icon again.
        return getImageIcon(name, (ImageIcon) null, cl);
    }

    /**
     * <p>Get an Image packaged with this module in the images folder.</p>
     *
     * <p>This method will search in the following folders for an image:</p>
     *
     * <p>The default language of the system (for example: da_DK): q/resources/images/imagename_da_DK.png</p>
     * <p>The first two letters of the default language of the system (for example: da):
     *      q/resources/images/imagename_da.png</p>
     * <p>No language: q/resources/images/imagename.png</p>
     *
     * <p>Note: Some images are only available in one language!</p>
     *
     * @param name of image in any of the folders described above - don't include extensions
     * @return Image or null if unable to load
     */
    public Image getImage(String name) {
        // The cast picks the (String, Image) overload.
        return getImage(name, (Image) null);
    }

    /**
     * <p>Get an Image packaged with this module in the images folder.</p>
     *
     * <p>This method will search in the following folders for an image:</p>
     *
     * <p>The default language of the system (for example: da_DK): q/resources/images/imagename_da_DK.png</p>
     * <p>The first two letters of the default language of the system (for example: da):
     *      q/resources/images/imagename_da.png</p>
     * <p>No language: q/resources/images/imagename.png</p>
     *
     * <p>Note: Some images are only available in one language!</p>
     *
     * @param cl ClassLoader
     * @param name of image in any of the folders described above - don't include extensions
     * @return Image or null if unable to load
     */
    public static Image getImage(ClassLoader cl, String name) {
        // This static form bypasses the instance caches, so every call loads the image again.
        return getImage(name, (Image) null, cl);
    }

    /**
     * <p>Get an ImageIcon packaged with this module in the images folder.</p>
     *
     * <p>This method will search in the following folders for an image:</p>
     *
     * <p>The default language of the system (for example: da_DK): q/resources/images/imagename_da_DK.png</p>
     * <p>The first two letters of the default language of the system (for example: da):
     *      q/resources/images/imagename_da.png</p>
     * <p>No language: q/resources/images/imagename.png</p>
     *
     * <p>Note: Some images are only available in one language!</p>
     *
     * @param name of image in any of the folders described above - don't include extensions
     * @param defaultValue Default value to return if the image is not found
     * @return ImageIcon or null if unable to load
     */
    public ImageIcon getImageIcon(String name, ImageIcon defaultValue) {
        ImageIcon icon = null;
        
        // Check cache first.
        if(iconCache.containsKey(name)) {
            // containsKey is needed because get returns null both for an absent key and for a
            // recorded failure.
            Reference<ImageIcon> ref = iconCache.get(name);

            // If the ref is null we know earlier requests failed so we return the default or fallback
            if(ref == null) {
                // A recorded failure returns the defaultValue passed on this call, or the fallback icon.
                return defaultValue != null ? defaultValue : getFallbackImageIcon();
            }
            
            // The soft reference can be cleared under memory pressure. This then yields null and
            // forces a reload below.
            icon = ref.get();
        }
        
        // Load the icon if it isn't cached or its reference was cleared
        if(icon == null || !iconCache.containsKey(name)) {
            // Only an icon actually loaded for name is cached, so the defaultValue or fallback
            // icon of one call is not returned to later calls for name.
            icon = doGetImageIcon(name, classLoader);
            
            if(icon != null) {
                iconCache.put(name, new SoftReference<>(icon));
            }   
            else {
                // Storing null lets later calls return at the containsKey check without searching
                // the resources again.
                iconCache.put(name, null);
                logger.warn("Could not load image icon: " + name);
                icon = defaultValue != null ? defaultValue : getFallbackImageIcon();
            }
        }
        
        return icon;
    }

    /**
     * Attempt to load the named image icon from the using the instance's classLoader. Assume no default value is defined.
     * @param name the name of the image icon to load
     * @return an ImageIcon instance or null if the image couldn't be loaded.
     */
    ImageIcon doGetImageIcon(String name) {
        // This never substitutes a default or fallback and never touches the cache.
        return doGetImageIcon(name, classLoader);
    }    
    
    /**
     * Attempt to load the named image icon from the resources using the specified classLoader.
     * @param name               the name of the image icon to load
     * @param classLoader        the class loader to use when loading the image icon
     * @return an ImageIcon instance or null if the image couldn't be loaded.
     */    
    private static ImageIcon doGetImageIcon(String name, ClassLoader classLoader) {
        // Lookup order example: name "map.png" with default locale da_DK tries
        // resources/images/map_da_DK.png, then map_da.png, then map.png.
        name = baseName + name;

        // Try getting with localisation
        ImageIcon imageIcon = getImageIcon(classLoader.getResource(makeLocaleFileName(name, Locale.getDefault().toString())));
        
        // Try getting with language
        if(imageIcon == null) {
            // This tries the language alone, e.g. "da", without the country.
            imageIcon = getImageIcon(classLoader.getResource(makeLocaleFileName(name, Locale.getDefault().getLanguage())));
            
            // Try getting default
            if(imageIcon == null) {
                // This is the last attempt, using the unlocalized path.
                imageIcon = getImageIcon(classLoader.getResource(name));
            }
        }
        
        return imageIcon;
    }
    
    /**
     * Load the named image icon using the strategy:
     * <ul>
     * <li>First try using the classLoader passed.</li> 
     * <li>If not found and if a default value is defined, return the default value.</li>
     * <li>If no default value is defined use the fall back method to find the fall back image icon</li>
     * <li>If that also fails return null.</li>
     * </ul>
     * @param name               the name of the image icon to load
     * @param defaultValue       the default value to return if the image isn't found
     * @param classLoader        the class loader to use when loading the image icon
     * @return an ImageIcon instance or null if the image couldn't be loaded.
     */
    private static ImageIcon getImageIcon(String name, ImageIcon defaultValue, ClassLoader classLoader) {
        // Order of attempts: the resource, then defaultValue, then the fallback icon, then null.
        ImageIcon imageIcon = doGetImageIcon(name, classLoader);       

        if (imageIcon == null) {
            // The image could not be loaded
            if (defaultValue != null) {
                // Image was not found but a default value was defined. 
                logger.warn("Could not load image icon: " + name + " Using default: " + defaultValue.toString());
                imageIcon = defaultValue;
            }
            else {
                // If error icon is not defined get fall back icon
                logger.warn("Could not load image icon: " + name + " Using fallback");
                // The fallback is looked up with this class's own class loader, not the caller's,
                // and goes through the same locale search.
                imageIcon = getFallbackImageIcon();
                
                // log error if not found
                if(imageIcon == null) {
                    logger.error("Could not load image icon using fallback: " + baseName + missingImageIcon);
                }
            }
        }
        
        return imageIcon;
    }
    
    /**
     * Attempt to load a fall back image icon.
     * @return an ImageIcon instance or null if the fall back image cannot be found.
     */
    static ImageIcon getFallbackImageIcon() {
        // The fallback uses the same localized lookup order as any other icon.
        return doGetImageIcon(missingImageIcon, ImageResourceReader.class.getClassLoader());
    }

    /**
     * <p>Get an Image packaged with this module in the images folder.</p>
     *
     * <p>This method will search in the following folders for an image:</p>
     *
     * <p>The default language of the system (for example: da_DK): q/resources/images/imagename_da_DK.png</p>
     * <p>The first two letters of the default language of the system (for example: da):
     *      q/resources/images/imagename_da.png</p>
     * <p>No language: q/resources/images/imagename.png</p>
     *
     * <p>Note: Some images are only available in one language!</p>
     *
     * @param name of image in any of the folders described above - don't include extensions
     * @param defaultValue Default value to return if the image is not found
     * @return Image or null if unable to load
     */
    public Image getImage(String name, Image defaultValue) {
        // Follows the same caching rules as getImageIcon(String, ImageIcon), using imageCache.
        Image image = null;
        
        // Check cache first.
        if(imageCache.containsKey(name)) {
            Reference<Image> ref = imageCache.get(name);

            // If the ref is null we know earlier requests failed so we return the default or fallback
            if(ref == null) {
                return defaultValue != null ? defaultValue : getFallbackImage();
            }
            
            image = ref.get();
        }
        
        // Load the image if it isn't cached or its reference was cleared
        if(image == null || !imageCache.containsKey(name)) {
            // As with icons, only an image actually loaded for name is cached.
            image = doGetImage(name, classLoader);
            
            if(image != null) {
                imageCache.put(name, new SoftReference<>(image));
            }   
            else {
                imageCache.put(name, null);
                logger.warn("Could not load image: " + name);
                image = defaultValue != null ? defaultValue : getFallbackImage();
            }
        }
        
        return image;
    }

    /**
     * Attempt to load the named image from the using the instance's classLoader. Assume no default value is defined.
     * @param name the name of the image to load
     * @return an Image instance or null if the image couldn't be loaded.
     */
    Image doGetImage(String name) {
        // This never substitutes a default or fallback and never touches the cache.
        return doGetImage(name, classLoader);
    } 
    
    /**
     * Attempt to load the named image from the resources using the specified classLoader.
     * @param name               the name of the image to load
     * @param classLoader        the class loader to use when loading the image
     * @return an Image instance or null if the image couldn't be loaded.
     */  
    private static Image doGetImage(String name, ClassLoader classLoader) {
        // The lookup order matches doGetImageIcon: locale, then language, then the plain path.
        name = baseName + name;

        // Try getting with localisation
        Image image = getImage(classLoader.getResource(makeLocaleFileName(name, Locale.getDefault().toString())));
        
        // Try getting with language
        if(image == null) {
            image = getImage(classLoader.getResource(makeLocaleFileName(name, Locale.getDefault().getLanguage())));
            
            // Try getting default
            if(image == null) {
                image = getImage(classLoader.getResource(name));
            }
        }
        
        return image;
    }

    /**
     * Load the named image using the strategy:
     * <ul>
     * <li>First try using the classLoader passed.</li> 
     * <li>If not found and if a default value is defined, return the default value.</li>
     * <li>If no default value is defined use the fall back method to find the fall back image</li>
     * <li>If that also fails return null.</li>
     * </ul>
     * @param name               the name of the image to load
     * @param defaultValue       the default value to return if the image isn't found
     * @param classLoader        the class loader to use when loading the image
     * @return an Image instance or null if the image couldn't be loaded.
     */
    private static Image getImage(String name, Image defaultValue, ClassLoader classLoader) {
        // Order of attempts: the resource, then defaultValue, then the fallback image, then null.
        Image image = doGetImage(name, classLoader);

        if (image == null) {
            // The image could not be loaded
            if (defaultValue != null) {
                // Image was not found but a default value was defined. 
                logger.warn("Could not load image: " + name + " Using default: " + defaultValue.toString());
                image = defaultValue;
            }
            else {
                // If error icon is not defined get fall back icon
                image = getFallbackImage();
                
                // log warning if not found
                if (image != null) {
                    // Unlike the icon path, a missing fallback image is logged at warn level
                    // rather than error.
                    logger.warn("Could not load image: " + name + " Using fallback");
                }
                else {
                    logger.warn("Could not load image using fallback: " + baseName + missingImage);
                }
            }
        }
        
        return image;
    }
    
    /**
     * Attempt to load a fall back image.
     * @return an Image instance or null if the fall back image cannot be found.
     */
    static Image getFallbackImage() {
        // The fallback is loaded with this class's own class loader.
        return doGetImage(missingImage, ImageResourceReader.class.getClassLoader());
    } 
    
    /**
     * Helper function which changes the path to the filename according to the specified locale information.
     *
     * @param path the name of the file as specified within the module's data path
     * @param localeString the localeString, usually formatted like language_country, e.g. en_US.
     *
     * @return the basename of the file in the format basename_localeString.ext as long as it has an extension. For example, if the path is /path/to/filename.ext and the localeString is en_US then the result
     * will be /path/to/filename_en_US.ext.
     */
    private static String makeLocaleFileName(String path, String localeString) {

        // lastIndexOf splits at the final dot. For example, resources/images/redx_icon.png with
        // "en_US" becomes resources/images/redx_icon_en_US.png.
        int dotPosition = path.lastIndexOf(".");
        String result;
        if (dotPosition != -1) {
            result = path.substring(0, dotPosition) + "_" + localeString + path.substring(dotPosition);
        } else {
            // With no dot, the suffix is simply appended.
            result = path + "_" + localeString;
        }
        return result;
    }
    
    /**
     * Get ImageIcon
     * @param url The url of the image
     * @return the image icon if URL is accessible otherwise it returns null
     */
    private static ImageIcon getImageIcon(URL url) {
        ImageIcon imageIcon = null;

        try {
            // An exception from construction or an image that can't be decoded becomes null, so
            // the caller moves on to the next candidate path.
            imageIcon = new ImageIcon(url);
            if (imageIcon.getImageLoadStatus() != MediaTracker.COMPLETE) {
                imageIcon = null;
            }
        } catch (Exception ignored) {
            imageIcon = null;
        }
        
        return imageIcon;
    }
    
    /**
     * Get Image
     * @param url The url of the image
     * @return the image if URL is accessible otherwise it returns null
     */
    private static Image getImage(URL url) {
        Image image = null;

        try {
            // ImageIO.read rejects a null URL, as given for a missing resource, with
            // IllegalArgumentException. It returns null for an unrecognised format. Both cases end
            // up as null here.
            image = ImageIO.read(url);
        } catch (Exception ignored) {
            image = null;
        }
        
        return image;
    }
}
