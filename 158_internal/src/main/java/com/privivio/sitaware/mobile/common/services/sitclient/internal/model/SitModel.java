/*
 * Holds the current symbol picture in two maps keyed by symbol id, one for symbols and one for the
 * mission each arrived under, both guarded by a single lock object. putChanges applies a
 * SitChanges batch, updates first and then deletes, and notifies listeners only when something
 * actually changed. updateActiveMissions drops every symbol whose mission is no longer active and
 * sends one deletion batch per dropped mission. Listeners run on the calling thread: inside the
 * lock for putChanges, after the lock is released for updateActiveMissions.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal.model;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.notification.SitChanges;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class SitModel {

	private static final Logger LOGGER = LoggerFactory.getLogger(SitModel.class);

	private final Object lock = new Object();


	/**
	 * Both maps hold the same key set, because addSymbol writes to both and removeSymbol removes
	 * from both.
	 */
	private final Map<String, Symbol> symbolMap = new HashMap<>();
	private final Map<String, MissionId> missionMap = new HashMap<>();

	/**
	 * Copy-on-write lets a listener be added while notifyListeners is iterating, without a
	 * ConcurrentModificationException.
	 */
	private final List<SitModelListener> modelListeners = new CopyOnWriteArrayList<>();

	@Inject
	public SitModel() {
	}

	public void addModelListener(SitModelListener modelListener) {
		modelListeners.add(modelListener);
	}

	/**
	 * Returns a snapshot, so callers can iterate it without holding the lock.
	 */
	public List<Symbol> getSymbols() {
		synchronized (lock) {
			return new ArrayList<>(symbolMap.values());
		}
	}

	public Symbol getSymbol(String symbolId) {
		synchronized (lock) {
			return symbolMap.get(symbolId);
		}
	}

	public MissionId getMissionId(String symbolId) {
		synchronized (lock) {
			return missionMap.get(symbolId);
		}
	}

	public void putChanges(SitChanges sitChanges) {
		LOGGER.debug("Put symbol changes: {}", sitChanges);

		if (sitChanges == null) {
			LOGGER.warn("Received null SitChanges.");
			return;
		}

		synchronized (lock) {
			// The non-short-circuit |= still processes every entry; if the first update returns
			// true and a later delete of an unknown id returns false, listeners are still
			// notified.
			boolean modelChanged = false;

			for (Symbol symbol : sitChanges.getUpdatedSymbols()) {
				modelChanged |= addSymbol(symbol, sitChanges.getMissionId());
			}

			// Deletes run after updates, so an id present in both lists ends up removed.
			for (String symbolId : sitChanges.getDeletedSymbols()) {
				modelChanged |= removeSymbol(symbolId);
			}

			if (modelChanged) {
				notifyListeners(sitChanges);
			}
		}

	}

	/**
	 * Re-adding an existing id overwrites both its symbol and its mission. The lock is reentrant,
	 * so calling this from inside putChanges does not deadlock.
	 */
	boolean addSymbol(Symbol symbol, MissionId missionId) {
		LOGGER.debug("Adding symbol: {}", symbol);

		if (!isValidSymbol(symbol)) {
			return false;
		}

		synchronized (lock) {
			symbolMap.put(symbol.getId(), symbol);
			missionMap.put(symbol.getId(), missionId);
		}

		return true;
	}

	/**
	 * Returns false for an invalid or unknown id; the mission entry is removed either way.
	 */
	boolean removeSymbol(String symbolId) {
		LOGGER.debug("Removing symbol with ID: {}", symbolId);

		if (!isValidSymbolId(symbolId)) {
			return false;
		}

		boolean removed;

		synchronized (lock) {
			missionMap.remove(symbolId);

			if (symbolMap.remove(symbolId) == null) {
				removed = false;
			} else {
				removed = true;
			}
		}

		return removed;
	}

	/**
	 * Removes symbols belonging to inactive missions and notifies listeners of the removed symbols, once per mission.
	 * @param newActiveMissions Active missions to keep symbols for.
	 */
	public void updateActiveMissions(Collection<MissionId> newActiveMissions) {

		// An EnumMap requires MissionId to be an enum, and its notifications therefore follow the
		// enum's declaration order.
		EnumMap<MissionId, List<String>> missionsToSymbols = new EnumMap<>(MissionId.class);

		synchronized (lock) {
			// The matching entries are collected into a set first, so removeSymbol can mutate
			// missionMap without disturbing the stream that is reading it. For example, with
			// active {A} and symbols s1→A, s2→B, s3→B, this yields B→[s2, s3] in set order.
			missionMap.entrySet().stream().filter(stringMissionIdEntry ->
					!newActiveMissions.contains(stringMissionIdEntry.getValue())
			).collect(Collectors.toSet()).stream().forEach(stringMissionIdEntry -> {
				missionsToSymbols.putIfAbsent(stringMissionIdEntry.getValue(), new ArrayList<>());
				missionsToSymbols.get(stringMissionIdEntry.getValue()).add(stringMissionIdEntry.getKey());
				removeSymbol(stringMissionIdEntry.getKey());
			});
		}

		// Listeners are called after the lock is released, one SitChanges per mission, each with
		// an empty update list.
		for (Map.Entry<MissionId,List<String>> mission : missionsToSymbols.entrySet()) {
			SitChanges changes = new  SitChanges();
			changes.setMissionId(mission.getKey());
			changes.setUpdatedSymbols(Collections.emptyList());
			changes.setDeletedSymbols(mission.getValue());
			notifyListeners(changes);
		}
	}

	private boolean isValidSymbol(Symbol symbol) {
		if (symbol == null) {
			LOGGER.warn("Received null symbol");
			return false;
		} else {
			return isValidSymbolId(symbol.getId());
		}
	}

	/**
	 * Blank and whitespace-only ids are rejected with a warning, so they never reach either map.
	 */
	private boolean isValidSymbolId(String symbolId) {
		if (symbolId == null || symbolId.trim().isEmpty()) {
			LOGGER.warn("Received invalid symbolId: {}", symbolId);
			return false;
		} else {
			return true;
		}
	}

	private void notifyListeners(SitChanges sitChanges) {
		LOGGER.debug("Notifying listeners with changes: {}", sitChanges);

		for (SitModelListener listener : modelListeners) {
			listener.onChanges(sitChanges);
		}
	}

}
