package com.privivio.sitaware.tactical.comms.service.unit.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;

/**
* IBmServiceListener implementation for local users.
*/
class UserServiceListener implements SitawareBundleActivator.IBmServiceListener<UserService> {

  /**
  * Constructor.
  *
  * @param shortInstallationIdProvider the provider of the installation IDs.
  */
  UserServiceListener(Activator activator, PlatformInformationService<Integer> shortInstallationIdProvider)
  { this.activator=activator;
  this.platformInformationService=shortInstallationIdProvider;}

  final PlatformInformationService<Integer> platformInformationService;

  final Activator activator;

  /**
   * Runs on both addition and removal of a UserService, and every call registers another
   * installation id listener. activator.unitService is read at this moment, so it must already be
   * set.
   */
  @Override
  public void serviceAddedOrRemoved(UserService userService, boolean added) {
    // Listen to installation id changes so that we can update unit records.
    InstallationIdChangeListener listener = new InstallationIdChangeListener(userService, activator.unitService, platformInformationService);
    platformInformationService.addShortInstallationIdChangeListener(listener);
  }
}
