/*
 * Loads custom symbol definitions from XML descriptor files in the storage's HOME_ETC area and
 * serves their images by symbol code and subtype. All loading happens once, in the constructor:
 * every file in the configuration directory is unmarshalled, then each descriptor's image is read
 * from the images directory. Only descriptors whose image actually loads are kept, both in a
 * lookup map used by isSymbolSupported and getSymbolImageIcon and in a list returned by
 * getCustomSymbols. Lookups never touch storage again, so configuration changes take effect only
 * when a new instance is built.
 */
package com.privivio.sitaware.bm.customsymbology.service.internal;

import com.privivio.sitaware.bm.customsymbology.CustomSymbolDescriptor;
import com.privivio.sitaware.bm.customsymbology.CustomSymbolDescriptorList;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbol;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbology;
import com.privivio.sitaware.commons.gis.symbology.CustomUnitSymbology;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomUnitSymbologyServiceImpl implements CustomUnitSymbology, CustomSymbology {

    private static final Logger logger = LoggerFactory.getLogger(CustomUnitSymbologyServiceImpl.class);
    private static final String CUSTOM_SYMBOLOGY_CONFIG_DIR = "CustomSymbology";
    private static final String CUSTOM_SYMBOLOGY_IMAGE_DIR = "images";
    /**
     * Holds only entries whose image loaded, so a null lookup result means the symbol is
     * unsupported.
     */
    private Map<SymbolKey, Image> imageCache = new HashMap<>();
    private PersistenceStorage storage;
    /**
     * Filled alongside imageCache, but as a list: a repeated code and subtype adds a second entry
     * here, while the cache keeps only the later image.
     */
    private Collection<CustomSymbol> customSymbolsList = new ArrayList<>();

    public CustomUnitSymbologyServiceImpl(PersistenceStorage storage) {
        this.storage = storage;
        // A descriptor without symbolCode is skipped with a warning.
        initializeImageCache();
    }

    @Override
    public boolean isSymbolSupported(String symbolCode, String subtypeSymbolCode) {
        // SymbolKey throws a RuntimeException on a null symbolCode, so callers must pass one; a
        // null subtype matches an entry configured with an empty or absent subtype.
        SymbolKey key = new SymbolKey(symbolCode, subtypeSymbolCode);
        return imageCache.get(key) != null;
    }

    @Override
    public Image getSymbolImageIcon(String symbolCode, String subtypeSymbolCode) {
        SymbolKey key = new SymbolKey(symbolCode, subtypeSymbolCode);
        return imageCache.get(key);
    }

    private void initializeImageCache() {
        List<CustomSymbolDescriptorList> customSymbols = unmarshalConfiguration();
        for (CustomSymbolDescriptorList symbolsList : customSymbols) {
            for (CustomSymbolDescriptor symbol : symbolsList.getCustomSymbolDescriptor()) {
                // A descriptor without symbolCode is skipped before its image is loaded.
                if (symbol.getSymbolCode() == null) {
                    logger.warn("Custom symbology descriptor should specify symbol code.");
                    continue;
                }
                SymbolKey key = new SymbolKey(symbol.getSymbolCode(), symbol.getSubtypeSymbolCode());
                // Yields null for a missing file name, a null stream, a read error, or an image
                // ImageIO cannot decode; in each case the descriptor is dropped.
                Image icon = createImage(symbol.getImageFile());
                if (icon != null) {
                    customSymbolsList.add(new CustomSymbolImpl(symbol.getSymbolCode(), symbol.getSubtypeSymbolCode(),
                                                               symbol.getSymbolName(), icon));
                    imageCache.put(key, icon);
                }
            }
        }
    }

    /* Unmarshals the custom symbol configuration. */
    private List<CustomSymbolDescriptorList> unmarshalConfiguration() {
        List<CustomSymbolDescriptorList> symbolsList = new ArrayList<>();
        // Every file listed in the configuration directory is treated as a descriptor list, in the
        // order returned; on duplicate keys a later file's image wins.
        String[] files = storage.getListOfFiles(DataType.HOME_ETC, CUSTOM_SYMBOLOGY_CONFIG_DIR);
        for (String file : files) {
            InputStream stream = null;
            try {
                stream = storage.createInputStream(DataType.HOME_ETC, CUSTOM_SYMBOLOGY_CONFIG_DIR, file);
                JAXBContext ctx = JaxbUtilities.getJaxbContext(CustomSymbolDescriptorList.class);
                Unmarshaller um = ctx.createUnmarshaller();
                // A null stream skips the file without any log entry.
                if (stream != null) {
                    CustomSymbolDescriptorList symbolList = (CustomSymbolDescriptorList) um.unmarshal(stream);
                    symbolsList.add(symbolList);
                }
            } catch (IOException e) {
                logger.error("Could not read file " + file + " in " + CUSTOM_SYMBOLOGY_CONFIG_DIR, e);
            } catch (JAXBException e) {
                logger.error("Could not read file " + file + " in " + CUSTOM_SYMBOLOGY_CONFIG_DIR, e);
            } finally {
                // Runs on success and on both error paths, so each file's stream is closed before
                // the next one is opened.
                closeInputStream(stream);
            }
        }
        return symbolsList;
    }

    /* Creates image icon from configuration image file. */
    private Image createImage(String file) {
        if (file == null) {
            logger.warn("Custom symbology descriptor should specify image file name.");
            return null;
        }

        Image image = null;
        InputStream stream = null;
        try {
            // Image file names are resolved against the images directory, not the configuration
            // directory.
            stream = storage.createInputStream(DataType.HOME_ETC, CUSTOM_SYMBOLOGY_IMAGE_DIR, file);
            if (stream != null) {
                image = ImageIO.read(stream);
            }
        } catch (IOException e) {
            logger.error("Could not read file " + file + " in " + CUSTOM_SYMBOLOGY_IMAGE_DIR, e);
        } finally {
            closeInputStream(stream);
        }

        return image;
    }

    /**
     * Close failures are logged and swallowed so cleanup never replaces the result or exception of
     * the read.
     */
    private void closeInputStream(InputStream stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            logger.error("Could not close InputStream.", e);
        }
    }

    private class SymbolKey {

        private String symbolCode;
        private String subtypeSymbolCode;

        /**
         * Example: keys built from a code with null and with empty subtype are equal, since the
         * subtype is turned into an empty string here.
         */
        public SymbolKey(String symbolCode, String symbolSubCode) {
            if (symbolCode == null) {
                throw new RuntimeException("SymbolCode can not be null.");
            }

            this.symbolCode = symbolCode;
            this.subtypeSymbolCode = symbolSubCode == null ? "" : symbolSubCode;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || obj.getClass() != this.getClass()) {
                return false;
            }

            if (obj == this) {
                return true;
            }

            SymbolKey other = (SymbolKey) obj;

            boolean codeEquals = this.symbolCode.equals(other.symbolCode);
            boolean subtypeCodeEquals = this.subtypeSymbolCode == null ? other.subtypeSymbolCode == null
                                        : this.subtypeSymbolCode.equals(other.subtypeSymbolCode);

            return codeEquals && subtypeCodeEquals;
        }

        @Override
        public int hashCode() {
            // Example: hash = 31 * (31 * 7 + code hash) + subtype hash = 6727 + 31 * code hash +
            // subtype hash; it uses the same two fields as equals, so equal keys hash alike.
            int hash = 7;
            hash = 31 * hash + symbolCode.hashCode();
            hash = 31 * hash + (subtypeSymbolCode == null ? 0 : subtypeSymbolCode.hashCode());
            return hash;
        }
    }

    @Override
    public Collection<CustomSymbol> getCustomSymbols() {
        // Returns the internal collection itself, holding the symbols built at construction.
        return customSymbolsList;
    }
}
