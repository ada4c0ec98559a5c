/*
 * Loads every XML file in the SymbolsToolbar directory of persistence storage, unmarshals each
 * into a SymbolsToolbar, and indexes their menu items and context menu items by id. One shared
 * instance is built on the first getInstance call, and all reading happens in that constructor.
 * Later calls reuse that instance and ignore the storage they pass. The file named as the default
 * configuration is remembered, so that saveDefaultToolbar can write it back to user data through a
 * marshaller built with the bundled schema.
 */
package com.privivio.sitaware.bm.symbollibrary.toolbar;

import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.ContextMenuItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.MenuItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.SymbolsToolbar;
import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.validation.Schema;

import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads {@code SymbolsToolbarConfiguration.xml} and stores it in a {@link com.privivio.sitaware.bm.symbollibrary.toolbar.dom.SymbolsToolbar}
 * object for every file
 */
public class SymbolToolbarXMLConfigurationProvider {

    private static final Logger logger = LoggerFactory.getLogger(SymbolToolbarXMLConfigurationProvider.class);
    private static final String SYMBOLS_TOOLBAR_BASE_DIR = "SymbolsToolbar";
    private static final String SYMBOLS_TOOLBAR_DEFAULT_FILENAME = "SymbolsToolbarConfiguration.xml";
    private static final String SYMBOLS_TOOLBAR_SCHEMA =
            "com/privivio/sitaware/bm/symbollibrary/toolbar/SymbolToolbarConfiguration.xsd";
    private SymbolsToolbar defaultToolbar;
    /**
     * Holds items from every nesting level, keyed by id; a later item with the same id, from the
     * same or another file, replaces the earlier one.
     */
    private Map<String, MenuItem> menuItemsCache = new HashMap<>();
    /**
     * Holds only the top-level context menu items of each toolbar; their nested menu items go into
     * menuItemsCache instead.
     */
    private Map<String, ContextMenuItem> contextMenuItemsCache = new HashMap<>();
    private PersistenceStorage persistenceStorage;

    /**
     * Singleton instance, lazily created in the synchronized {@link #getInstance(PersistenceStorage)}
     *
     */
    private static SymbolToolbarXMLConfigurationProvider self = null;

    private JAXBContext jaxbContext;
    private Schema schema;
    private Marshaller marshaller;

    /**
     * The order matters: both caches and defaultToolbar are filled from what
     * unmarshalConfiguration reads, so it must run first.
     */
    private SymbolToolbarXMLConfigurationProvider(PersistenceStorage storage) {
        this.persistenceStorage = storage;
        List<SymbolsToolbar> toolbars = unmarshalConfiguration(storage);
        populateMenuItemsCache(toolbars);
        populateContextMenuItemsCache(toolbars);

        // Get marshaller for saving customized toolbars
        marshaller = getMarshaller();
    }

    /**
     * Synchronized so that concurrent first calls still build a single instance; the storage
     * argument is used only on the call that creates it.
     */
    public static synchronized SymbolToolbarXMLConfigurationProvider getInstance(PersistenceStorage storage) {
        if (self == null) {
            self = new SymbolToolbarXMLConfigurationProvider(storage);
        }
        return self;
    }

    /**
     * Returns null for an unknown id; files changed after construction are not seen, because the
     * cache is filled once.
     */
    public MenuItem getMenuItem(String id) {
        return menuItemsCache.get(id);
    }

    /**
     * Returns null for an unknown id, which callers must handle before reading the item's lists.
     */
    public ContextMenuItem getContextMenuItem(String id) {
        return contextMenuItemsCache.get(id);
    }

    private List<SymbolsToolbar> unmarshalConfiguration(PersistenceStorage storage) {
        List<SymbolsToolbar> symbolsToolbarList = new ArrayList<>();

        // Falls back to shipped files only when user data is empty: with zero files in
        // USER_DATA/SymbolsToolbar, reading uses HOME_ETC. Once any user file exists, only user
        // files are read on the next construction, including the one that saveDefaultToolbar
        // writes.
        DataType dataType = storage.getListOfFiles(DataType.USER_DATA, SYMBOLS_TOOLBAR_BASE_DIR).length == 0 ?
                DataType.HOME_ETC : DataType.USER_DATA;

        String[] files = storage.getListOfFiles(dataType, SYMBOLS_TOOLBAR_BASE_DIR);

        for (String file : files) {
            InputStream stream = null;
            try {
                stream = storage.createInputStream(dataType, SYMBOLS_TOOLBAR_BASE_DIR, file);

                // Create a jaxbContext
                JAXBContext ctx = JaxbUtilities.getJaxbContext(SymbolsToolbar.class);

                // Create an unmarshaller
                Unmarshaller um = ctx.createUnmarshaller();

                // A null stream skips the file without logging anything.
                if (stream != null) {
                    // Parse without DTDs and external entities
                    XMLInputFactory inputFactory = XMLInputFactory.newFactory();
                    // Turns off DTD processing and external entity resolution before the file is
                    // parsed.
                    inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                    inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
                    SymbolsToolbar symbolsToolbar =
                            (SymbolsToolbar) um.unmarshal(inputFactory.createXMLStreamReader(stream));
                    symbolsToolbarList.add(symbolsToolbar);
                    addDefaultToolbar(file, symbolsToolbar);
                }
            } catch (IOException | JAXBException | XMLStreamException e) {
                // A file that cannot be opened or parsed is logged and left out, and the remaining
                // files still load.
                logger.error("Could not read file " + file + " in "
                        + SYMBOLS_TOOLBAR_BASE_DIR, e);
            } finally {
                // Runs whether or not parsing succeeded; closeInputStream accepts the null stream
                // left when opening failed.
                closeInputStream(stream);
            }
        }

        return symbolsToolbarList;
    }

    private void addDefaultToolbar(String file, SymbolsToolbar symbolsToolbar) {
        if (SYMBOLS_TOOLBAR_DEFAULT_FILENAME.equalsIgnoreCase(file)) {
            defaultToolbar = symbolsToolbar;
        }
    }

    public void saveDefaultToolbar() {
        // Happens when no file matched the default name or that file failed to parse.
        if (defaultToolbar == null) {
            logger.warn("No default toolbar loaded; nothing saved to " + SYMBOLS_TOOLBAR_BASE_DIR);
            return;
        }
        // Get new stream to save changes
        OutputStream outputStream = persistenceStorage.
                createOutputStream(DataType.USER_DATA, SYMBOLS_TOOLBAR_BASE_DIR, SYMBOLS_TOOLBAR_DEFAULT_FILENAME,
                        new BackgroundOperationCallback() {
                    @Override
                    public void error(Throwable throwable) {
                        logError(throwable);
                    }

                    @Override
                    public void success(File file) {}
                });

        try {
            // Ensure the marshaller is ready
            marshaller = getMarshaller();
            marshaller.marshal(defaultToolbar, outputStream);
        } catch (JAXBException e) {
            logError(e);
        } finally {
            closeOutputStream(outputStream);
        }
    }

    /**
     * Builds the JAXB context, schema and marshaller together the first time only; later calls
     * return the cached marshaller.
     */
    private Marshaller getMarshaller() {
        if (marshaller == null) {
            jaxbContext = JaxbUtilities.getJaxbContext(SymbolsToolbar.class);
            schema = JaxbUtilities.getSchema(
                    getSchemaUrl(getClass(), SYMBOLS_TOOLBAR_SCHEMA));
            marshaller = JaxbUtilities.getJaxbMarshaller(jaxbContext, schema);
        }
        return marshaller;
    }

    private void closeOutputStream(OutputStream outputStream) {
        try {
            outputStream.close();
        } catch (IOException e) {
            logError(e);
        }
    }

    private void logError(Throwable e) {
        logger.error("Could not save toolbar to file " + SYMBOLS_TOOLBAR_DEFAULT_FILENAME + " in "
                + SYMBOLS_TOOLBAR_BASE_DIR, e);
    }

    /**
     * Every toolbar from every loaded file feeds the same map, so ids are not scoped per file.
     */
    private void populateMenuItemsCache(List<SymbolsToolbar> toolbars) {
        for (SymbolsToolbar toolbar : toolbars) {
            List<MenuItem> menuItems = toolbar.getMenuItem();

            populateItemsAllLevels(menuItems);
        }
    }

    /**
     * Depth-first: a parent is stored before its children, so for A containing B containing C the
     * puts run A, B, C.
     */
    private void populateItemsAllLevels(List<MenuItem> menuItems) {
        for (MenuItem item : menuItems) {
            // Add main level item to cache
            menuItemsCache.put(item.getId(), item);

            // Add all levels items to cache
            populateItemsAllLevels(item.getMenuItem());
        }
    }

    private void populateContextMenuItemsCache(List<SymbolsToolbar> toolbars) {
        for (SymbolsToolbar toolbar : toolbars) {
            // Nested items of a context menu are stored in menuItemsCache, so they can be looked
            // up with getMenuItem.
            for (ContextMenuItem item : toolbar.getContextMenuItem()) {
                // Add main level item to cache
                contextMenuItemsCache.put(item.getId(), item);

                // Add all levels items to cache
                populateItemsAllLevels(item.getMenuItem());
            }
        }
    }

    private void closeInputStream(InputStream stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            logger.error("Could not close InputStream.", e);
        }
    }

    /**
     * Inside OSGi the schema is taken from the bundle that loaded the class;
     * FrameworkUtil.getBundle returns null outside OSGi, and the class loader is used instead.
     */
    private URL getSchemaUrl(Class serviceClass, String schemaResourceName) {
        Bundle bundle = FrameworkUtil.getBundle(serviceClass);
        if (bundle != null) {
            return bundle.getResource(schemaResourceName);
        } else {
            // Running outside of an OSGi container
            return serviceClass.getClassLoader().getResource(schemaResourceName);
        }
    }
}
