/*
 * Main window hosting an embedded Chromium browser that loads the locally served web front end.
 * The constructor sets the icon and registers the frame with the application management service.
 * start then builds the CEF client and its handlers, creates the browser at the local start URL,
 * places it in the content pane and sets the window mode. The window stays hidden behind the
 * splash screen until the first load ends or the start-up timeout passes; both routes go through
 * one SingleRunnableManager. close releases the client and the CefApp.
 */
package com.privivio.sitaware.mobile.desktop.application.ui;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.admin.core.settings.server.WebServerSettings;
import com.privivio.sitaware.mobile.common.admin.core.settings.storage.ApplicationStorageSettings;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.desktop.application.installer.PathResolver;
import com.privivio.sitaware.mobile.desktop.application.settings.ApplicationSettings;
import com.privivio.sitaware.mobile.desktop.application.ui.browser.AppTerminationHandler;
import com.privivio.sitaware.mobile.desktop.application.ui.browser.CloseWindowAdapter;
import com.privivio.sitaware.mobile.desktop.application.ui.browser.ConsoleLogHandler;
import com.privivio.sitaware.mobile.desktop.application.ui.browser.ContextMenuHandler;
import com.privivio.sitaware.mobile.desktop.application.ui.browser.FunctionKeyEventHandler;
import com.privivio.sitaware.mobile.desktop.framework.applicationmanagement.ApplicationManagementService;
import com.privivio.sitaware.mobile.desktop.framework.applicationmanagement.Minimizable;
import com.privivio.sitaware.mobile.framework.application.platform.PlatformController;

import java.awt.BorderLayout;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.cef.CefApp;
import org.cef.CefClient;
import org.cef.CefSettings;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.handler.CefLoadHandler;
import org.cef.handler.CefLoadHandlerAdapter;
import org.cef.network.CefRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Main application window
public class ApplicationBrowser extends JFrame implements Minimizable {
	private static final Logger logger = LoggerFactory.getLogger(ApplicationBrowser.class);
	/**
	 * With this flag false, the browser draws into its own native component rather than off
	 * screen. The same flag is written into CefSettings.windowless_rendering_enabled.
	 */
	private static final boolean OFF_SCREEN_RENDERING = false;
	private static final boolean TRANSPARENT = false;

	private static final String START_URL = "%s://localhost:9095/index.html";
	/**
	 * Passed to AppTerminationHandler. The flags allow media autoplay without a user gesture and
	 * accept insecure localhost certificates.
	 */
	private static final String[] COMMAND_LINE_FLAGS = new String[] {"--autoplay-policy=no-user-gesture-required", "--allow-insecure-localhost"};

	private final ApplicationSplashScreen splashScreen;
	private final transient ScheduledExecutorService executorService;
	/**
	 * Number of seconds to wait for the first page load before showing the window anyway.
	 */
	private final int loadTimeoutInSeconds;

	private long startTime;
	/**
	 * Not final because onContentLoadedTimeout replaces the browser with a new one.
	 */
	private transient CefBrowser browser;
	private transient CefClient client;

	/**
	 * Constructs the application browser. It will start after {@link #start} is called.
	 *
	 * @param platformController the {@link PlatformController} to use
	 * @param splashScreen the class providing the splash screen
	 * @param title the window title
	 */
	public ApplicationBrowser(PlatformController platformController, ApplicationSplashScreen splashScreen, String title) {
		super(title);
		this.splashScreen = splashScreen;
		executorService = ExecutorServiceFactory.getMainScheduledExecutorService();
		// Taken from the system property systematic.sitaware.startup.timeout, default 60; a
		// non-numeric value makes parseInt throw, so construction fails.
		loadTimeoutInSeconds = Integer.parseInt(System.getProperty("systematic.sitaware.startup.timeout", "60"));

		addIcon();
		final ApplicationManagementService appService = platformController.getService(ApplicationManagementService.class);
		// Hands this frame, a Minimizable, to the application management service.
		appService.setApplication(this);
	}

	/**
	 * Start the application browser.
	 *
	 * @param platformController the {@link PlatformController} to use. Service objects will be used in this method.
	 */
	public void start(PlatformController platformController) {
		final NotificationService notificationService = platformController.getService(NotificationService.class);
		final ConfigurationService configurationService = platformController.getService(ConfigurationService.class);
		final ApplicationManagementService appService = platformController.getService(ApplicationManagementService.class);

		boolean appSecured = configurationService.readSetting(WebServerSettings.WEB_HTTPS_ENABLED);
	
		// The app handler is added before CefApp.getInstance below, so it is in place when the app
		// is created.
		CefApp.addAppHandler(new AppTerminationHandler(COMMAND_LINE_FLAGS, appService));

		CefApp cefApp = CefApp.getInstance(createSettings(configurationService));
		client = cefApp.createClient();
		client.addDisplayHandler(new ConsoleLogHandler());
		client.addKeyboardHandler(new FunctionKeyEventHandler(configurationService, notificationService));
		client.addContextMenuHandler(new ContextMenuHandler());
		// Start of the load-time measurement that onContentLoaded logs.
		startTime = SystemTimeProvider.getSystemTime();
		// Created with false and only allowed at the end of start, after the browser is in the
		// pane and the window mode is set. The load-end callback and the timeout task both run
		// through this manager.
		SingleRunnableManager showBrowserRunnableManager = new SingleRunnableManager(false);
		client.addLoadHandler(new CefLoadHandlerAdapter() {
			@Override
			public void onLoadStart(CefBrowser browser, CefFrame frame, CefRequest.TransitionType transitionType) {
				logger.debug("The browser started loading, transition type {} {}", transitionType.getValue(), transitionType.name());
			}

			@Override
			public void onLoadEnd(CefBrowser browser, CefFrame frame, int httpStatusCode) {
				// Called for each finished load; the call goes through the manager instead of
				// showing the window directly.
				showBrowserRunnableManager.run(ApplicationBrowser.this::onContentLoaded);
			}

			@Override
			public void onLoadError(CefBrowser browser, CefFrame frame, CefLoadHandler.ErrorCode errorCode, String errorText, String failedUrl) {
				logger.error("The browser failed loading {}, error code {} {}: {}", failedUrl, errorCode.getCode(), errorCode.name(), errorText);
			}
		});

		browser = client.createBrowser(getStartUrl(appSecured), OFF_SCREEN_RENDERING, TRANSPARENT);
		// Creates the native browser now, while the window is still hidden.
		browser.createImmediately();

		addToPane(browser);
		setWindowedOrFullscreen(configurationService);
		addWindowListener(new CloseWindowAdapter(appService));
		showBrowserRunnableManager.allow();
		// Scheduled on the shared main executor to run after loadTimeoutInSeconds (60 s by
		// default), wrapped by the same manager as the load-end callback.
		executorService.schedule(showBrowserRunnableManager.wrap(() -> onContentLoadedTimeout(appSecured)), loadTimeoutInSeconds, TimeUnit.SECONDS);
	}

	/**
	 * Close the application browser and cleanup the browser resources
	 */
	public void close() {
		// client is set only by start; if start never ran, only the CefApp is disposed. The client
		// is notified, closes the browser and is disposed before the app itself.
		if (client != null) {
			client.onBeforeClose(browser);
			client.doClose(browser);
			client.dispose();
		}

		CefApp.getInstance().dispose();
	}

	@Override
	public void minimize() {
		setState(JFrame.ICONIFIED);
	}

	/**
	 * Add the application icon to the window
	 */
	private void addIcon() {
		// Runs later on the event dispatch thread; the icon is read from the assets folder under
		// the systematic.sitaware.home.etc location.
		SwingUtilities.invokeLater(() -> {
			String iconPath = PathResolver.getRelativePath("systematic.sitaware.home.etc", "assets", "icon.png").toString();
			ImageIcon imageIcon = new ImageIcon(iconPath);
			setIconImage(imageIcon.getImage());
		});
	}

	private void setWindowedOrFullscreen(ConfigurationService configurationService) {
		// The application.windowed setting, default false, is defined inline here rather than in
		// ApplicationSettings.
		boolean isWindowed = configurationService.readSetting(new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "application.windowed")
				.defaultValue(false)
				.description("Indicates whether the application will start in a windowed mode - ONLY FOR TESTING PURPOSES")
				.build());

		if (isWindowed) {
			// setUndecorated is only allowed while the frame is not displayable, so it must come
			// before pack, which makes the frame displayable.
			setUndecorated(false);
			pack();
			setSize(1024, 1024);
		} else {
			setUndecorated(true);
			pack();
		}

		// Both modes finish by setting the frame to the maximized extended state.
		setExtendedState(JFrame.MAXIMIZED_BOTH);
	}

	/**
	 * Add a new {@link CefBrowser} to the content pane
	 *
	 * @param browser the browser to add
	 */
	private void addToPane(CefBrowser browser) {
		getContentPane().add(browser.getUIComponent(), BorderLayout.CENTER);
	}

	/**
	 * Content loaded perform any actions required, like show the application window
	 */
	private void onContentLoaded() {
		logger.info("The browser finished loading after {} ms.", SystemTimeProvider.getSystemTime() - startTime);
		// Showing the window is Swing work, so it is passed to the event dispatch thread instead
		// of running in the CEF callback.
		SwingUtilities.invokeLater(this::showContent);
	}

	/**
	 * Content loading has not happened before the time out.
	 * Show the application browser and reload.
	 *
	 * @param appSecured false or true if application uses SSL/TLS when serving content
	 */
	private void onContentLoadedTimeout(boolean appSecured) {
		logger.warn("The browser did not load within {} seconds. Showing browser and reloading.", loadTimeoutInSeconds);

		// On the event dispatch thread, the old browser is force-closed and removed and the window
		// is shown. A new browser for the same URL is then created and added, so the stalled first
		// load is retried in view.
		SwingUtilities.invokeLater(() -> {
			browser.close(true);
			getContentPane().removeAll();

			showContent();

			browser = client.createBrowser(getStartUrl(appSecured), OFF_SCREEN_RENDERING, TRANSPARENT);
			addToPane(browser);
		});
	}

	private void showContent() {
		setVisible(true);
		// The splash is disposed only after the frame has been made visible.
		splashScreen.dispose();
	}

	private CefSettings createSettings(ConfigurationService configurationService) {
		CefSettings settings = new CefSettings();

		final Integer cefDevToolsPort = configurationService.readSetting(ApplicationSettings.CEF_DEBUGGER_PORT);
		// Only a positive port enables remote debugging; null, zero or a negative value leave the
		// CEF default.
		if (cefDevToolsPort != null && cefDevToolsPort > 0) {
			settings.remote_debugging_port = cefDevToolsPort;
		}

		settings.windowless_rendering_enabled = OFF_SCREEN_RENDERING;

		boolean cacheDisabled = configurationService.readSetting(ApplicationStorageSettings.CEF_CACHE_DISABLED);
		// The cache path is null when caching is disabled; otherwise the cache lives in
		// browser/cache under the systematic.sitaware.home.etc location.
		settings.cache_path = cacheDisabled ? null : PathResolver.getRelativePath("systematic.sitaware.home.etc", "browser", "cache").toString();

		// CEF's own log output is switched off.
		settings.log_severity = CefSettings.LogSeverity.LOGSEVERITY_DISABLE;

		return settings;
	}

	private String getStartUrl(boolean appSecured) {
		return String.format(START_URL, appSecured ? "https" : "http");
	}
}
