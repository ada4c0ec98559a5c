/*
 * Sets up the hot button bundle in two stages. Start only registers a listener for seven services.
 * Once the listener calls back, it builds CcmTransportController, then MessageSender, then
 * ButtonCreator, each taking the one before it. It then registers HotButtonController, a banner
 * provider and a side-panel menu, and adds listeners for optional services: position, CCM,
 * settings menu, hyperlink creator and messaging. Every registration and listener goes into one
 * Registrations object, which stop unregisters before destroying the button creator. The fields
 * shared with listener callbacks are volatile.
 */
package com.privivio.sitaware.bm.hotbutton.internal;

import com.privivio.sitaware.bm.alert.Alert;
import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.bm.hotbutton.HotButtonController;
import com.privivio.sitaware.bm.hotbutton.internal.banner.HotButtonProviderPlugin;
import com.privivio.sitaware.bm.messaging.HyperlinkCreator;
import com.privivio.sitaware.bm.messaging.MessagePlugin2;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.settings.api.SettingsMenuCallerService;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HotButtonActivator implements BundleActivator {
    private static final Logger logger = LoggerFactory.getLogger(HotButtonActivator.class);

    /**
     * Assigned inside the register callback and read later from listener callbacks, hence
     * volatile.
     */
    private volatile MessageSender messageSender;
    private volatile ButtonCreator buttonCreator;
    private volatile CcmTransportController ccmTransportController;
    private volatile HotButtonProviderPlugin hotButtonProviderPlugin;

    private Registrations registrations = new Registrations();

    /**
     * Null until the message plugin is registered. A non-null value blocks a second registration
     * if MessagingService is added again.
     */
    private ServiceRegistration hotButtonPluginRegistration;

    @Override
    public void start(BundleContext context) throws Exception {
        // Returns at once; nothing is built until the multi-service listener calls register.
        waitForServices(context);
    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception {
        // Removes every service and listener collected in registrations, including the
        // multi-service listener itself.
        registrations.unregisterAll();

        // Null when stop runs before all required services arrived, because the creator is only
        // built in register.
        if (buttonCreator != null) {
            buttonCreator.destroy();
            buttonCreator = null;
        }
    }

    private void waitForServices(final BundleContext bundleContext) {
        MultiServiceListener multiServiceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {
                PersistenceStorage persistenceStorage = getService(PersistenceStorage.class);
                GisComponent gisComponent = getService(GisComponent.class);
                UserInformation userInformation = getService(UserInformation.class);
                Alert alert = getService(Alert.class);
                Messaging messaging = getService(Messaging.class);
                ConfigurationService configurationService = getService(ConfigurationService.class);
                ApplicationSettingsComponent applicationSettingsComponent = getService(ApplicationSettingsComponent.class);

                // Built first because MessageSender takes it and the CCM listener callbacks call
                // setCcmService on it.
                ccmTransportController = new CcmTransportController(configurationService, userInformation);

                messageSender = new MessageSender(ccmTransportController, messaging, userInformation,
                        gisComponent.getGeoTools(), applicationSettingsComponent);
                // Must exist before HotButtonController is registered and before the CCM, settings
                // and menu listeners, whose callbacks call into it.
                buttonCreator = new ButtonCreator(bundleContext, persistenceStorage, messageSender);

                registrations.add(BMServiceUtil.registerService(bundleContext, HotButtonController.class, buttonCreator));

                // Position is optional: messageSender gets the service when it appears and null
                // when it goes.
                BmServiceListener<PositionService> positionServiceServiceListener = new BmServiceListener<PositionService>(bundleContext, PositionService.class) {
                    @Override
                    protected void serviceAdded(PositionService positionService) {
                        messageSender.setPositionService(positionService);
                    }

                    @Override
                    protected void serviceRemoved(PositionService service) {
                        messageSender.setPositionService(null);
                    }
                };
                registrations.register(positionServiceServiceListener);

                // The provider plugin must be created before the hyperlink and messaging
                // listeners, whose callbacks dereference hotButtonProviderPlugin.
                registerHotButtonProviderPlugin(bundleContext, messaging, applicationSettingsComponent);
                registerHyperlinkCreatorListener(bundleContext);

                registerSTCListener(bundleContext, userInformation, alert);
                registerCcmListener(bundleContext);
                registerSettingsMenuListener(bundleContext);

                addHotButtons(bundleContext, new HotButtonsMenuProvider(buttonCreator));
            }
        };

        // These are the seven classes that the register callback above fetches with getService.
        multiServiceListener.register(bundleContext,
                GisComponent.class,
                PersistenceStorage.class,
                UserInformation.class,
                Messaging.class,
                Alert.class,
                ConfigurationService.class,
                ApplicationSettingsComponent.class);

        // Kept so stop also unregisters this listener.
        registrations.add(multiServiceListener);
    }

    private void addHotButtons(BundleContext bundleContext, HotButtonsMenuProvider hotButtonsMenuProvider) {
        registrations.add(BMServiceUtil.registerService(bundleContext, SidePanelMenuProvider.class,
                hotButtonsMenuProvider));
    }

    private void registerCcmListener(BundleContext bundleContext) {
        // Added and removed CCM services are passed to both the transport controller and the
        // button creator; on removal the controller is set to null.
        BmServiceListener<CommunicationControlService> ccmServiceListener = new BmServiceListener<CommunicationControlService>(bundleContext, CommunicationControlService.class) {
            @Override
            protected void serviceAdded(CommunicationControlService communicationControlService) {
                ccmTransportController.setCcmService(communicationControlService);
                buttonCreator.ccmServiceAdded(communicationControlService);
            }

            @Override
            protected void serviceRemoved(CommunicationControlService communicationControlService) {
                ccmTransportController.setCcmService(null);
                buttonCreator.ccmServiceRemoved();
            }
        };
        ccmServiceListener.register();
        registrations.add(ccmServiceListener);
    }

    private void registerSettingsMenuListener(BundleContext bundleContext) {
        // Only serviceAdded is overridden, so buttonCreator keeps the last service it was given.
        BmServiceListener<SettingsMenuCallerService> serviceListener = new BmServiceListener<SettingsMenuCallerService>(bundleContext, SettingsMenuCallerService.class) {
            @Override
            protected void serviceAdded(SettingsMenuCallerService service) {
                buttonCreator.setSettingsMenuCallerService(service);
            }
        };

        serviceListener.register();
        registrations.add(serviceListener);
    }

    /**
     * Register the HotButtonProviderPlug-in.
     *
     * @param context bundle context
     */
    private void registerHotButtonProviderPlugin(BundleContext context, Messaging messaging, ApplicationSettingsComponent applicationSettingsComponent) {
        hotButtonProviderPlugin = new HotButtonProviderPlugin(messaging, applicationSettingsComponent);

        // Exposed as a BannerProvider; the registration is stored so stop removes it.
        ServiceRegistration hotButtonProviderPluginRegistration = BMServiceUtil.registerService(context, BannerProvider.class, hotButtonProviderPlugin);
        registrations.add(hotButtonProviderPluginRegistration);
    }

    private void registerHyperlinkCreatorListener(BundleContext bundleContext) {
        BmServiceListener hyperLinkCreatorListener = new BmServiceListener<HyperlinkCreator>(bundleContext, HyperlinkCreator.class) {
            @Override
            protected void serviceAdded(HyperlinkCreator hyperlinkCreator) {
                hotButtonProviderPlugin.setHyperlinkCreator(hyperlinkCreator);
            }
            @Override
            protected void serviceRemoved(HyperlinkCreator hyperlinkCreator) {
                hotButtonProviderPlugin.setHyperlinkCreator(null);
            }
        };
        hyperLinkCreatorListener.register();
        registrations.add(hyperLinkCreatorListener);
    }

    private void registerSTCListener(final BundleContext bundleContext, final UserInformation userInformation, final Alert alert) {
        // Every MessagingService addition calls registerHotButtonMessagePlugin, which registers
        // the plugin only once.
        BmServiceListener messagingServiceListener = new BmServiceListener<MessagingService>(bundleContext, MessagingService.class) {
            @Override
            protected void serviceAdded(MessagingService messagingService) {
                registerHotButtonMessagePlugin(bundleContext, userInformation, alert);
            }
        };

        registrations.register(messagingServiceListener);
    }

    private void registerHotButtonMessagePlugin(BundleContext context, UserInformation userInformation, Alert alert) {
        // Guards against a second registration when MessagingService is added more than once.
        if (hotButtonPluginRegistration == null) {
            HotButtonMessagePlugin hotButtonMessagePlugin = new HotButtonMessagePlugin(userInformation, alert);
            hotButtonPluginRegistration = BMServiceUtil.registerService(context, MessagePlugin2.class, hotButtonMessagePlugin, null);
            registrations.add(hotButtonPluginRegistration);
            // Connects the banner provider to received, removed and opened hot button messages
            // from the message plugin.
            hotButtonMessagePlugin.addMessageListener(hotButtonProviderPlugin);
        }
    }
}
