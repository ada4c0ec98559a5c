package com.privivio.sitaware.mobile.common.services.api.internal.constants;

/**
 * Log and error message texts. BUILD_INFO_PROPERTIES_LOAD_ERROR is a format string expecting one
 * file-name argument for its %s.
 */
public class Messages {
  /**
   * Message for default host info.
   */
  public static final String DEFAULT_HOST_INFO_MESSAGE = "Sending default host information";

  /**
   * Message for default license info.
   */
  public static final String DEFAULT_LICENSE_INFO_MESSAGE = "Sending license information";

  /**
   * Message for advanced host info.
   */
  public static final String ADVANCED_HOST_INFO_MESSAGE = "Sending advanced host information";

  /**
   * Build info load error message.
   */
  public static final String BUILD_INFO_PROPERTIES_LOAD_ERROR = "Could not load %s file";

  /**
   * Hide default public constructor.
   */
  private Messages() {

  }
}
