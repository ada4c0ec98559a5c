/*
 * Rebuilds a toolbox menu from a set of symbol nodes. configureToolboxInMode first drops every
 * menu item and create-symbol item whose id is not in the non-removable list from
 * SymbolsToolboxConfiguration, then adds one entry per node. Custom symbols, and nodes that
 * SymbolCodeHelper reports as emergency natural events, become single create-symbol items. Every
 * other node becomes a closable menu item holding four create-symbol items, one per affinity
 * letter. Each entry's button image is scaled into a 56 by 56 picture, registered in the shared
 * icon cache and written as a PNG. Subclasses supply the target menu item and the id prefix for
 * their mode.
 */
package com.privivio.sitaware.bm.symbollibrary.toolbox;

import com.privivio.sitaware.bm.symbollibrary.internal.customsymbols.CustomSymbolNode;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.CreateSymbolItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.MenuItem;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.commons.uilibrary.IconCache;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.io.StreamUtilities;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javafx.scene.image.ImageView;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract class which is responsible for configuration and handling of the symbol library configuration file
 * cotaining button(s) configuration for the Toolbox.
 * The Toolbox and its buttons are used for adding symbols to the map.
 */
public abstract class AbstractToolboxConfigurator implements ToolboxConfigurator{

    /**
     * First index given to generated entries. It grows by one per node across both lists, so three
     * nodes get ids ending in .40, .41 and .42 whatever kind each entry is.
     */
    private static final int SYMBOLS_START_INDEX = 40;

    private final SymbolSearch symbolSearch;
    private final PersistenceStorage persistenceStorage;

    /**
     * The symbol is scaled to 28 by 28 and drawn at offset 14 on a 56 by 56 canvas, so 14 + 28 +
     * 14 = 56 leaves an equal transparent margin on every side.
     */
    private static final int DEFAULT_BUTTON_PICTURE_DIMENSION = 28;
    private static final int BUTTON_SIZE = 56;
    private static final int BUTTON_PIXELS_OFFSET = 14;

    /**
     * Symbol codes may hold '*', which is replaced by '-' before a code is used in an image file
     * name.
     */
    protected static final String SYMBOL_CODE_ALL_CHARACTER = "*";
    protected static final String FILE_SYMBOL_CODE_ALL_CHARACTER = "-";

    /**
     * Bare image file names for the four affinity sub-items; unlike the symbol images, they are
     * passed on without the toolbox directory.
     */
    protected static final String HOSTILITY_FRIENDLY_IMG_FILENAME = "hostility_friendly.png";
    protected static final String HOSTILITY_UNKNOWN_IMG_FILENAME = "hostility_unknown.png";
    protected static final String HOSTILITY_HOSTILE_IMG_FILENAME = "hostility_hostile.png";
    protected static final String HOSTILITY_NEUTRAL_IMG_FILENAME = "hostility_neutral.png";

    /**
     * Id prefixes; the plan and tactical graphics prefixes equal the MenuMode values, and the
     * report context prefix equals ReportToolboxConfigurator.EXECUTION_CONTEXT_MENU_ID.
     */
    protected static final String REPORT_TOOLBOX_SYMBOL_PREFIX = "Report";
    protected static final String REPORT_CONTEXT_TOOLBOX_SYMBOL_PREFIX = "ReportContextMenu";
    protected static final String RANGECARD_TOOLBOX_SYMBOL_PREFIX = "RangeCard";
    protected static final String RANGECARD_CONTEXT_TOOLBOX_SYMBOL_PREFIX = "RangeCardContextMenu";
    protected static final String PLAN_TOOLBOX_SYMBOL_PREFIX = "Toolbox.Symbols";
    protected static final String TACT_GRPH_TOOLBOX_SYMBOL_PREFIX = "Toolbox.TactGraphics";
    private static final String IMAGES_BASE_DIR = "images";
    protected static final String IMAGES_TOOLBOX_DIR = "toolbox";

    /**
     * Looks up the localized names of the four affinity sub-items.
     */
    private static final StringResourceManager srm = new StringResourceManager(new Class[]{AbstractToolboxConfigurator.class});
    private static final Logger logger = LoggerFactory.getLogger(AbstractToolboxConfigurator.class);

    protected AbstractToolboxConfigurator(PersistenceStorage persistenceStorage, SymbolSearch symbolSearch) {
        this.persistenceStorage = persistenceStorage;
        this.symbolSearch = symbolSearch;
    }

    /**
     * Configures the toolbox with root elements that include not-removable, custom symbols and mills
     * symbols belonging to root.
     */
    protected void configureToolboxInMode(com.privivio.sitaware.bm.symbollibrary.toolbar.dom.MenuItem toolboxMenuItem,
                                          Set<SymbolNode> existingSymbols, String modePrefix) {
        // Both lists are taken from toolboxMenuItem and edited in place. Clearing first keeps the
        // non-removable entries and drops entries left by an earlier run.
        List<com.privivio.sitaware.bm.symbollibrary.toolbar.dom.MenuItem> menuItems = toolboxMenuItem.getMenuItem();
        clearToolbar(menuItems);
        List<CreateSymbolItem> createSymbolItems = toolboxMenuItem.getCreateSymbolItem();
        clearCreateSymbolItems(createSymbolItems);

        MenuItem menuItem;
        CreateSymbolItem createSymbolItem;
        int index = SYMBOLS_START_INDEX;
        // Entries follow the iteration order of existingSymbols, so a set without a fixed order
        // gives no fixed button order. An empty set leaves only the non-removable entries.
        for (SymbolNode symbolNode : existingSymbols) {
            // create button for configuring - symbols and create without affiliation
            // for custom symbols, create button which opens side panel (for other modes)
            if (symbolNode instanceof CustomSymbolNode || SymbolCodeHelper.isEmergencyNaturalEvents(symbolNode.getCode())) {
                // create symbol descriptor instead of button
                createSymbolItem = createCreateSymbolItem(index, symbolNode, modePrefix);
                createSymbolItems.add(createSymbolItem);
            } else {
                menuItem = createMenuItem(index, symbolNode, modePrefix);
                menuItems.add(menuItem);
            }
            // The counter rises in both branches, so a create-symbol item and a menu item never
            // share an index or id suffix within one mode.
            index = index + 1;
        }
    }

    /**
     * Method which find all removable menu items and delete them.
     */
    protected void clearToolbar(List<com.privivio.sitaware.bm.symbollibrary.toolbar.dom.MenuItem> menuItems){
        // Removal goes through the iterator because removing from a list such as ArrayList inside
        // a for-each loop throws ConcurrentModificationException.
        Iterator<com.privivio.sitaware.bm.symbollibrary.toolbar.dom.MenuItem> iterator = menuItems.iterator();
        List<String> includedElements = SymbolsToolboxConfiguration.getInstance().getNonRemovableButtonsIds();

        com.privivio.sitaware.bm.symbollibrary.toolbar.dom.MenuItem next;
        while(iterator.hasNext()){
            next = iterator.next();
            // An item is kept only if its id appears in the non-removable list; generated ids such
            // as Toolbox.Symbols.40 are dropped unless that list names them.
            if(!includedElements.contains(next.getId())) {
                iterator.remove();
            }
        }
    }

    /**
     * Method which find all removable create symbol items and delete them.
     */
    protected void clearCreateSymbolItems(List<CreateSymbolItem> menuItems){
        // Applies the same rule as clearToolbar to the create-symbol items, using the same
        // non-removable id list.
        Iterator<CreateSymbolItem> iterator = menuItems.iterator();
        List<String> includedElements = SymbolsToolboxConfiguration.getInstance().getNonRemovableButtonsIds();

        CreateSymbolItem next;
        while(iterator.hasNext()){
            next = iterator.next();
            if(!includedElements.contains(next.getId())) {
                iterator.remove();
            }
        }
    }

    /**
     * Method which creates menu items for symbols.
     */
    protected MenuItem createMenuItem(int index, SymbolNode symbolNode, String idPrefix) {
        // The message key is the node hierarchy, and the id is the prefix plus the index, for
        // example Toolbox.Symbols.40 for index 40.
        MenuItem menuItem = new MenuItem();
        menuItem.setMessageKey(symbolNode.getHierarchy());
        menuItem.setId(idPrefix + "." + index);

        menuItem.setIndex(index);
        menuItem.setClosable(true);

        // The file name computed here is the same one passed to saveImageIfItDoesNotExist, so the
        // stored path matches the cached and saved image.
        String imageFileName = createFileNameForSymbol(symbolNode);
        saveImageIfItDoesNotExist(symbolNode, imageFileName);

        menuItem.setImageFileName(IMAGES_TOOLBOX_DIR + File.separator + imageFileName);

        // Sub-item indexes run from 0 to 3 in the order hostile, unknown, neutral, friendly. Their
        // ids embed the outer index, for example Toolbox.Symbols.Unit.Enemy.40 and
        // Toolbox.Symbols.Unit.Friendly.40.
        int innerIndex = 0;
        List<CreateSymbolItem> createSymbolItems = menuItem.getCreateSymbolItem();
        createSymbolItems.clear();

        String symbolNameKey = symbolNode.getHierarchy();

        // Each sub-item gets its code from SymbolCodeChangeHelper, applied to the node code with
        // one affinity letter. It also gets a localized name as message key and the node hierarchy
        // as symbol name key.
        createSymbolItems.add(
                createCreateSymbolItem(
                        innerIndex++,
                        srm.getString("SymbolsToolbox.Button.Hostile.Name"),
                        SymbolCodeChangeHelper.getSymbolCodeWithModifiedAffinity(symbolNode.getCode(), 'H'),
                        symbolNode.getSubtypeSymbolCode(), HOSTILITY_HOSTILE_IMG_FILENAME,
                        idPrefix + ".Unit.Enemy." + index, symbolNameKey));

        createSymbolItems.add(
                createCreateSymbolItem(
                        innerIndex++,
                        srm.getString("SymbolsToolbox.Button.Unknown.Name"),
                        SymbolCodeChangeHelper.getSymbolCodeWithModifiedAffinity(symbolNode.getCode(), 'U'),
                        symbolNode.getSubtypeSymbolCode(), HOSTILITY_UNKNOWN_IMG_FILENAME,
                        idPrefix + ".Unit.Unknown." + index, symbolNameKey));

        createSymbolItems.add(
                createCreateSymbolItem(
                        innerIndex++,
                        srm.getString("SymbolsToolbox.Button.Neutral.Name"),
                        SymbolCodeChangeHelper.getSymbolCodeWithModifiedAffinity(symbolNode.getCode(), 'N'),
                        symbolNode.getSubtypeSymbolCode(), HOSTILITY_NEUTRAL_IMG_FILENAME,
                        idPrefix + ".Unit.Neutral." + index, symbolNameKey));

        createSymbolItems.add(
                createCreateSymbolItem(
                        innerIndex++,
                        srm.getString("SymbolsToolbox.Button.Friendly.Name"),
                        SymbolCodeChangeHelper.getSymbolCodeWithModifiedAffinity(symbolNode.getCode(), 'F'),
                        symbolNode.getSubtypeSymbolCode(), HOSTILITY_FRIENDLY_IMG_FILENAME,
                        idPrefix + ".Unit.Friendly." + index, symbolNameKey));

        return menuItem;
    }

    /**
     * Create file name for symbol, storing image for configurator.
     */
    private String createFileNameForSymbol(SymbolNode symbolNode) {
        // The name is the normalized code, followed by '@' and the subtype code when that is not
        // empty; then '*' becomes '-' and .png is appended. A null subtype code throws
        // NullPointerException at equals.
        String imageFileName = SymbolCodeHelper.normalize(symbolNode.getCode()) +
                (symbolNode.getSubtypeSymbolCode().equals("")
                        ? ("") : ("@" + symbolNode.getSubtypeSymbolCode() ));

        imageFileName = imageFileName.replace(SYMBOL_CODE_ALL_CHARACTER, FILE_SYMBOL_CODE_ALL_CHARACTER) + ".png";
        return imageFileName;
    }

    /**
     * Saves image for configuration.
     */
    private void saveImageIfItDoesNotExist(SymbolNode symbolNode, String imageFileName) {
        // Whether to render is decided by the in-memory icon cache key, not by a file on disk, so
        // an image already cached under this path is neither redrawn nor saved again.
        final String file = IMAGES_TOOLBOX_DIR + File.separator + imageFileName;
        if (!IconCache.ICONS_CACHE.isCached(file)) {
            Image image = getScaledButtonImage(symbolNode.getIcon());
            if (image != null) {
                IconCache.ICONS_CACHE.addToCache(file, new ImageIcon(image));
                // The same path key is registered with both a Swing ImageIcon and a JavaFX
                // ImageView built from the one scaled image.
                IconCache.ICONS_CACHE.addToCache(file, new ImageView(FXUtils.toFxImage(image)));

                // The cast holds for the base getScaledButtonImage, which returns a BufferedImage;
                // an override must keep returning one.
                saveImage(imageFileName, (BufferedImage) image);
            }
        }
    }

    /**
     * Creates a create symbol item which will permit button to be created in the toolbox GUI.
     */
    private CreateSymbolItem createCreateSymbolItem(int index, String name, String code, String subtypeSymbolCode,
                                                    String imageFileName, String id, String symbolNameKey) {
        CreateSymbolItem createSymbolItem = new CreateSymbolItem();
        createSymbolItem.setMessageKey(name);
        createSymbolItem.setId(id);

        createSymbolItem.setIndex(index);
        createSymbolItem.setSymbolCode(code);
        // A null or empty subtype code is stored as null, so the sub-item carries no subtype
        // value.
        createSymbolItem.setSubtypeSymbolCode(
                (subtypeSymbolCode != null && !subtypeSymbolCode.equals(""))
                    ? subtypeSymbolCode : null);
        createSymbolItem.setImageFileName(imageFileName);

        createSymbolItem.setSymbolNameKey(symbolNameKey);

        return createSymbolItem;
    }

    /**
     * Method which creates symbol descriptors (create option, not a menu button) for symbol.
     */
    protected CreateSymbolItem createCreateSymbolItem(int index, SymbolNode symbolNode, String modePrefix) {

        // This name uses the raw code, not the normalized one, joined to the subtype with '_'. For
        // example, code AB*C with subtype X gives AB-C_X.png, and an empty subtype gives
        // AB-C_.png.
        String imageFileName = symbolNode.getCode() + "_" +
                symbolNode.getSubtypeSymbolCode();
        imageFileName = imageFileName.replace(SYMBOL_CODE_ALL_CHARACTER, FILE_SYMBOL_CODE_ALL_CHARACTER) + ".png";

        saveImageIfItDoesNotExist(symbolNode, imageFileName);

        CreateSymbolItem createSymbolItem = new CreateSymbolItem();
        // The message key is the hierarchy while the symbol name key is the node name. The subtype
        // code is copied unchanged, empty string included.
        createSymbolItem.setMessageKey(symbolNode.getHierarchy());
        createSymbolItem.setId(modePrefix + "." + index);

        createSymbolItem.setIndex(index);
        createSymbolItem.setSymbolCode(symbolNode.getCode());
        createSymbolItem.setSubtypeSymbolCode(symbolNode.getSubtypeSymbolCode());
        createSymbolItem.setImageFileName(IMAGES_TOOLBOX_DIR + File.separator + imageFileName);
        createSymbolItem.setSymbolNameKey(symbolNode.getName());

        return createSymbolItem;
    }

    /**
     * Scales and positions image from the icon file so that it is 28*28 px and positioned
     * in the center to show proper 56*56 px button.
     */
    protected Image getScaledButtonImage(Image image) {
        // scale image of the symbol to 28x28
        image = image.getScaledInstance(DEFAULT_BUTTON_PICTURE_DIMENSION,
                DEFAULT_BUTTON_PICTURE_DIMENSION, Image.SCALE_SMOOTH);
        // The 56 by 56 ARGB canvas starts fully transparent, so only the centered 28 by 28 symbol
        // shows.
        BufferedImage bufferedImage = new BufferedImage(BUTTON_SIZE, BUTTON_SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = bufferedImage.createGraphics();
        graphics.drawImage(image, BUTTON_PIXELS_OFFSET, BUTTON_PIXELS_OFFSET,  null);
        graphics.dispose();
        return bufferedImage;
    }

    /**
     * Builds a separate image with the same color model, the same alpha setting and a copied
     * raster, so pixel edits to one leave the other unchanged.
     */
    private BufferedImage copyImage(BufferedImage bi) {
        ColorModel cm = bi.getColorModel();
        boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
        WritableRaster raster = bi.copyData(null);
        return new BufferedImage(cm, raster, isAlphaPremultiplied, null);
    }

    /**
     * Returns null when an IOException occurs or when ImageIO finds no matching reader. Errors are
     * logged, and the stream is closed in every case.
     */
    private Image readImageFromFile(String file) {
        Image image = null;
        InputStream stream = null;
        try {
            stream = persistenceStorage.createInputStream(DataType.HOME_ETC, IMAGES_BASE_DIR, file);

            image = ImageIO.read(stream);

        } catch (IOException e) {
            logger.error("Could not read file " + file + " in " + IMAGES_BASE_DIR, e);
        } finally {
            StreamUtilities.closeStream(stream);
        }

        return image;
    }

    /**
     * Saves the image to the file. Known location is where during application lifecycle image will be used.
     */
    protected void saveImage(final String fileName, BufferedImage image){
        OutputStream stream = null;

        try {
            // The stream targets images/toolbox in HOME_ETC. The callback only logs failures
            // reported by the storage layer, and success needs no action.
            stream = persistenceStorage.createOutputStream(DataType.HOME_ETC, IMAGES_BASE_DIR + File.separator + IMAGES_TOOLBOX_DIR,
                    fileName, new BackgroundOperationCallback() {

                        @Override
                        public void success(File file) {
                        }

                        @Override
                        public void error(Throwable throwable) {
                            logger.error("Could not save image to file " + fileName + " in " + IMAGES_BASE_DIR + File.separator + IMAGES_TOOLBOX_DIR);
                        }
                    });

            // A write IOException is logged rather than thrown, so callers carry on even when the
            // PNG is not stored.
            ImageIO.write(image, "png", stream);
        } catch (IOException e) {
            logger.error("Could not save image to file " + fileName + " in " + IMAGES_BASE_DIR + File.separator + IMAGES_TOOLBOX_DIR, e);
        } finally {
            StreamUtilities.closeStream(stream);
        }
    }
}
