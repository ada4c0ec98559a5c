/*
 * Mutable serializable bean holding three build strings (number, time, version-control revision),
 * returned by the host build-info JSON endpoint.
 */
package com.privivio.sitaware.mobile.common.services.api.models;

import java.io.Serializable;

public class BuildInfo implements Serializable {
  private String buildNumber;
  private String buildTime;
  private String vcsRevision;

  /**
   * Leaves every field null so frameworks can create an instance and fill it through the setters.
   */
  public BuildInfo() {

  }

  /**
   * Argument order matches BuildInfoKey.getDefaultBuildKeys: number, time, revision.
   */
  public BuildInfo(String buildNumber, String buildTime, String vcsRevision) {
    this.buildNumber = buildNumber;
    this.buildTime = buildTime;
    this.vcsRevision = vcsRevision;
  }
  public String getBuildTime() {
    return buildTime;
  }

  public void setBuildTime(String buildTime) {
    this.buildTime = buildTime;
  }

  public String getVcsRevision() {
    return vcsRevision;
  }

  public void setVcsRevision(String vcsRevision) {
    this.vcsRevision = vcsRevision;
  }

  public String getBuildNumber() {
    return buildNumber;
  }

  public void setBuildNumber(String buildNumber) {
    this.buildNumber = buildNumber;
  }
}
