/*
 * Connects the data copy tool to the OSGi framework when its bundle starts. A content provider
 * repository is created first and kept in step with DataContentProvider services as they are added
 * and removed. A multi-service listener over the configuration, user information and side panel
 * services then builds the tool in its register callback and publishes a side panel menu provider
 * and a function key provider. Both providers share one initializer. Both listeners go into one
 * registrations holder so that stop releases them together.
 */
package com.privivio.sitaware.bm.dct.internal;

import com.privivio.sitaware.bm.dct.internal.model.drivescanner.ContentProviderRepo;
import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.dct.DataContentProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    /**
     * Collects the content provider listener and the multi-service listener, so stop has a single
     * place to unregister them.
     */
    private Registrations registrations = new Registrations();
    
    @Override
    public void start(BundleContext bundleContext) {
        // One repository instance is shared by the provider listener and the configurator, so the
        // drive scanner sees providers that arrived before the UI was built.
        final ContentProviderRepo contentProviderRepo = new ContentProviderRepo();
        registerContentProviderListener(bundleContext, contentProviderRepo);
        MultiServiceListener multiServiceListener = new MultiServiceListener() {

            @Override
            protected void register(BundleContext bundleContext) {
                // The three services fetched here match the classes passed to register below.
                SidePanel sidePanel = getService(SidePanel.class);
                UserInformation userInformation = getService(UserInformation.class);
                ConfigurationService configService = getService(ConfigurationService.class);

                // The configurator builds and links all the model and UI components, and the
                // initializer it returns is the only part the two providers use.
                DataCopyConfigurator dataCopyConfigurator = new DataCopyConfigurator(sidePanel, 
                        configService, userInformation, contentProviderRepo);
                DataCopyInitializer dataCopyInitializer = dataCopyConfigurator.getDataCopyInitializer();

                DataCopySidePanelProvider dataCopySidePanelProvider = new DataCopySidePanelProvider(dataCopyInitializer);
                BMServiceUtil.registerService(bundleContext, SidePanelMenuProvider.class, dataCopySidePanelProvider, null);

                DataCopyFunctionKeyProvider dataCopyFunctionKeyHandler = new DataCopyFunctionKeyProvider(sidePanel, dataCopyInitializer);
                BMServiceUtil.registerService(bundleContext, FunctionKeyProvider.class, dataCopyFunctionKeyHandler, null);
            }
        };
        
        // The anonymous register method above is the callback for these three service types.
        multiServiceListener.register(bundleContext, ConfigurationService.class, UserInformation.class, SidePanel.class);
        registrations.add(multiServiceListener);
    }
    
    @Override
    public void stop(BundleContext bundleContext) {
        // Unregisters the listeners added in start.
        registrations.unregisterAll();
    }
    
    private void registerContentProviderListener(BundleContext bundleContext, ContentProviderRepo contentProviderRepo) {
        BmServiceListener<DataContentProvider> contentProviderListener = new BmServiceListener<DataContentProvider>(bundleContext, DataContentProvider.class) {
            @Override
            protected void serviceAdded(DataContentProvider contentProvider) {
                contentProviderRepo.addContentProvider(contentProvider);
            }

            @Override
            protected void serviceRemoved(DataContentProvider contentProvider) {
                contentProviderRepo.removeContentProvider(contentProvider);
            }
        };
        // Registering before adding to registrations means stop can unregister a listener that is
        // already active.
        contentProviderListener.register();
        registrations.add(contentProviderListener);
    }
}
