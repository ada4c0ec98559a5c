package com.privivio.sitaware.bm.symbollibrary.toolbox;

import com.privivio.sitaware.bm.symbollibrary.sidepanel.BookmarkSidePanelProvider;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SymbolsSidePanelMenuElementProvider;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to gather parts of the configuration of symbols toolbox.
 */
public class SymbolsToolboxConfiguration {

    private static final Logger logger = LoggerFactory.getLogger(SymbolsToolboxConfiguration.class);

    /** The instance of the class */
    private static SymbolsToolboxConfiguration instance = new SymbolsToolboxConfiguration();

    /** Lock guarding the list of side panel menu element providers */ 
    private final Object symbolsSidePanelMenuElementProvidersLock = new Object();

    /* List of side panel menu element providers */ 
    private List<SymbolsSidePanelMenuElementProvider> symbolsSidePanelMenuElementProviders = Collections.EMPTY_LIST;
    
    private BookmarkSidePanelProvider bookmarkSidePanelProvider;
    
    private ConfigurationService cs;
    
    private PersistenceStorage persistenceStorage;
    
    private List<String> ids = null;

    public static final String SYMBOLS_TOOLBOX_BASE_DIR = "SymbolsToolbox";
    public static final String SYMBOLS_TOOLBAR_NONREMOVABLE_LIST_FILENAME = "NonRemovableIds.txt";

    /**
     * Hidden constructor
     */
    private SymbolsToolboxConfiguration() {
    }
    
    /**
     * Access the singleton instance.
     *
     * @return singleton instance of this class
     */
    public static SymbolsToolboxConfiguration getInstance() {
        return instance;
    }

    /**
     * Get the list of the registered side panel menu element provider
     * @return the list of the registered side panel menu element provider
     */
    public List<SymbolsSidePanelMenuElementProvider> getSidePanelMenuElementProvider() {
        // The returned view wraps the list current at call time. Later additions and removals
        // install a new list and are not visible through it.
        synchronized (symbolsSidePanelMenuElementProvidersLock) {
            return Collections.unmodifiableList(symbolsSidePanelMenuElementProviders);
        }
    }

    /**
     * Register the a side panel menu element provider
     * @param provider SymbolsSidePanelMenuElementProvider
     */
    public void addSidePanelMenuElementProvider(SymbolsSidePanelMenuElementProvider provider) {
        synchronized (symbolsSidePanelMenuElementProvidersLock) {
            // Copy, sort, then publish, so existing views never see a partly built list. The sort
            // is stable, so providers with equal priority keep their registration order. Lower
            // priority values come first.
            List<SymbolsSidePanelMenuElementProvider> newSortedList = new ArrayList<SymbolsSidePanelMenuElementProvider>(symbolsSidePanelMenuElementProviders);
            newSortedList.add(provider);
            
            // Sort the providers by priority
            newSortedList.sort(Comparator.comparingInt(SymbolsSidePanelMenuElementProvider::getPriority));
            
            symbolsSidePanelMenuElementProviders = newSortedList;
        }
    }

    /**
     * Remove registration for a side panel menu element provider
     * @param provider SymbolsSidePanelMenuElementProvider
     */
    public void removeSidePanelMenuElementProvider(SymbolsSidePanelMenuElementProvider provider) {
        synchronized (symbolsSidePanelMenuElementProvidersLock) {
            // Copy, remove the first equal provider, then publish, as addSidePanelMenuElementProvider
            // does. The list stays sorted, and an absent provider changes nothing.
            List<SymbolsSidePanelMenuElementProvider> newList = new ArrayList<SymbolsSidePanelMenuElementProvider>(symbolsSidePanelMenuElementProviders);
            newList.remove(provider);
            symbolsSidePanelMenuElementProviders = newList;
        }
    }

    /**
     * Get the bookmark options
     * @return bookmark options
     */
    public BookmarkSidePanelProvider getBookmarkSidePanelProvider() {
        return bookmarkSidePanelProvider;
    }

    /**
     * Set the bookmark options
     * @param provider BookmarkSidePanelProvider
     */
    public void setBookmarkSidePanelProvider(BookmarkSidePanelProvider provider) {
        this.bookmarkSidePanelProvider = provider;
    }

    /**
     * Get list of ids which cannot be removed, read from a configuration file.
     *
     * @return list of non removable ids
     */
    public List<String> getNonRemovableButtonsIds() {
        // Read once and cached, even when the result is empty. If this is called before
        // setPersistenceStorage, the empty list stays and the file is never read.
        if (ids == null) {
            ids = readNonRemovableIds();
        }
        return ids;
    }

    /**
     * For injections
     */
    public void setConfigurationService(ConfigurationService cs) {
        this.cs = cs;
    }

    /**
     * For injections
     */
    public void setPersistenceStorage(PersistenceStorage ps) {
        this.persistenceStorage = ps;
    }

    /**
     * Each line becomes one id verbatim, including blank lines. On an IOException the ids read so
     * far are returned. Without storage the list is empty.
     */
    private List<String> readNonRemovableIds() {
        List<String> ids = new ArrayList<>();
        if (persistenceStorage != null) {
            // Both the scanner and the stream are closed when the block ends, including on an
            // exception.
            try (InputStream inputStream = persistenceStorage.createInputStream(DataType.HOME_ETC, SYMBOLS_TOOLBOX_BASE_DIR, SYMBOLS_TOOLBAR_NONREMOVABLE_LIST_FILENAME); Scanner scanner = new Scanner(inputStream)) {
                while (scanner.hasNextLine()) {
                    ids.add(scanner.nextLine());
                }
            } catch (IOException e) {
                logger.error("Error occurred while reading toolbox configuration", e);
            }
        }
        return ids;
    }
}
