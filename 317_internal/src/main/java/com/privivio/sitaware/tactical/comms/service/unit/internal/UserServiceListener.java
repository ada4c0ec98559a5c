package com.privivio.sitaware.tactical.comms.service.unit.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

  private final Map<UserService, InstallationIdChangeListener> listeners = new ConcurrentHashMap<>();

  /**
   * An added UserService gets an installation id listener, which its removal takes off again.
   * activator.unitService is read at the addition, so it must already be set.
   */
  @Override
  public void serviceAddedOrRemoved(UserService userService, boolean added) {
    if (!added) {
      platformInformationService.removeShortInstallationIdChangeListener(listeners.remove(userService));
      return;
    }
    // Listen to installation id changes so that we can update unit records.
    InstallationIdChangeListener listener = new InstallationIdChangeListener(userService, activator.unitService, platformInformationService);
    listeners.put(userService, listener);
    platformInformationService.addShortInstallationIdChangeListener(listener);
  }
}
