package com.privivio.sitaware.mobile.common.services.api.internal.enums;

import java.util.Arrays;
import java.util.List;

public enum BuildInfoKey {
  APPLICATION_FULL_VERSION("application.full.version"),
  APPLICATION_DISPLAY_VERSION("application.display.version"),
  BUILD_NUMBER("build.number"),
  BUILD_TIME("build.time"),
  VCS_REVISION("vcs.revision"),
  APPLICATION_FULL_NAME("application.full.name");

  /**
   * String key used in build properties file.
   */
  private String key;

  /**
   * Key constructor.
   *
   * @param key key as string
   */
  BuildInfoKey(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }

  /**
   * Default build keys set
   * @return list of default build keys
   */
  public static List<String> getDefaultBuildKeys() {
    // Only number, time and revision, matching BuildInfo's three fields. The list is fixed-size,
    // so add or remove throws UnsupportedOperationException.
    return Arrays.asList(BUILD_NUMBER.key, BUILD_TIME.key, VCS_REVISION.key);
  }
}
