package com.privivio.sitaware.bm.sit.internal;

import java.util.Collection;

/**
 * Listener interface used to update SIT with configuration changes.
 */
public interface SitConfigurationChangeListener {

  /**
   * Notifies about a change in missions configuration.
   *
   * @param primary
   *   The requested primary mission ID.
   *
   * @param missionIds
   *   List of missions IDs that can be shown right
   *   at this moment.
   */
  void configurationChanged(Integer primary, Collection<Integer> missionIds);
}
