package com.privivio.sitaware.tactical.comms.service.v2.sit;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeListener;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.Collection;

/**
 * Allows the C2 application to handle any symbols in mission.
 */
@JapiAnnotations.SDKProvidedService
public interface SitService {

	/**
	 * Gets a symbol with the given symbol id.
	 *
	 * @param symbolId Symbol ID to search for.
	 *
	 * @return Symbol with the given id or <code>null</code> if it can't be found.
	 */
	Symbol getSymbol(Id symbolId);

	/**
	 * Returns the {@link SymbolMissionId} containing the MissionId the Symbol is stored in together with the Symbol.
	 *
	 * @param symbolId Symbol ID to search for.
	 *
	 * @return The SymbolMissionId containing the Symbol and the MissionId it is stored in or null if it can't be found.
	 */
	SymbolMissionId getSymbolMissionId(Id symbolId);
	/**
	 * Get all symbols, as a set of changes.
	 * If the missionId is specified as a null, the service goes through
	 * all currently loaded missions. If the missionId specifies an
	 * individual mission, then the service only searches this mission.
	 *
	 * @param missionId  ID of the mission to search or null for all missions.
	 * @param maxReturn  Maximum return size
	 *
	 * @return Changes in the current mission data set.
	 */
	MissionChangeSet<Symbol, SymbolDeletion> getSymbols(MissionId missionId, int maxReturn);

    /**
     * Get all changes occurring after when, as a set of changes.
     *
     * If the limit is reached, the implementation must return the set of changes possible
     * for the context, but where {@link MissionChangeSet#overflow} is true.
     *
     * @param missionId ID of the mission to search or null for all missions
     * @param when token describing a point in time to compare with the current data set
     * @param maxReturn max number of returned changes
     *
     * @return Changes in the current mission data set.
     */
	MissionChangeSet<Symbol, SymbolDeletion> getSymbolChanges(MissionId missionId, Token when, int maxReturn);

    /**
     * Sets a symbol to active. If a symbol with the same ID has been previously set, it is used to update that symbol.
     *
     * @param missionId Mission ID to send the symbol to.
     * @param symbol the symbol to send.
     *
     * @return the set symbol
     */
	Symbol setSymbol(MissionId missionId, Symbol symbol);

	/**
	 * Set one or multiple symbols to active. See Set Symbol for semantics.
	 * All symbols in the batch must be for the same mission.
	 *
	 * @param missionId Mission ID to update symbols for.
	 * @param symbols symbols to update.
	 *
	 * @return the set symbols
	 */
	Collection<Symbol> setSymbols(MissionId missionId, Collection<Symbol> symbols);

    /**
     * Deletes a Symbol.
     *
     * The deletion is legal only if the deletion time equals or is later than the
     * symbols time.
     *
     * If the Symbol does not exist, the implementation must store a deletion object for this
     * symbol, and complete normally.
     *
     * @param missionId Mission ID to filter symbols.
     * @param deletion to delete the symbol.
     *
     * @return the deletion
     */
	public SymbolDeletion deleteSymbol(MissionId missionId, SymbolDeletion deletion);

	/**
	 * Batch form of deleteSymbol for one mission ID. Each deletion follows the same rules: its
	 * time must not be earlier than the symbol's time, and a deletion for an unknown symbol is
	 * still stored.
	 */
	public Collection<SymbolDeletion> deleteSymbols(MissionId missionId, Collection<SymbolDeletion> deletions);

	/**
	 * The listener's second type argument is Id, while the change sets from getSymbols and
	 * getSymbolChanges carry SymbolDeletion. A listener is therefore not typed as
	 * MissionChangeListener<Symbol, SymbolDeletion>.
	 */
	void addSymbolListener(MissionChangeListener<Symbol, Id> listener);

	/**
	 * Expects a listener that was earlier passed to addSymbolListener.
	 */
	void removeSymbolListener(MissionChangeListener<Symbol, Id> listener);

}
