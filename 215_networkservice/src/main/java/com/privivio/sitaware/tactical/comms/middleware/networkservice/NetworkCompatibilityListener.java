package com.privivio.sitaware.tactical.comms.middleware.networkservice;

/**
 * Represents the interface used to listen for compatibility changes
 * on the networks detected
 */
public interface NetworkCompatibilityListener {
  /**
   * Triggers when a new network id is detected
   * @param compatibilityLevel the compatibility level of the network
   * @param networkName the name of the network
   */
  void networkCreated(NetworkCompatibilityService.StcCompatibilityVersion compatibilityLevel, String networkName);

  /**
   * Triggers when a detected network id is removed
   * @param compatibilityLevel the compatibility level of the network
   * @param networkName the name of the network
   */
  void networkRemoved(NetworkCompatibilityService.StcCompatibilityVersion compatibilityLevel, String networkName);

  /**
   * Triggers when the compatibility level detected on a network has changed
   * @param oldCompatibilityLevel the previous compatibility level
   * @param newCompatibilityLevel the new compatibility level
   * @param networkName the network name of the affected network
   */
  void networkCompatibilityChanged(NetworkCompatibilityService.StcCompatibilityVersion oldCompatibilityLevel,
      NetworkCompatibilityService.StcCompatibilityVersion newCompatibilityLevel, String networkName);
}
