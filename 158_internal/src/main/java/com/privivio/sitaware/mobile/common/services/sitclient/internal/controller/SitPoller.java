/*
 * Polls SIT data for each active mission on a fixed interval and puts the changes into SitModel.
 * Each mission has its own change token: the first fetch returns all symbols, and later fetches
 * return only the changes since that token. Results arrive in pages of up to 100 and are fetched
 * until the service reports no more data. Created and updated STC symbols are converted to HQ
 * symbols and deletions to symbol ids before they reach the model. reset() drops all tokens so the
 * next cycle starts with full fetches again.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal.controller;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcNotConnectedException;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.StcServicePoller;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.IdConverter;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.SymbolConversionException;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.SymbolConverter;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.model.SitModel;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.notification.SitChanges;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.settings.SitConfiguration;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolDeletion;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extension of {@link StcServicePoller} that periodically retrieves SIT information from
 * STC for each active mission and puts non-empty change sets into the SIT model.
 */
@Singleton
public class SitPoller extends StcServicePoller<SitService> {

    private static final Logger logger = LoggerFactory.getLogger(SitPoller.class);

    /**
     * Page size sent with every request. Larger data sets are read over several loop passes in
     * pollMission.
     */
    private static final int SERVICE_LIMIT = 100;

    /**
     * Missions with no entry get a full getSymbols request. Missions with an entry get only
     * changes since the stored token.
     */
    private final Map<MissionId, Token> missionTokenMap = new EnumMap<>(MissionId.class);

    private final SitConfiguration sitConfiguration;
    private final SitModel sitModel;

    /**
     * Creates a poller for SIT information.
     *
     * @param sitModel The SIT data model.
     * @param sitConfiguration A provider for configurations retrieval.
     * @param sitService The SIT service to poll from.
     * @param notificationService The notification service.
     */
    @Inject
    SitPoller(SitModel sitModel,
              SitConfiguration sitConfiguration,
              SitService sitService,
              NotificationService notificationService) {
        // The poll interval is read once here, so a later change in configuration does not alter
        // this instance's interval.
        super(sitConfiguration.getPollerInterval(), "SIT", sitService, notificationService, SitService.class);
        this.sitModel = sitModel;
        this.sitConfiguration = sitConfiguration;
    }

    @Override
    public void doPoll(SitService service) {
        // Each mission is polled inside its own try block, so a failure on one mission does not
        // skip the missions after it.
        for (MissionId missionId : sitConfiguration.getActiveMissions()) {
            try {
                pollMission(service, missionId);
            } catch (StcConnectionException | StcNotConnectedException e) {
                logger.debug("Failed to poll SIT for mission {} likely due to STC connection", missionId);
            } catch (Exception e) {
                logger.error("Failed to poll SIT for mission {} due to {}", missionId, e.getMessage(), e);
            }
        }
    }

    /**
     * After clearing, every mission has no token, so the next doPoll starts each mission with a
     * full getSymbols fetch.
     */
    protected void reset() {
        missionTokenMap.clear();
    }

    private void pollMission(SitService service, MissionId missionId) {
        MissionChangeSet<Symbol, SymbolDeletion> symbolChanges;
        // Example: a mission with no token first calls getSymbols with limit 100. If that page
        // reports hasMoreData, the loop runs again and calls getSymbolChanges with the token just
        // stored.
        do {
            Token token = missionTokenMap.get(missionId);
            if (token == null) {
                symbolChanges = service.getSymbols(missionId, SERVICE_LIMIT);
            } else {
                symbolChanges = service.getSymbolChanges(missionId, token, SERVICE_LIMIT);
            }

            // Empty pages are not passed to the model, but their token is still stored below so
            // the read position moves forward.
            if (hasSymbolChanges(symbolChanges)) {
                SitChanges sitChanges = toSitChanges(symbolChanges);
                sitModel.putChanges(sitChanges);
            }

            // The token is stored only after the page has been handled. If fetching or putChanges
            // throws, the old token stays and the next cycle asks for that page again.
            missionTokenMap.put(missionId, symbolChanges.getToken());
        } while (symbolChanges.hasMoreData());
    }

    /**
     * True if any one of the created, updated or deleted lists has entries.
     */
    private boolean hasSymbolChanges(MissionChangeSet<Symbol, SymbolDeletion> missionChangeSet) {
        return !missionChangeSet.getCreated().isEmpty()
                || !missionChangeSet.getUpdated().isEmpty()
                || !missionChangeSet.getDeleted().isEmpty();
    }

    private SitChanges toSitChanges(MissionChangeSet<Symbol, SymbolDeletion> symbolChanges) {
        List<Symbol> created = symbolChanges.getCreated();
        List<Symbol> updated = symbolChanges.getUpdated();
        List<SymbolDeletion> deleted = symbolChanges.getDeleted();

        SitChanges sitChanges = new SitChanges();
        sitChanges.setMissionId(symbolChanges.getMissionId());
        // Created and updated symbols are merged into one updated list, so the model does not tell
        // them apart.
        sitChanges.setUpdatedSymbols(extractCreatedAndUpdatedSymbolsToHqModel(created, updated));
        sitChanges.setDeletedSymbols(extractDeletedSymbolIds(deleted));
        return sitChanges;
    }

    /**
     * A deletion whose id cannot be converted is logged and dropped, so the result can be shorter
     * than the input.
     */
    private List<String> extractDeletedSymbolIds(List<SymbolDeletion> deleted) {
        List<String> deletedSymbolIds = new ArrayList<>(deleted.size());
        for (SymbolDeletion deletion : deleted) {
            try {
                deletedSymbolIds.add(IdConverter.convertToSymbolId(deletion.getSymbolId()));
            } catch (SymbolConversionException e) {
                logger.error("ID conversion failed for symbol deletion: " + deletion, e);
            }
        }
        return deletedSymbolIds;
    }

    private List<com.privivio.sitaware.hq.services.symbol.Symbol> extractCreatedAndUpdatedSymbolsToHqModel(List<Symbol> created, List<Symbol> updated) {
        // Sized for both inputs. Created symbols are added first, then updated ones.
        List<com.privivio.sitaware.hq.services.symbol.Symbol> newOrUpdatedSymbols = new ArrayList<>(created.size() + updated.size());
        convertAndAddCollectionOfStcSymbols(created, newOrUpdatedSymbols);
        convertAndAddCollectionOfStcSymbols(updated, newOrUpdatedSymbols);
        return newOrUpdatedSymbols;
    }

    private void convertAndAddCollectionOfStcSymbols(List<Symbol> created, List<com.privivio.sitaware.hq.services.symbol.Symbol> newOrUpdatedSymbols) {
        for (Symbol stcSymbol : created) {
            convertStcSymbolToHqModel(newOrUpdatedSymbols, stcSymbol);
        }
    }

    private void convertStcSymbolToHqModel(List<com.privivio.sitaware.hq.services.symbol.Symbol> newOrUpdatedSymbols, Symbol stcSymbol) {
        safeConvertStcSymbol(newOrUpdatedSymbols, stcSymbol);
    }

    /**
     * Any exception in conversion drops only this symbol with a warning; the other symbols in the
     * page are still added.
     */
    private void safeConvertStcSymbol(List<com.privivio.sitaware.hq.services.symbol.Symbol> newOrUpdatedSymbols, Symbol stcSymbol) {
        try {
            newOrUpdatedSymbols.add(SymbolConverter.convertFromStcSymbol(stcSymbol));
        } catch (Exception e) {
            logger.warn("Unable to convert STC symbol: {}", stcSymbol, e);
        }
    }
}
