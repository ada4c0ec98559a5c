/*
 * Wraps the SIT service so callers can add, update and remove symbols and search SIT data. Each
 * write converts between the app's Symbol and the STC domain Symbol with SymbolConverter, calls
 * SitService with the symbol's mission, and then asks SitPoller to poll. Reads (getSymbol,
 * getSymbols) are answered from SitModel, not from the service. Mission rules come from
 * SitConfiguration: adding needs a primary mission, and a mission counts as blacklisted when it is
 * not among the configured missions. Search and bulk removal page through results SERVICE_LIMIT
 * items at a time.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal.controller;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.IdConverter;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.SymbolConversionException;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.SymbolConverter;
import com.privivio.sitaware.mobile.common.services.sitclient.dto.SitSearchDto;
import com.privivio.sitaware.mobile.common.services.sitclient.dto.SitSearchUtil;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.model.SitModel;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.model.SitSymbolUtility;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.settings.SitConfiguration;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.SitSearchService;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.model.SitSearchResult;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolDeletion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provider of the SIT service.
 * Is used to encapsulate the STC.
 */
@Singleton
public class SitServiceProvider {


    private static final Logger LOGGER = LoggerFactory.getLogger(SitServiceProvider.class);
    /**
     * Page size passed to getSymbols, getSymbolChanges and search, so each service call returns at
     * most 100 items.
     */
    private static final int SERVICE_LIMIT = 100;
    private final SitService sitService;
    private final SitConfiguration sitConfiguration;
    private final SitModel sitModel;

    private final SitPoller sitPoller;

    private final SitSearchService sitSearchService;

    /**
     * Per-mission paging token for removeAllSymbols; entries are kept between calls, so a later
     * call only asks for changes after the stored token.
     */
    private final Map<MissionId, Token> missionTokenMap = new EnumMap<>(MissionId.class);

    @Inject
    public SitServiceProvider(SitService sitService,
                              SitModel sitModel,
                              SitConfiguration sitConfiguration,
                              SitPoller sitPoller,
                              SitSearchService sitSearchService) {
        this.sitService = sitService;
        this.sitConfiguration = sitConfiguration;
        this.sitPoller = sitPoller;
        this.sitModel = sitModel;
        this.sitSearchService = sitSearchService;
    }

    /**
     * Add symbol to STC.
     *
     * @param symbol
     * @return the result of the operation
     */
    public Symbol addSymbol(Symbol symbol) {

        // Only logs when the symbol already has an id and does not stop; the id is overwritten
        // just below.
        isStcValidSymbol(symbol);

        //In order to add a symbol to STC a connection is required.
        //Here we are making sure that a primary mission exists.
        assertPrimaryMission();

        //Temporary id used for the conversion; the STC symbol id is cleared below
        symbol.setId("9:" + new UUID(21389, 213).toString());

        // The caller's symbol now carries the temporary id, since setId above changes the passed
        // object.
        com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol stcSymbol = convertToStcSymbol(symbol);
        // Conversion failures come back as null from convertToStcSymbol and become an
        // IllegalArgumentException here.
        isConvertSuccess(stcSymbol == null, "Adding symbol fails, STC symbol is null");

        stcSymbol.setTimestamp(DomainObjectFactory.createXmlGregorianCalendar());
        // Clears the temporary id so it is not stored with the symbol; the returned persistent
        // symbol is what gets converted back.
        stcSymbol.setId(null);
        com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol stcPersistentSymbol =
                sitService.setSymbol(sitConfiguration.getPrimaryMission(), stcSymbol);

        // Polling after the write lets SitModel pick up the new symbol, since getSymbol and
        // getSymbols read only from the model.
        reloadChanges();

        // May return null when the stored symbol cannot be converted back, as convertFromSTCSymbol
        // logs and returns null.
        return convertFromSTCSymbol(stcPersistentSymbol);
    }

    /**
     * Update symbol in STC.
     *
     * @param symbol
     * @return the result of the operation
     */
    public Symbol updateSymbol(Symbol symbol) {

        // Throws IllegalArgumentException when SitModel has no mission for this id, so only
        // symbols already known to the model can be updated.
        MissionId missionId = getMissionId(symbol.getId());

        com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol stcSymbol =
                convertToStcSymbol(symbol);

        isConvertSuccess(stcSymbol == null, "Updating symbol fails, STC symbol is null");

        // The timestamp is refreshed before the write so the update is sent with the current time.
        SitSymbolUtility.updateTimestamp(stcSymbol);

        LOGGER.debug("STC updated symbol: {}", stcSymbol);

        com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol updatedSymbol =
                sitService.setSymbol(missionId, stcSymbol);

        reloadChanges();

        return convertFromSTCSymbol(updatedSymbol);
    }

    /**
     * Remove a symbol from STC.
     *
     * @param symbol
     * @return the result of the operation
     */
    public Symbol removeSymbol(Symbol symbol) throws SymbolConversionException {

        // May throw SymbolConversionException, which is passed on to the caller.
        Id stcSymbolId = IdConverter.getStcSymbolId(symbol);

        MissionId missionId = getMissionId(symbol.getId());

        com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol stcSymbol =
                sitService.getSymbol(stcSymbolId);

        //STC does not know the symbol, so it cannot be removed
        if (stcSymbol == null) {
            // A poll is still triggered here so the model catches up with the service, and null
            // tells the caller nothing was removed.
            LOGGER.warn("Can not remove symbol that STC does not know: {}", stcSymbolId);
            reloadChanges();
            return null;
        }

        // The deletion below carries this refreshed timestamp rather than the stored one.
        SitSymbolUtility.updateTimestamp(stcSymbol);

        // A null answer from deleteSymbol is only logged; the method still returns the symbol as
        // if removed.
        if (sitService.deleteSymbol(missionId, new SymbolDeletion(stcSymbolId, stcSymbol.getTimestamp())) == null) {
            LOGGER.warn("STC was unable to delete symbol: {}", stcSymbolId);
        }

        reloadChanges();

        return symbol;
    }

    /**
     * Removes ALL symbols from STC for all active missions
     */
    public void removeAllSymbols() {

        //Get all active missions and remove all symbols from them
        List<MissionId> sitMissions = sitConfiguration.getActiveMissions();

        // Missions not in getActiveMissions are left untouched.
        for (MissionId missionId : sitMissions) {

            MissionChangeSet<com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol, SymbolDeletion> missionChangeSet;
            do {

                // With no token yet, the first page comes from getSymbols; with a token, only
                // changes after it are fetched.
                Token token = missionTokenMap.get(missionId);

                if (token == null) {
                    // Retrieve all symbols in the mission provided the `limit` size.
                    missionChangeSet = sitService.getSymbols(missionId, SERVICE_LIMIT);

                } else {
                    // Retrieve all symbols that have changed in the mission provided the provided token and `limit` size.
                    missionChangeSet = sitService.getSymbolChanges(missionId, token, SERVICE_LIMIT);
                }

                //Delete all symbols for this mission
                deleteSymbolsForMissionChangeSet(missionId, missionChangeSet);

                // The token is saved before the loop test, so the next page starts where this one
                // ended and the next call of this method resumes from here.
                missionTokenMap.put(missionId, missionChangeSet.getToken());
                //Is has more data. Get some more...
            } while (missionChangeSet.hasMoreData());

        }

        // One poll after all missions are done, instead of one per page.
        reloadChanges();
    }

    //Delete all symbols in a changesets that is passed in
    private void deleteSymbolsForMissionChangeSet(MissionId missionId, MissionChangeSet<com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol, SymbolDeletion> missionChangeSet) {

        Collection<SymbolDeletion> symbolDeletions = new ArrayList<>();
        // Only symbols in the created part of a change set are deleted; an empty page makes no
        // service call.
        if (!missionChangeSet.getCreated().isEmpty()) {
            for (com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol symbol : missionChangeSet.getCreated()) {
                // Each deletion gets its own fresh timestamp at the moment it is built.
                final XMLGregorianCalendar deletionTimeStamp = DomainObjectFactory.createXmlGregorianCalendar();
                symbolDeletions.add(new SymbolDeletion(symbol.getId(), deletionTimeStamp));
            }

            sitService.deleteSymbols(missionId, symbolDeletions);
        }


    }

    /**
     * Answered from the local model, so the result reflects the last poll.
     */
    public Symbol getSymbol(String symbolId) {
        return sitModel.getSymbol(symbolId);
    }

    public List<Symbol> getSymbols() {
        return sitModel.getSymbols();
    }

    private MissionId getMissionId(String symbolId) {
        MissionId missionId = sitModel.getMissionId(symbolId);
        // Throws when SitModel cannot map the symbol id to a mission.
        if (missionId == null) {
            throw new IllegalArgumentException("Missing symbol, mission id is null");
        }
        return sitModel.getMissionId(symbolId);
    }

    /**
     * Catches every exception and returns null, so callers must check for null.
     */
    private com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol convertToStcSymbol(Symbol symbol) {
        try {
            return SymbolConverter.convertToStcSymbol(symbol);
        }catch (Exception e) {
            //Is is safe to catch all exception here since we will do nothing else than to log the exception
            LOGGER.warn("Unable to convert symbol to STC symbol: {}", symbol, e);
            return null;
        }
    }

    /**
     * Catches only SymbolConversionException; other exceptions reach the caller.
     */
    private Symbol convertFromSTCSymbol(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol symbol) {
        try {
            return SymbolConverter.convertFromStcSymbol(symbol);
        }catch (SymbolConversionException e) {
            LOGGER.warn("Unable to convert symbol to STC symbol: {}", symbol, e);
            return null;
        }
    }

    //Tell the poller to fetch the changes
    private void reloadChanges() {
        sitPoller.poll();
    }

    /**
     * Throws when check is true, so callers pass the failure condition, for example stcSymbol ==
     * null.
     */
    private void isConvertSuccess(boolean check, String errorMessage) {
        if (check) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    private void isStcValidSymbol(Symbol symbol) {
        if (symbol.getId() != null) {
            LOGGER.error("Symbol cannot have an ID");
        }
    }

    /**
     * Asserts that the current primary mission is not null and not blacklisted.
     *
     */
    private void assertPrimaryMission() {
        // Passes only when there is a primary mission and it is among the configured missions;
        // otherwise throws StcConnectionException.
        if( sitConfiguration.getPrimaryMission() != null && !missionIsBlacklisted() ) {
            return;
        }
        throw new StcConnectionException("Unable to perform operation. Primary Mission is not available or the current mission is blacklisted!");
    }

    private boolean missionIsBlacklisted(){
        MissionId currentPrimary = sitConfiguration.getPrimaryMission();
        return isBlackListed(currentPrimary);
    }

    /**
     * Returns at most maxNoOfSearchResults items, only from missions the model knows and that are
     * configured.
     */
    public List<SitSearchDto> getSearchResults(String value, int maxNoOfSearchResults){

        DataSet<SitSearchResult> dataset = null;

        // An empty token starts the search from the beginning.
        Token searchToken = new Token("");
        final ArrayList<SitSearchDto> results = new ArrayList<>();
        do{
            dataset = sitSearchService.search(value, searchToken, SERVICE_LIMIT);
            // A null dataset ends the loop, so a null first answer gives an empty list.
            if(dataset != null) {
                searchToken = dataset.getToken();
                // Filtering happens per page, so a page may add fewer than SERVICE_LIMIT results.
                results.addAll(dataset.getData().stream().map(SitSearchUtil::convertFromSitSearchResult).filter(this::missionIsNotBlacklisted).collect(Collectors.toList()));
            }
        }while(dataset != null && dataset.hasMoreData() && results.size() < maxNoOfSearchResults);

        // Trims the overshoot: with max 150 and two full pages of 100, the loop stops at 200 and
        // the list is cut to 150.
        return results.subList(0, results.size() > maxNoOfSearchResults? maxNoOfSearchResults : results.size());
    }

    private boolean missionIsNotBlacklisted(SitSearchDto sitSearchDto) {
        MissionId missionId = sitModel.getMissionId(sitSearchDto.getId());
        if(missionId != null) {
            return !isBlackListed(missionId);
        }
        // A result whose id has no mission in SitModel is dropped.
        return false;
    }

    private boolean isBlackListed(MissionId missionId) {
        // A mission is blacklisted when its toString matches no configured mission name, so an
        // empty configuration blacklists every mission.
        return Arrays.stream(sitConfiguration.getConfiguredMissions()).noneMatch(m -> m.equals(missionId.toString()));
    }
}
