/*
 * Starts the structured messaging feature once its listed services are present. When they arrive,
 * it may launch the Iris forms process and then hands off to a daemon task that polls the template
 * source until a call succeeds. Only then are the editor component, message customizer, attachment
 * plugin and message plugin built on the JavaFX thread and registered, together with listeners
 * that pass later services (keyboard, user info, position, GIS) into them. Every registration and
 * listener goes into one Registrations object, so stopFeature can undo them in one call after it
 * cancels the wait task and stops any Iris process.
 */
package com.privivio.sitaware.bm.structuredmessaging.internal;

import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.bm.messaging.MessagePlugin2;
import com.privivio.sitaware.bm.structuredmessaging.StructuredMessageAttachmentOpener;
import com.privivio.sitaware.bm.structuredmessaging.internal.settings.StructureMessagingSettings;
import com.privivio.sitaware.bm.structuredmessaging.internal.util.WebFormsUtil;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.FeatureBundleActivator;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.util.concurrent.Future;

import javafx.application.Platform;

import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StructuredMessagingActivator extends FeatureBundleActivator {
    // Logger.
    private static final Logger logger = LoggerFactory.getLogger(StructuredMessagingActivator.class);

    private PersistenceStorage persistenceStorage;
    /**
     * Volatile because it is written in register and read both from stopFeature and from the
     * shutdown hook's own thread.
     */
    private volatile IrisFormsProcessWrapper irisMfsProcessWrapper;
    /**
     * Handle of the polling task; stopFeature cancels it with interrupt so the wait loop can end.
     */
    private volatile Future<?> irisWaitTask;
    private final Registrations registrations = new Registrations();

    public StructuredMessagingActivator() {
        super("sitaware-frontline@version/structured-messages");
    }

    @Override
    public void startFeature(BundleContext context) {
        MultiServiceListener serviceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {
                persistenceStorage = getService(PersistenceStorage.class);
                ConfigurationService cs = getService(ConfigurationService.class);
                SidePanel sidePanel = getService(SidePanel.class);
                OnScreenKeyboardController osk = getService(OnScreenKeyboardController.class);

                Boolean startIris = cs.readSetting(StructureMessagingSettings.START_IRIS_SETTING);

                // When the setting is false, no process is launched here, but the wait below still
                // runs, so the services register as soon as the template source answers.
                if (startIris) {
                    startIris();
                }

                waitForIrisAndStartAsync(sidePanel, osk, context);
            }
        };

        serviceListener.register(context,
                PersistenceStorage.class,
                UserInformation.class,
                ConfigurationService.class,
                SidePanel.class,
                OnScreenKeyboardController.class);
        registrations.add(serviceListener);
    }

    private void waitForIrisAndStartAsync(SidePanel sidePanel, OnScreenKeyboardController osk, BundleContext context) {
        // Runs on a daemon executor so register returns at once; the Future is kept so the wait
        // can be cancelled.
        irisWaitTask = ExecutorServiceFactory.getDaemonExecutorService().submit(() -> waitForIrisAndStart(sidePanel, osk, context));
    }

    private void waitForIrisAndStart(SidePanel sidePanel, OnScreenKeyboardController osk, BundleContext context) {
        boolean irisStarted = false;
        boolean errorLogged = false;

        // Polls every five seconds with no attempt limit. A call to getAvailableTemplates that
        // returns without throwing counts as Iris being up, whatever it returns. Only the first
        // failure is logged, at debug level.
        do {
            try {
                WebFormsUtil.getInstance().getAvailableTemplates();
                irisStarted = true;
            } catch (Exception e) {
                // if connection is refused an exception is thrown

                if (!errorLogged) {
                    logger.debug("Iris not started - waiting");
                    // Only log once
                    errorLogged = true;
                }

                try {
                    Thread.sleep(5000);
                } catch (InterruptedException interrupted) {
                    // An interrupt during sleep, such as cancel(true) from stopFeature, ends the
                    // task without registering anything.
                    return;
                }

            }
        } while (!irisStarted);

        // Catches an interrupt that arrived while the last, successful call was running, so a
        // cancelled task does not go on to register services.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }

        logger.info("Iris started - registering structured messaging services");

        // Once posted, this block runs on the JavaFX thread even if the wait task is cancelled
        // afterwards.
        Platform.runLater(() -> {
            StructuredMessageComponentImpl smc = new StructuredMessageComponentImpl();
            StructuredMessagingMessageCustomizer smmc =
                    new StructuredMessagingMessageCustomizer(smc, persistenceStorage, sidePanel, osk);

            // The same object is registered below under two interfaces; passing true makes
            // isCreateToolbarButton return true.
            StructuredMessageAttachmentPlugin smap =
                    new StructuredMessageAttachmentPlugin(smc, StructuredMessageAttachmentPlugin.ATTACHMENT_TYPE,
                            sidePanel, true, smmc, osk);

            registrations.add(BMServiceUtil.registerService(context, AttachmentPlugin.class, smap));
            registrations.add(BMServiceUtil.registerService(context, StructuredMessageAttachmentOpener.class, smap));

            // Register a message plugin
            StructuredMessagesMessagePlugin smmp = new StructuredMessagesMessagePlugin();
            registrations.add(BMServiceUtil.registerService(context, MessagePlugin2.class, smmp));

            // Each listener pushes a service into smc or smmc as it appears; only the keyboard and
            // position listeners also clear it on removal.
            listenForOSK(smc, context);
            listenForUserInfoService(smmc, context);
            listenForPositionService(smmc, context);
            listenForGisService(smmc, smc, context);
        });
    }

    @Override
    public void stopFeature(BundleContext context) {
        // The task is read into a local once, since the field is volatile and written from another
        // thread.
        Future<?> task = irisWaitTask;
        if (task != null) {
            task.cancel(true);
        }
        registrations.unregisterAll();
        // Null when Iris was not started by this activator.
        if (irisMfsProcessWrapper != null) {
            irisMfsProcessWrapper.stop();
        }
    }

    private void listenForGisService(StructuredMessagingMessageCustomizer smmc, StructuredMessageComponentImpl smc, BundleContext context) {
        BmServiceListener<GisComponent> listener = new BmServiceListener<GisComponent>(context, GisComponent.class) {
            @Override
            protected void serviceAdded(GisComponent gc) {
                // The GIS component goes to both the customizer and the editor component; no
                // removal handler is defined, so the last one stays set.
                smmc.setGis(gc);
                smc.setGisComponent(gc);
            }
        };
        registrations.register(listener);
    }

    private void listenForPositionService(StructuredMessagingMessageCustomizer smdc, BundleContext context) {
        BmServiceListener positionServiceListener = new BmServiceListener<PositionService>(context, PositionService.class) {
            @Override
            protected void serviceAdded(PositionService service) {
                smdc.setPositionService(service);
            }

            @Override
            protected void serviceRemoved(PositionService service) {
                smdc.setPositionService(null);
            }
        };
        registrations.register(positionServiceListener);
    }

    private void listenForUserInfoService(StructuredMessagingMessageCustomizer smdc, BundleContext context) {
        BmServiceListener userInfoListener = new BmServiceListener<UserInformation>(context, UserInformation.class) {
            @Override
            protected void serviceAdded(UserInformation service) {
                smdc.setUserInfoService(service);
            }
        };
        registrations.register(userInfoListener);
    }

    private void listenForOSK(StructuredMessageComponentImpl smc, BundleContext context) {
        BmServiceListener oskListener = new BmServiceListener<OnScreenKeyboardController>(context, OnScreenKeyboardController.class) {
            @Override
            protected void serviceAdded(OnScreenKeyboardController service) {
                smc.setOskc(service);
            }

            @Override
            protected void serviceRemoved(OnScreenKeyboardController service) {
                smc.setOskc(null);
            }
        };
        registrations.register(oskListener);
    }

    private void startIris() {
        // The wrapper's constructor runs the template import on non-Windows systems and builds the
        // command only if the executable exists; start does nothing when there is no command.
        irisMfsProcessWrapper = new IrisFormsProcessWrapper();
        irisMfsProcessWrapper.start();

        // Kill the IRIS process
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            // The hook reads the field at JVM exit, so it stops whichever wrapper is current then;
            // a new hook is added on each call to startIris.
            if (irisMfsProcessWrapper != null) {
                irisMfsProcessWrapper.stop();
            }
        }));
    }
}
