package com.privivio.sitaware.bm.symbolsresources.internal;

import com.privivio.sitaware.framework.utilityjse.util.ImageResourceReader;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Responsible for loading images from resources and maintaining a cache.
 */
public class ImageReader {
    /**
     * Wildcard character in symbol codes, and the dash used as its substitute in file names.
     */
    public static final String SYMBOL_CODE_ALL_CHARACTER = "*";
    public static final String FILE_SYMBOL_CODE_ALL_CHARACTER = "-";

    private static final ImageResourceReader imageResourceReader = new ImageResourceReader(ImageReader.class.getClassLoader());
    private static ImageReader self = null;
    /**
     * Keyed by file name including ".png". The fallback image is cached too, so a missing image is
     * not looked up again.
     */
    private static final Map<String, Image> imagesCache = Collections.synchronizedMap(new HashMap<>());

    /**
     * Image to return if an image cannot be found.
     */
    private static final BufferedImage DEFAULT_FALLBACK_IMAGE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

    private ImageReader() {
        // Is only ever accessed from self
    }

    /**
     * Get a symbol image based on a symbol code and subtype symbol code. If not in the cache, it is read from resources and added to the cache.
     *
     * @param sidc                the combatant and symbol codes.
     * @param subtypeSymbolCode   the subtype symbol code.
     * @return an image for the symbol code and subtype symbol code.
     */
    public Image getSymbolImage(String sidc, String subtypeSymbolCode) {
        // Two threads that miss the cache at the same time both load the file, and either result
        // is kept.
        String fileName = getFileNameBySymbolCodes(sidc, subtypeSymbolCode) + ".png";
        Image image = imagesCache.get(fileName);
        if (image == null) {
            image = imageResourceReader.getImage(fileName, DEFAULT_FALLBACK_IMAGE);
            imagesCache.put(fileName, image);
        }
        return image;
    }

    /**
     * Returns a file name based on symbol codes, with wildcards replaced by dashes.
     *
     * @param sidc                the symbol code.
     * @param subtypeSymbolCode   the subtype symbol code.
     * @return the file name.
     */
    private String getFileNameBySymbolCodes(String sidc, String subtypeSymbolCode) {
        sidc = SymbolCodeHelper.normalize(sidc);
        sidc = sidc.replace(SYMBOL_CODE_ALL_CHARACTER, FILE_SYMBOL_CODE_ALL_CHARACTER);
        // Example: "S*G*" with subtype "X" becomes "S-G-@X", and then "S-G-@X.png". An empty
        // subtype adds nothing. subtypeSymbolCode must not be null.
        return sidc + (subtypeSymbolCode.equals("") ? "" : "@" + subtypeSymbolCode);
    }

    /**
     * Get an instance of the image reader.
     *
     * @return the image reader instance.
     */
    public static ImageReader getInstance() {
        if (self == null) {
            self = new ImageReader();
        }

        return self;
    }
}
