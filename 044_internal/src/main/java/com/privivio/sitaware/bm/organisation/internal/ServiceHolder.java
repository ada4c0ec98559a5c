/*
 * Immutable carrier of the services the organisation workspace needs, filled once by the Activator
 * and passed to Workspace and its controllers. Besides plain getters it offers registerService,
 * which publishes an object in the OSGi registry through the bundle context and records the
 * registration in the Registrations set the Activator owns, so it is undone when the bundle stops.
 */
package com.privivio.sitaware.bm.organisation.internal;

import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import org.osgi.framework.BundleContext;

public class ServiceHolder {

    private final ContactsControllerFactory contactsControllerFactory;
    private final ConfigurationService configurationService;
    private final UserInformation userInformation;
    private final SidePanel sidePanel;
    private final UnitService unitService;
    private final FftService fftService;
    /**
     * Held only for registerService; no getter exposes it.
     */
    private final BundleContext bundleContext;
    /**
     * Same instance the Activator unregisters in stop, so each registration added here ends when
     * the bundle stops.
     */
    private final Registrations registrations;

    public ServiceHolder(ContactsControllerFactory contactsControllerFactory,
            ConfigurationService configurationService, UserInformation userInformation, SidePanel sidePanel,
            UnitService unitService, FftService fftService, BundleContext bundleContext, Registrations registrations) {
        this.contactsControllerFactory = contactsControllerFactory;
        this.configurationService = configurationService;
        this.userInformation = userInformation;
        this.sidePanel = sidePanel;
        this.unitService = unitService;
        this.fftService = fftService;
        this.bundleContext = bundleContext;
        this.registrations = registrations;
    }

    public ContactsControllerFactory getContactsControllerFactory() {
        return contactsControllerFactory;
    }

    public ConfigurationService getConfigurationService() {
        return configurationService;
    }

    public UserInformation getUserInformation() {
        return userInformation;
    }

    public SidePanel getSidePanel() {
        return sidePanel;
    }

    public UnitService getUnitService() {
        return unitService;
    }

    public FftService getFftService() {
        return fftService;
    }

    /**
     * Registers serviceInstance under serviceClass; the generic bound makes the compiler reject an
     * instance that is not a T, as with the SidePanelMenuProvider registered by Workspace.
     */
    public <T> void registerService(Class<T> serviceClass, T serviceInstance) {
        registrations.add(BMServiceUtil.registerService(bundleContext, serviceClass, serviceInstance));
    }
}
