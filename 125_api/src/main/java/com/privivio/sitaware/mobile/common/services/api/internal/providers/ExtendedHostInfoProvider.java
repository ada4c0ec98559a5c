package com.privivio.sitaware.mobile.common.services.api.internal.providers;

import java.util.Map;

/**
 * API for accessing custom host module services.
 */
public interface ExtendedHostInfoProvider {

  /**
   * Returns a map of custom host information.
   *
   * @return the custom host properties
   */
  Map<String, String> getExtendedHostInformation();
}
