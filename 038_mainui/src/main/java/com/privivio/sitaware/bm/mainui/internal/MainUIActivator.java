/*
 * Starts the main UI module: it fetches the five services listed in getRequiredServices, reads the
 * system classification setting, selects the large day style, registers the side panel provider,
 * and then builds the screen layers on the Swing event thread. The layer steps run in a fixed
 * order because values pass between them: the classification banner height sizes the status bar,
 * and the status bar's opaque height offsets the banner panes and the alert component. Service
 * registrations and listeners for status bar components, controls panel elements, on-screen
 * keyboards and banner providers link other modules to these layers, and several registrations are
 * handed to the main executor.
 */
package com.privivio.sitaware.bm.mainui.internal;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.bm.mainui.ControlsPanel;
import com.privivio.sitaware.bm.mainui.ControlsPanelElement;
import com.privivio.sitaware.bm.mainui.internal.banner.BannerManager;
import com.privivio.sitaware.bm.mainui.internal.banner.BannerManagerImpl;
import com.privivio.sitaware.bm.mainui.internal.banner.BannerPane;
import com.privivio.sitaware.bm.mainui.statusbar.DefaultStatusBarComponentProvider;
import com.privivio.sitaware.bm.mainui.statusbar.StatusBarComponentProvider;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.alert.AlertComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalController;
import com.privivio.sitaware.commons.uilibrary.position.PreferredComponentPosition;
import com.privivio.sitaware.commons.uilibrary.statusbar.ComponentAlignment;
import com.privivio.sitaware.commons.uilibrary.statusbar.LogoComponent;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBar;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarException;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarFactory;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarModel;
import com.privivio.sitaware.commons.uilibrary.style.Style;
import com.privivio.sitaware.commons.uilibrary.style.StyleLargeDay;
import com.privivio.sitaware.commons.uilibrary.style.StyleManager;
import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.classification.model.ClassificationHolder;
import com.privivio.sitaware.framework.classification.model.LimitedSystemClassificationValue;
import com.privivio.sitaware.framework.classification.settings.ClassificationSettings;
import com.privivio.sitaware.framework.classification.util.ClassificationHolderMapper;
import com.privivio.sitaware.framework.classification.util.ClassificationTranslator;
import com.privivio.sitaware.framework.classification.util.ClassificationUtil;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.framework.utility.types.LocalizedType;
import com.privivio.sitaware.framework.utility.util.WhiteLabelUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Optional;
import java.util.Properties;

import javafx.application.Platform;

import javax.swing.SwingUtilities;
import javax.swing.UnsupportedLookAndFeelException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activator of Main UI module.
 */
public class MainUIActivator extends SitawareBundleActivator {
    private static final Logger logger = LoggerFactory.getLogger(MainUIActivator.class);

    public static final String SPACE_SEPARATOR = " ";
    public static final String FALLBACK_CLASSIFICATION_STATUS_BAR_TEXT_COLOR = "#000000";
    /**
     * Used together with the text fallback when the decoded classification has no whitelisted
     * match with colours.
     */
    public static final String FALLBACK_CLASSIFICATION_STATUS_BAR_BG_COLOR = "#d9d9d9;";

    /**
     * Height of the classification banner that was passed to the status bar, recorded on the event
     * thread in setupStatusBar; it is 0 when no banner is shown.
     */
    private int classificationHeight = 0;
    /**
     * Raw setting string read in onStart before any UI task is queued, so setupClassification on
     * the event thread always sees it; it may be null if the setting is absent.
     */
    private String systemClassification = null;

    /**
     * Created on the event thread as the last layer-setup step.
     */
    private NightModeComponent nightModeComponent;

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("AvoidInlineConditionals")
    protected Collection<Class<?>> getRequiredServices() {
        // Each class here is fetched with getService at the start of onStart.
        return Arrays.asList(
                PersistenceStorage.class,
                ApplicationSettingsComponent.class,
                Application.class,
                ConfigurationService.class,
                ClassificationsService.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() throws Exception {
        Application application = getService(Application.class);
        PersistenceStorage storage = getService(PersistenceStorage.class);
        ApplicationSettingsComponent appSettings = getService(ApplicationSettingsComponent.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);
        ClassificationsService classificationsService = getService(ClassificationsService.class);
        // Built once here and shared by the classification header translation and the colour
        // lookup.
        ClassificationsProvider classificationsProvider = ClassificationUtil
                .getFrontlineClassificationsProvider(configurationService, classificationsService,
                        Locale.getDefault(), false);

        // Retrieve system classification
        setSystemClassification(configurationService);

        // Runs synchronously before the event-thread task below, so the style is selected and
        // registered before any layer is built.
        setupStyle();

        // Register main side panel menu categories
        registerService(SidePanelMenuProvider.class, new MainSidePanelProvider());

        // Setup main application components
        SwingUtilities.invokeLater(() -> {
            // Must come first: its return value, either the banner height or 0, is the height the
            // status bar is created with.
            int classificationBannerHeight = setupClassification(storage, classificationsProvider);
            StatusBar statusBar = setupStatusBar(application, classificationBannerHeight);
            setupControlsPanel(application);
            setupModalController(application);
            // The banner panes and the alert component are both offset by the status bar's opaque
            // height, so they need the status bar built first.
            setupBannerManager(application, statusBar.getOpaqueHeight());
            setupAlertComponent(application, statusBar.getOpaqueHeight());
            setupNightModeComponent(application, appSettings);
        });

        // The logo is created on the JavaFX thread, which matches the FX-thread annotation on
        // SiteStatusBarLogo's constructor.
        Platform.runLater(() -> setupLogo(storage));
    }

    private void setSystemClassification(ConfigurationService configurationService) {
        systemClassification = configurationService.readSetting(ClassificationSettings.SYSTEM_CLASSIFICATION_SETTINGS);
    }

    private void setupStyle() {     
        StyleLargeDay style = new StyleLargeDay();
        try {
            StyleManager.selectStyle(style);            
        } catch (UnsupportedLookAndFeelException e) {
            // A failure is only logged; the style is still registered as a service below.
            logger.error("Unable to select style : " + style, e);            
        }
        registerService(Style.class, style);
    }

    private StatusBar setupStatusBar(Application application, int classificationHeight) {
        this.classificationHeight = classificationHeight;

        StatusBar statusBar = StatusBarFactory.getStatusBar(classificationHeight);    
        // Layer values used in this class are 5500 for controls, 20000 for the status bar, 33000
        // and 34000 for banners, 35000 for alerts, 100000 for modals and 110000 for night mode.
        application.addLayer(statusBar.getComponent(), 20000);

        // Listener setup and registration run on the main executor rather than the event thread.
        // The component-provider listener is attached before the StatusBar service is published.
        ExecutorServiceFactory.getMainExecutorService().execute(() -> {
            // Register status bar as a service
            Properties metadata = new Properties();
            metadata.setProperty("name", "StatusBar");
            addServiceListener(createStatusBarComponentListener(statusBar.getStatusBarModel()),
                    StatusBarComponentProvider.class);
            registerService(StatusBar.class, statusBar, metadata);
        });

        return statusBar;
    }

    private IBmServiceListener<StatusBarComponentProvider> createStatusBarComponentListener(StatusBarModel statusBarModel) {
        // When a provider is added, its component goes into the model at the provider's alignment
        // and position; a StatusBarException is logged and that provider is skipped. When a
        // provider is removed, its component is taken out of the model.
        return (service, added) -> {
            if (added) {
                try {
                    statusBarModel.addStatusBarComponent(service.getStatusBarComponent(), service.getComponentAlignment(), service.getComponentPosition());
                } catch (StatusBarException e) {
                    logger.error("Unable to add StatusBarComponentProvider", e);
                }
            } else {
                statusBarModel.removeStatusBarComponent(service.getStatusBarComponent());
            }
        };
    }

    private void setupLogo(PersistenceStorage storage) {
        StatusBarComponent logoComponent = createLogoComponent(storage);
        ExecutorServiceFactory.getMainExecutorService().execute(() -> {           
            // The logo sits at position 0 of the left-aligned group. It is registered like any
            // other provider, so it reaches the status bar through the listener set up in
            // setupStatusBar.
            StatusBarComponentProvider provider = new DefaultStatusBarComponentProvider(logoComponent, ComponentAlignment.LEFT, new PreferredComponentPosition(0));
            registerService(StatusBarComponentProvider.class, provider);
        });
    }

    private void setupControlsPanel(Application application) {
        ControlsPanel controlsPanel = new UIControlsPanel();
        // Added as a layer on the event thread, while registration and listening are deferred to
        // the main executor.
        application.addLayer(controlsPanel.getComponent(), 5500);

        ExecutorServiceFactory.getMainExecutorService().execute(() -> {
            Properties metaData = new Properties();
            metaData.setProperty("name", "ControlsPanel");

            registerService(ControlsPanel.class, controlsPanel, metaData);
            addServiceListener(createControlsPanelElementListener(controlsPanel), ControlsPanelElement.class);
        });
    }

    private IBmServiceListener<ControlsPanelElement> createControlsPanelElementListener(
            ControlsPanel controlsPanel) {
        // Reacts only to added elements; an IllegalArgumentException from the panel is logged and
        // that element is not shown.
        return (service, added) -> {
            if (added) {
                try {
                    controlsPanel.add(service);
                } catch (IllegalArgumentException ex) {
                    if (logger.isErrorEnabled()) {
                        logger.error("Adding ControlPanelElement failed", ex);
                    }
                }
            }
        };
    }

    private void setupModalController(Application application) {
        // Uses the shared ModalController instance, which both tracks application resizes and is
        // stacked as a layer.
        ModalController modalController = ModalController.instance();
        application.addResizeListener(modalController);
        application.addLayer(modalController, 100000);
        addServiceListener(createOskListener(modalController), OnScreenKeyboardController.class);
    }

    private IBmServiceListener<OnScreenKeyboardController> createOskListener(ModalController modalController) {
        // Runs on the JavaFX thread. The controller gets the keyboard when one is registered and
        // null when it goes away.
        return (osk, added) -> Platform.runLater(() -> modalController.setOsk(added ? osk : null));
    }

    private void setupBannerManager(Application application, int statusBarHeight) {
        // Two panes with the same offset: the GIS dialog pane at layer 33000 and the all-dialogs
        // pane at 34000.
        BannerPane gisDialogBannerOverlayPaneComponent = new BannerPane(statusBarHeight);
        BannerPane allDialogsBannerOverlayPaneComponent = new BannerPane(statusBarHeight);
        application.addLayer(gisDialogBannerOverlayPaneComponent, 33000);
        application.addLayer(allDialogsBannerOverlayPaneComponent, 34000);

        BannerManager bannerManager = new BannerManagerImpl();
        bannerManager.setAllDialogsBannerPane(allDialogsBannerOverlayPaneComponent);
        bannerManager.setGisDialogBannerPane(gisDialogBannerOverlayPaneComponent);

        addServiceListener(createBannerProviderListener(bannerManager), BannerProvider.class);
    }

    private IBmServiceListener<BannerProvider> createBannerProviderListener(
            BannerManager bannerManager) {
        // Keeps the manager's provider set in step with BannerProvider registrations as they come
        // and go.
        return (provider, added) -> {
            if (added) {
                bannerManager.addProvider(provider);
            } else {
                bannerManager.removeProvider(provider);
            }
        };
    }

    private void setupAlertComponent(Application application, int opaqueHeight) {
        AlertComponent alertComponent = new AlertComponent(opaqueHeight);
        // Also installs the component as the content pane for UIAlerts, so alerts raised through
        // UIAlerts appear in this layer.
        UIAlerts.setContentPane(alertComponent);
        application.addLayer(alertComponent, 35000);
    }

    private void setupNightModeComponent(Application application, ApplicationSettingsComponent appSettings) {
        nightModeComponent = new NightModeComponent(appSettings);
        application.addLayer(nightModeComponent.getComponent(), 110000);
    }

    private String createClassificationHeader(ClassificationHolder classificationHolder, ClassificationsProvider classificationsProvider) {
        // Translates the holder's attributes using the provider, then returns the translated text.
        // A null holder, for example when the setting fails to decode, gives an empty string, so
        // no banner is shown.
        if (classificationHolder != null) {
            ClassificationTranslator.translateClassificationAttributes(classificationsProvider, classificationHolder);
            return classificationHolder.getTranslatedClassification();
        }
        return "";
    }

    private LimitedSystemClassificationValue getLimitedSystemClassificationValue(ClassificationHolder classificationHolder, ClassificationsProvider classificationsProvider) {
        // Returns the type of the first whitelisted localized classification whose id equals the
        // holder's id. It returns null when the holder or its id is null, or when nothing matches,
        // and the caller then uses the fallback colours.
        if (classificationHolder != null && classificationHolder.getClassificationId() != null) {
            Optional<LocalizedType<LimitedSystemClassificationValue>> classificationType =
                    classificationsProvider.getWhitelistedLocalizedClassifications().stream()
                            .filter(localizedType -> localizedType.getType().getId() == classificationHolder.getClassificationId())
                            .findFirst();
            return (classificationType.isPresent() ? classificationType.get().getType() : null);
        }
        return null;
    }

    private int setupClassification(PersistenceStorage storage, ClassificationsProvider classificationsProvider) {
        new HashMap<>();

        ClassificationHolder classificationHolder =
                ClassificationHolderMapper.fromStringDecoder().decode(systemClassification);

        String text = createClassificationHeader(classificationHolder, classificationsProvider);
        // Example: a decoded classification with translated text gets a banner of
        // StatusBarClassificationComponent.HEIGHT, which is 16, so the status bar is created with
        // height 16. Empty or null text skips the banner and returns 0.
        if (text != null && text.length() > 0) {
            LimitedSystemClassificationValue classificationValue =
                    getLimitedSystemClassificationValue(classificationHolder, classificationsProvider);

            // Use fallback if no colours are found
            String textColour = classificationValue != null ? classificationValue.getColor()
                    : FALLBACK_CLASSIFICATION_STATUS_BAR_TEXT_COLOR;
            String backgroundColour = classificationValue != null ? classificationValue.getBackgroundColor()
                    : FALLBACK_CLASSIFICATION_STATUS_BAR_BG_COLOR;

            StatusBarClassificationComponent classificationComponent = createClassificationComponent(storage, text,
                    textColour, backgroundColour);

            ExecutorServiceFactory.getMainExecutorService().execute(() -> {
                // The banner is placed at position 0 of the top-aligned group and reaches the
                // status bar through the provider listener.
                StatusBarComponentProvider provider = new DefaultStatusBarComponentProvider(
                        classificationComponent, ComponentAlignment.TOP, new PreferredComponentPosition(0));
                registerService(StatusBarComponentProvider.class, provider);
            });

            return classificationComponent.getHeight();
        }
        return 0;
    }

    private StatusBarClassificationComponent createClassificationComponent(PersistenceStorage storage, String text,
                                                                           String textColour, String backgroundColour) {
        // The style class is fixed for every classification banner; text and colours are applied
        // as inline styles by the component.
        return new StatusBarClassificationComponent(text, textColour, backgroundColour,
                "statusbar-classification");
    }
     
    private StatusBarComponent createLogoComponent(PersistenceStorage storage) {
        // Site terminal builds get the SITE image logo; all other builds get a LogoComponent
        // backed by persistence storage.
        if (WhiteLabelUtil.isSiteTerminalApplication()) {
            return new SiteStatusBarLogo(); 
        }
        return new LogoComponent(storage);
    }
    
}
