/*
 * Boots the desktop application. It shows a splash screen when a display is present, installs on
 * first run and configures logging. It then starts and resumes the platform controller, which
 * supplies every service used afterwards. A license check follows, then the browser window is
 * built and wired to the on-screen keyboard once that service appears. Shutdown is not done
 * inline: it is registered as an on-exit action with the application management service, which
 * closes the browser and then pauses and stops the platform. Every GUI step is skipped when
 * GraphicsUtility reports no display, so the same path also serves headless runs.
 */
package com.privivio.sitaware.mobile.desktop.application.main;

import com.privivio.sitaware.framework.ServiceListener;
import com.privivio.sitaware.framework.ServiceReference;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.mobile.common.application.service.configuration.SimpleConfigurationService;
import com.privivio.sitaware.mobile.desktop.application.framework.DesktopPlatformConfiguration;
import com.privivio.sitaware.mobile.desktop.application.framework.LoggingConfiguration;
import com.privivio.sitaware.mobile.desktop.application.installer.Installer;
import com.privivio.sitaware.mobile.desktop.application.ui.ApplicationBrowser;
import com.privivio.sitaware.mobile.desktop.application.ui.ApplicationSplashScreen;
import com.privivio.sitaware.mobile.desktop.application.ui.OskContainer;
import com.privivio.sitaware.mobile.desktop.application.utils.LicenseHelper;
import com.privivio.sitaware.mobile.desktop.application.utils.LoggingHelper;
import com.privivio.sitaware.mobile.desktop.framework.applicationmanagement.ApplicationManagementService;
import com.privivio.sitaware.mobile.desktop.framework.deviceutilities.GraphicsUtility;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.OnScreenKeyboardController;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.OnScreenKeyboardUtils;
import com.privivio.sitaware.mobile.framework.application.platform.PlatformController;
import com.privivio.sitaware.mobile.framework.application.platform.PlatformException;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.IOException;
import java.util.Optional;

import org.cef.CefApp;
import org.slf4j.LoggerFactory;

public class MainApplication {
	/**
	 * Cached title, null until getApplicationTitle first reads the build properties.
	 */
	private static String applicationTitle = null;
	
	public static void main(String[] args) {
		ApplicationSplashScreen applicationSplashScreen = null;
		// The splash comes first so it is visible during installation and platform start-up; in
		// headless mode it stays null and is passed on as null.
		if (GraphicsUtility.hasGui()) {
			applicationSplashScreen = new ApplicationSplashScreen(getApplicationTitle());
			applicationSplashScreen.start();
		}

		Installer installer = new Installer();
		installer.setupProperties();

		if (!installer.isInstalled()) {
			try {
				// An install failure is fatal: the IOException is wrapped in an unchecked
				// IllegalStateException, ending main before logging or the platform are set up.
				installer.install();
			} catch (IOException e) {
				throw new IllegalStateException("Unable to install application", e);
			}
		}

		// Logging is configured only after the installation step has completed.
		LoggingConfiguration.configureLogging();
		LoggingHelper.logApplicationInformation();

		if (GraphicsUtility.hasGui()) {
			// Start JCEF
			CefApp.startup(new String[0]);
		}

		final DesktopPlatformConfiguration platformConfiguration = new DesktopPlatformConfiguration();
		final PlatformController platformController = new PlatformController(platformConfiguration);
		try {
			// Start, then resume; a PlatformException from either is logged and main returns,
			// leaving no browser and no exit hook.
			platformController.start();
			platformController.resume();
		} catch (PlatformException e) {
			LoggerFactory.getLogger(MainApplication.class).error("Unable to start application.", e);
			return;
		}

		// The License service comes from the platform, so this check needs the platform to be
		// running.
		boolean validLicense = LicenseHelper.evaluateLicense(platformController.getService(License.class), "sitaware-frontline@version");
		if (!validLicense) {
			// When the license is rejected, the platform is paused and stopped, in the same order
			// as the on-exit hook, before the error dialog is shown.
			platformController.pause();
			platformController.stop();
			LicenseHelper.displayLicenseErrorDialog();
		}

		// Empty when headless; the exit hook below then only pauses and stops the platform.
		Optional<ApplicationBrowser> applicationBrowser = initializeBrowser(platformController, applicationSplashScreen);

		// register on-exit runnable to shutdown the application
		platformController.addServiceListener(new ServiceListener<ApplicationManagementService>() {
			@Override
			public void serviceAdded(ServiceReference<ApplicationManagementService> serviceReference) {
				serviceReference.getService().runOnExit(() -> {
					applicationBrowser.ifPresent(ApplicationBrowser::close);
					platformController.pause();
					platformController.stop();
				});
			}

			@Override
			public void serviceRemoved(ServiceReference<ApplicationManagementService> serviceReference) {}
		}, ApplicationManagementService.class);
	}

    /**
     * Construct the {@link ApplicationBrowser} and start it.
     * If application is running in "headless" mode the method returns {@link Optional#empty()}.
     *
     * @param platformController the platform controller to use
     * @param applicationSplashScreen the class providing the splash screen
     * @return the {@link ApplicationBrowser} if in GUI mode
     */
	private static Optional<ApplicationBrowser> initializeBrowser(PlatformController platformController, ApplicationSplashScreen applicationSplashScreen) {
		// Only with a display is the browser constructed, started against the platform's services,
		// given the keyboard hook and returned.
		if (GraphicsUtility.hasGui()) {
			final ApplicationBrowser applicationBrowser = new ApplicationBrowser(platformController, applicationSplashScreen, getApplicationTitle());
			applicationBrowser.start(platformController);
			setupOsk(applicationBrowser, platformController);
			return Optional.of(applicationBrowser);
		}

		return Optional.empty();
	}

    /**
     * Setup the on screen keyboard GUI component and show it inside application browser.
     *
     * @param applicationBrowser the application browser where the OSK component should be placed
     * @param platformController the platform controller to use
     */
	private static void setupOsk(ApplicationBrowser applicationBrowser, PlatformController platformController) {
		// The keyboard wiring is deferred until the OnScreenKeyboardController service is added,
		// so it happens whenever that service appears rather than at call time.
		platformController.addServiceListener(new ServiceListener<OnScreenKeyboardController>() {
			@Override
			public void serviceAdded(ServiceReference<OnScreenKeyboardController> serviceReference) {
				final OskContainer oskContainer = new OskContainer(applicationBrowser);
				final OnScreenKeyboardController onScreenKeyboardController = serviceReference.getService();
				// The controller is given the component of a container created for this browser
				// window.
				onScreenKeyboardController.setContainer(oskContainer.getOskComponent());

				// On every resize the keyboard is hidden and the frame's new size is passed to
				// OnScreenKeyboardUtils.
				applicationBrowser.addComponentListener(new ComponentAdapter() {
					@Override
					public void componentResized(ComponentEvent e) {
						// Reset OSK when application is resized
						onScreenKeyboardController.hide();
						OnScreenKeyboardUtils.setApplicationSize(applicationBrowser.getSize());
					}
				});
			}

			@Override
			public void serviceRemoved(ServiceReference<OnScreenKeyboardController> serviceReference) {}
		}, OnScreenKeyboardController.class);
	}

    /**
     * Utility function to return configurable application title. Initialized only first time.
     *
     * @return the application title as a {@link String}.
     */
	private static String getApplicationTitle() {
		// The title is read once from the application.full.name key in build-info.properties,
		// falling back to a fixed default when the key is missing. Later calls return the cached
		// value. The method is not synchronized; it is only reached from main and from
		// initializeBrowser, which main calls.
		if (applicationTitle == null) {
			final SimpleConfigurationService simpleConfigurationService = new SimpleConfigurationService("build-info.properties");
			final Optional<String> buildConfigurationProperty = simpleConfigurationService.getValue("application.full.name");
			applicationTitle = buildConfigurationProperty.orElse("SitaWare Frontline");
		}
		return applicationTitle;
	}
}
