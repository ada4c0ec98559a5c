package com.privivio.sitaware.mobile.common.services.api.internal.constants;

/**
 * Holds shared build-info constants only; the private constructor blocks instantiation.
 */
public class Info {
  /**
   * Name of properties file containing build information.
   */
  public static final String BUILD_INFO_PROPERTIES_FILE = "build-info.properties";

  /**
   * Hide default public constructor.
   */
  private Info() {

  }
}
