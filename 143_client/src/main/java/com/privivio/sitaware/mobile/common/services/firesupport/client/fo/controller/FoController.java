/*
 * Builds the set of forward observer names by merging the keys of FoModel's map with the forward
 * observer of every stored fire mission. A HashSet removes duplicates, so a name found in both
 * sources appears once, and the order is unspecified.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller;

import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.fos.FoModel;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.FireMissionStore;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.FireMissionItem;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Controller for forward observers.
 */
@Singleton
public class FoController {
  private final FireMissionStore fireMissionStore;
  private final FoModel foModel;

  @Inject
  public FoController(FireMissionStore fireMissionStore, FoModel foModel) {
    this.fireMissionStore = fireMissionStore;
    this.foModel = foModel;
  }

  /**
   * Generates a list of Forward Observers
   * @return generates list of forward observers
   */
  public Collection<String> generateFoList() {
    // A new set is built on each call, so callers can change it without affecting FoModel.
    Set<String> foList = new HashSet<>(foModel.getModelMap().keySet());
    for (FireMissionItem fm : fireMissionStore.getAllFireMissions()) {
      // Missions with no forward observer are skipped, so the result never contains null from this
      // source.
      if (fm.getForwardObserver() != null) {
        foList.add(fm.getForwardObserver());
      }
    }
    return foList;
  }
}
