/*
 * Mutable serializable bean with a license description, an expiration date kept as a plain string,
 * and an internal flag, returned by the host license-info JSON endpoint.
 */
package com.privivio.sitaware.mobile.common.services.api.models;

import java.io.Serializable;

public class LicenseInfo implements Serializable {
  private String licenseDescription;
  private String licenseExpirationDate;
  private boolean licenseInternal;

  /**
   * Leaves both strings null and the flag false, so the license reads as not internal until
   * setLicenseInternal is called.
   */
  public LicenseInfo() {

  }

  /**
   * Stores the arguments unchecked; the date is never parsed, so any format or null passes
   * through.
   */
  public LicenseInfo(String licenseDescription, String licenseExpirationDate, boolean licenseInternal) {
    this.licenseDescription = licenseDescription;
    this.licenseExpirationDate = licenseExpirationDate;
    this.licenseInternal = licenseInternal;
  }

  public String getLicenseDescription() {
    return licenseDescription;
  }

  public void setLicenseDescription(String licenseDescription) {
    this.licenseDescription = licenseDescription;
  }

  public String getLicenseExpirationDate() {
    return licenseExpirationDate;
  }

  public void setLicenseExpirationDate(String licenseExpirationDate) {
    this.licenseExpirationDate = licenseExpirationDate;
  }

  public boolean isLicenseInternal() {
    return licenseInternal;
  }

  public void setLicenseInternal(boolean licenseInternal) {
    this.licenseInternal = licenseInternal;
  }
}
