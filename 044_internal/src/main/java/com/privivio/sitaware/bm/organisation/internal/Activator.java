/*
 * Bundle entry point that, on start, hands the listed service types to a MultiServiceListener
 * whose register hook collects those services, sets the shared symbol icon provider, bundles the
 * rest into a ServiceHolder and builds a Workspace only when the license has one of three
 * features. The Registrations instance is shared with the ServiceHolder, so the listener and any
 * service the Workspace registers are released together in stop, before the Workspace is closed.
 */
package com.privivio.sitaware.bm.organisation.internal;

import com.privivio.sitaware.bm.fft.internalapi.FftServiceClient;
import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.organisation.internal.units.UnitIconProvider;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.gis.symbology.SymbolIconProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    private final Registrations registrations = new Registrations();
    /**
     * Stays null when the license check fails, which is why stop tests it before closing.
     */
    private Workspace workspace;

    @Override
    public void start(BundleContext context) {
        MultiServiceListener waitFor = new MultiServiceListener() {
            @Override
            protected void register(BundleContext context) {
                ContactsControllerFactory contactsControllerFactory = getService(ContactsControllerFactory.class);
                ConfigurationService configuration = getService(ConfigurationService.class);
                SymbolIconProvider symbolIconProvider = getService(SymbolIconProvider.class);
                UserInformation userInformation = getService(UserInformation.class);
                SidePanel sidePanel = getService(SidePanel.class);
                UnitService unit = getService(UnitService.class);
                // FftServiceClient is looked up but held as its FftService supertype, the type
                // ServiceHolder expects.
                FftService fft = getService(FftServiceClient.class);
                License license = getService(License.class);

                // The icon provider is a process-wide singleton, so it is set even when the
                // license check below fails.
                UnitIconProvider.instance().setSymbolIconProvider(symbolIconProvider);

                ServiceHolder serviceHolder = new ServiceHolder(contactsControllerFactory,
                        configuration, userInformation, sidePanel, unit, fft, context, registrations);

                if (isValidLicense(license)) {
                    workspace = new Workspace(serviceHolder);
                }
            }
        };

        waitFor.register(context, ConfigurationService.class, PersistenceStorage.class, UnitService.class,
                ContactsControllerFactory.class, UserInformation.class, FftServiceClient.class,
                License.class, SidePanel.class, SymbolIconProvider.class);
        // Adding the listener to registrations lets stop unregister it along with services
        // registered later through ServiceHolder.
        registrations.add(waitFor);
    }

    @Override
    public void stop(BundleContext context) {
        // Services are unregistered first and the Workspace is closed afterwards.
        registrations.unregisterAll();
        if (workspace != null) {
            workspace.close();
        }
    }

    /**
     * True if any one of the three features is present; for example a license holding only the
     * holdings feature passes.
     */
    private boolean isValidLicense(License license) {
        return license.hasFeature("sitaware-frontline@version/aggregation")
                || license.hasFeature("sitaware-frontline@version/operational-status")
                || license.hasFeature("sitaware-frontline@version/holdings");
    }
}
