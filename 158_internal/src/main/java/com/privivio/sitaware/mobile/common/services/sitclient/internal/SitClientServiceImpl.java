/*
 * Gives other modules access to SIT symbols and search. Every symbol operation is delegated
 * unchanged to SitServiceProvider. The search methods also read the result limit and search
 * interval from ConfigurationService through SearchUtility.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.SymbolConversionException;
import com.privivio.sitaware.mobile.common.services.sitclient.SitClientService;
import com.privivio.sitaware.mobile.common.services.sitclient.dto.SitSearchDto;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.controller.SitServiceProvider;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.util.SearchUtility;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All Sit Client methods accessible for other bundles
 */ 
@Singleton
public class SitClientServiceImpl implements SitClientService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SitClientServiceImpl.class);

    private final SitServiceProvider sitServiceProvider;
    private final ConfigurationService configurationService;

    @Inject
    SitClientServiceImpl(SitServiceProvider sitServiceProvider,
            ConfigurationService configurationService) {
        this.sitServiceProvider = sitServiceProvider;
        this.configurationService = configurationService;
    }

    @Override
    public List<Symbol> getSymbols() {
        return sitServiceProvider.getSymbols();
    }
    
    @Override
    public Symbol addSymbol(Symbol symbolToAdd) {
        LOGGER.debug("Adding symbol with argument --> {}", symbolToAdd);
        return sitServiceProvider.addSymbol(symbolToAdd);
    }
    
    @Override
    public Symbol updateSymbol(Symbol symbolToUpdate) {
        // getId() is called on the argument before delegating, so a null symbol fails here with a
        // NullPointerException.
        LOGGER.debug("Updating symbol with argument -->  {}",symbolToUpdate.getId());
        return sitServiceProvider.updateSymbol(symbolToUpdate);
    }
    
    @Override
    public Symbol removeSymbol(Symbol symbolToDelete) {
        // As in updateSymbol, a null argument fails on this getId() call before removal is
        // attempted.
        LOGGER.debug("Deleting symbol with argument --> {} ", symbolToDelete.getId());

        // The checked SymbolConversionException is logged and rethrown as an unchecked
        // IllegalArgumentException, so callers of the interface do not have to declare it.
        try {
            return sitServiceProvider.removeSymbol(symbolToDelete);   
        } catch (SymbolConversionException e) {
            LOGGER.error("Unable to remove symbol: ", e);
            throw new IllegalArgumentException(e);
        }
    }
    
    @Override
    public void removeAllSymbols(){
        sitServiceProvider.removeAllSymbols();
    }
    
    @Override
    public Symbol getSymbol(String id) {
        return sitServiceProvider.getSymbol(id);
    }

    @Override
    public List<SitSearchDto> getSearchResults(String searchValue) {
        // The result limit is looked up again on every search rather than cached in this class.
        return sitServiceProvider.getSearchResults(searchValue, getMaxNoOfSearchResults());
    }

    @Override
    public int getSearchInterval(){
        // Read through SearchUtility on each call, so this class keeps no copy of the value.
        return SearchUtility.getSearchInterval(configurationService);
    }

    @Override
    public int getMaxNoOfSearchResults() {
        return SearchUtility.getMaxNoOfSearchResults(configurationService);
    }
}
