package com.privivio.sitaware.framework.application.internal;

import com.privivio.sitaware.framework.application.ApplicationState;
import com.privivio.sitaware.framework.utility.ApplicationType;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.FrameworkConstants;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.internalapi.io.FallbackFileHelper;
import com.privivio.sitaware.framework.utility.util.MiscTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.concurrent.TimeUnit;

import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;
import org.osgi.framework.Constants;
import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Framework functions for the SitAware Framework.
 */
public class SWFLFramework {

	/**
	 * Shutdown timeout in milliseconds
	 */
	public static final long SHUTDOWN_TIMEOUT_MS = 30000;

	// The synch-object for shutdowns, used by stopFramework to guard that only one shutdown is started
	private static final Object SHUTDOWN_SYNC = new Object();

	private static final String FRAMEWORK_STATE_KEY = "SWFLFramework_:)";
	/**
	 * Bundles get level 9 and the framework begins at level 10, so bundles at the default level
	 * start during framework startup.
	 */
	private static final int DEFAULT_BUNDLE_START_LEVEL = 9;
	private static final int FRAMEWORK_FINAL_START_LEVEL = DEFAULT_BUNDLE_START_LEVEL + 1;

	/**
	 * Logger to use in this class
	 */
	private static Logger log;

	/**
	 * Initialized framework
	 */
	private static Framework framework;

	/**
	 * The logger is created lazily, without synchronization.
	 */
	private static Logger getLogger() {
		if (log == null) {
			log = LoggerFactory.getLogger(SWFLFramework.class);
		}
		return log;
	}

	/**
	 * Method to be called as early in the startup of the application as possible.
	 */
	public static void preInit() {
		// No framework exists yet here. The state is set without logging.
		setApplicationState(ApplicationState.INITIALIZING, false);
	}

	/**
	 * Sets the initialized framework in SWFLFramework. This is for running inside of an already initialized framework.
	 *
	 * @param framework
	 * 		Framework to set (should never be null)
	 */
	public static void setFramework(Framework framework) {
		// Only one framework per process; a second call throws even with the same instance.
		if (SWFLFramework.framework != null) {
			throw new IllegalStateException("Framework already set");
		}
		SWFLFramework.framework = framework;
	}

	/**
	 * Initializes the framework.
	 *
	 * @param applicationStarting
	 * 		True if the application is starting. Failures reading the framework properties are then logged as errors.
	 *
	 * @return FelixFramework object. Will also be added to static field in class.
	 */
	public static Framework initFramework(boolean applicationStarting) throws Exception {
		if (framework != null) {
			throw new IllegalStateException("Framework already initialized");
		}

		setApplicationState(ApplicationState.STARTING);

		ServiceLoader<FrameworkFactory> availableFrameworks = ServiceLoader.load(FrameworkFactory.class);

		Iterator<FrameworkFactory> iter = availableFrameworks.iterator();
		// Exactly one FrameworkFactory must be on the classpath. Zero or several abort startup.
		if (iter.hasNext() == false) {
			throw new Exception("Could not find any framework factory.");
		}
		FrameworkFactory factory = iter.next();
		if (iter.hasNext() == true) {
			throw new Exception("More that one framework factory found.");
		}

		getLogger().debug("Initialising Framework...");
		Map<String, String> configProps = new HashMap<>();

		// Set storage for felix
		configProps.put(Constants.FRAMEWORK_STORAGE, System.getProperty("systematic.sitaware.home.cache"));

		// Populate props
		Properties properties = getProperties(applicationStarting);

		// Add custom properties with bootdelegation.
		String extraBootDelegation = properties.getProperty("application.osgi.bootdelegation");
		// A leading comma is added so the value appends to the fixed list. It is empty when the
		// property is unset.
		extraBootDelegation = extraBootDelegation != null ? "," + extraBootDelegation : "";
		configProps.put(Constants.FRAMEWORK_BOOTDELEGATION, "javax.*,com.sun.*,sun.*,sun.awt.*,com.jprofiler.*," +
				"sun.security.util.*,org.xml.*,javafx.*,com.javafx.*,com.microsoft.*,netscape.*,org.w3c.*,org." +
				"freestandards.*,glass.*,org.apache.cxf.*,org.apache.commons.*,sun.font.*,com.sun.management.*," +
				"com.privivio.sitaware.framework.auditing.*,com.privivio.sitaware.framework.application.*," +
				extraBootDelegation);

		// Add custom system packages to framework
		String extraSystemPackages = properties.getProperty("application.osgi.systempackages");
		extraSystemPackages = extraSystemPackages != null ? "," + extraSystemPackages : "";
		configProps.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "org.w3c.dom,javafx,javafx.application," +
				"com.sun.management,javafx.embed.swing,javafx.scene,javafx.scene.web,javafx.stage,javafx.util," +
				"javafx.collections,javafx.scene.layout,com.sun.javafx.scene.control.skin,javafx.beans.property," +
				"javafx.beans.value,javafx.scene.control,javafx.event,javafx.scene.input,com.privivio.sitaware." +
				"framework.osgi,javafx.geometry,security,javafx.concurrent,netscape.javascript,javafx.fxml," +
				" javafx.scene.image, javafx.scene.canvas, javafx.beans.binding, javafx.scene.paint, javafx.scene.text, " +
				"javafx.scene.shape, com.sun.javafx.tk, org.controlsfx.glyphfont,com.sun.javafx,com.sun.javafx" +
				".collections,com.sun.javafx.css,com.sun.javafx.css.converters,com.sun.javafx.event,com.sun.javafx" +
				".runtime,com.sun.javafx.scene.control,com.sun.javafx.scene.control.behavior,com.sun.javafx.scene" +
				".control.skin,com.sun.javafx.scene.text,com.sun.javafx.scene.traversal,com.sun.javafx.webkit,com.sun" +
				".webkit,javafx.animation,javafx.beans,javafx.collections.transformation,javafx.css,javafx.scene.chart" +
				",javafx.scene.control.cell,javafx.scene.media,javafx.scene.transform," +
				"javafx.scene.effect,javafx.util.converter" + extraSystemPackages);

		// Start levels for the bundles and the framework
		configProps.put("felix.startlevel.bundle", Integer.toString(DEFAULT_BUNDLE_START_LEVEL));
		// The beginning start level (10) is above the bundle default (9).
		configProps.put("org.osgi.framework.startlevel.beginning",
				Integer.toString(FRAMEWORK_FINAL_START_LEVEL));

		// Create framework
		setFramework(factory.newFramework(configProps));

		// Initialize framework
		try {
			// If init fails, the framework is rebuilt once with cache locking disabled. A second
			// failure propagates. The field is assigned directly here, because setFramework would
			// throw now that a framework is set.
			framework.init();
		} catch (Exception e) {
			getLogger().error("You are probably running on a write-protected drive", e);
			// Retry without felix cache locking
			configProps.put("felix.cache.locking", Boolean.toString(false));
			framework = factory.newFramework(new HashMap<>(configProps));
			framework.init();
		}

		// Add listener to listen for framework lifecycle events
		addFrameworkListener();

		// The JVM hook registered here runs shutdown(0) when the process is terminated from
		// outside, such as by Ctrl+C or a signal.
		registerShutdownHook();

		return framework;
	}

	/**
	 * AddFrameworkListener adds bundle listener to listen for bundle start and bundle stop events.
	 */
	private static void addFrameworkListener() {
		framework.getBundleContext().addBundleListener(new BundleListener() {

			@Override
			public void bundleChanged(BundleEvent event) {
				try {
					// 0 is the system bundle
					if (event.getBundle().getBundleId() == 0) {
						// Both STARTING and STARTED of the system bundle count as RUNNING, and
						// both STOPPING and STOPPED count as STOPPING.
						switch (event.getType()) {
							case BundleEvent.STARTED:
							case BundleEvent.STARTING:
								setApplicationState(ApplicationState.RUNNING);
								break;

							case BundleEvent.STOPPING:
							case BundleEvent.STOPPED:
								setApplicationState(ApplicationState.STOPPING);
								break;
						}
					}
				} catch (Exception e) {
					getLogger().warn("Error in bundle change listener", e);
				}
			}
		});
	}

	static void setApplicationState(ApplicationState state) {
		setApplicationState(state, true);
	}

	private static void setApplicationState(ApplicationState state, boolean log) {
		// prev is null before any state is set, so the first call always applies. A repeat of the
		// current state is ignored.
		ApplicationState prev = ApplicationState.isStateSet() ? ApplicationState.getState() : null;
		if (prev != state) {
			ApplicationState.setState(state, FRAMEWORK_STATE_KEY, log);
		}
	}

	/**
	 * StopFramework stops the entire application.
	 *
	 * @param exitCode
	 * 		Exit code of the application. A non-zero code is logged as an error.
	 * @param reason
	 * 		Reason for the shutdown, may be null.
	 */
	static final void stopFramework(int exitCode, String reason) {

		// Only the first caller gets past here. Once the state is STOPPING, including when it was
		// set by the bundle listener or the shutdown hook, later calls return without stopping
		// anything.
		synchronized (SHUTDOWN_SYNC) {
			if (ApplicationState.getState() == ApplicationState.STOPPING) {
				return;
			}

			setApplicationState(ApplicationState.STOPPING);

			String message = "Shutting down" + (reason != null ?
					": " + reason + " (" + exitCode + ")" : "");

			if (exitCode != 0) {
				getLogger().error(message);
			} else {
				getLogger().info(message);
			}
		}

		// This runs outside the lock. shutdown ends in Runtime.halt and never returns normally.
		shutdown(exitCode);
	}

	/**
	 * Registers an extra shutdown hook for enhanced shutdown
	 */
	static void registerShutdownHook() {
		Runtime.getRuntime().addShutdownHook(new Thread("Application Shutdown Hook") {
			public void run() {
				// Tell the user on the console that the shutdown has begun
				if (System.console() != null) {
					System.console().writer().println("Shutting down...");
				}

				try {
					BmServiceListener.setShuttingDown();

					// There is a short pause before the framework is stopped.
					TimeUnit.MILLISECONDS.sleep(200);

					shutdown(0);
				} catch (Exception e) {
					// Nothing we can do about this
				}
			}
		});
	}

	/**
	 * This watchdog halts the JVM with the requested exit code after SHUTDOWN_TIMEOUT_MS (30000
	 * ms) if the stop below hangs.
	 */
	static void shutdown(int exitCode) {
		final int finalExitCode = exitCode;
		// Schedule timeout termination
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					TimeUnit.MILLISECONDS.sleep(SHUTDOWN_TIMEOUT_MS);

					shutdownInternals();
					// Shutdown must now have hanged, shutdown forcefully
					Runtime.getRuntime().halt(finalExitCode);
				} catch (InterruptedException e) {
				}
			}
		}, "swfl-shutdown").start();

		// event is assigned only after the wait returns, so any exception from stop or the wait
		// sets exitCode to -1.
		FrameworkEvent event = null;
		try {
			framework.stop();
			event = waitForFrameworkToStop(SHUTDOWN_TIMEOUT_MS);
		} catch (Exception e) {
			e.printStackTrace();

			// Framework failed to stop cleanly, exit with an error code
			if (event == null || event.getType() == FrameworkEvent.STOPPED) {
				exitCode = -1;
			}
		}

		// halt skips the remaining shutdown hooks and does not wait for them.
		shutdownInternals();

		// Finally, halt the JVM
		Runtime.getRuntime().halt(exitCode);
	}

	private static void shutdownInternals() {
		try {
			ExecutorServiceFactory.shutdownNow();
		} catch (Exception e) {
			// Nothing we can do about this
		}

	}

	/**
	 * waitForFrameworkToStop waits for the framework to stop and returns the framework event describing how the
	 * wait ended. If the wait times out, a FrameworkEvent of type WAIT_TIMEDOUT is returned.
	 *
	 * @param waitTime
	 * 		Length of the wait before timeout.
	 *
	 * @return FrameworkEvent from the framework.
	 */
	public static FrameworkEvent waitForFrameworkToStop(long waitTime) throws InterruptedException {
		// A waitTime of 0 waits until the framework has stopped, however long that takes.
		return framework.waitForStop(waitTime);
	}

	/**
	 * Reads properties from disk and returns them.
	 *
	 * @param logError
	 * 		On error, output to log as error if true. Output as debug otherwise.
	 *
	 * @return Properties object.
	 */
	private static Properties getProperties(boolean logError) {
		Properties sysProperties = new Properties();

		String settingsPath = FallbackFileHelper.getPreferredOrFallbackFileAsString(
				FrameworkConstants.getEtcDir().getAbsolutePath() + File.separatorChar +
						FrameworkConstants.getSettingsFolder() + File.separatorChar,
				FrameworkConstants.getSystemPropertyFilename(),
				FrameworkConstants.getSystemPropertyOldFilename());

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(settingsPath);
			// A missing or unreadable file gives empty Properties, and startup carries on without
			// the extra settings.
			sysProperties.load(fis);
		} catch (IOException e) {
			if (logError) {
				getLogger().error("Cannot read additional framework properties", e);
			} else {
				getLogger().debug("Cannot read additional framework properties", e);
			}
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					// Nothing we can do here
				}
			}
		}
		return sysProperties;
	}

	/**
	 * Returns the information to be logged.
	 *
	 * @return List of strings containing framework information.
	 */
	private static List<String> generateApplicationInfo() {
		ArrayList<String> lines = new ArrayList<>();

		String mainPath = System.getProperty("systematic.sitaware.home");

		// Without the home path an empty list is returned, so nothing is logged or written.
		if (mainPath == null) {
			getLogger().error("Application main path is not set ({})", "systematic.sitaware.home");
			return lines;
		}


		lines.add(String.format("Application: %s (Type: %s)", System.getProperty("app.name"),
				ApplicationType.get()));
		List<String> buildFileLines = getBuildFileLines();
		// When build-info lines exist they replace the fixed Release/Build lines.
		if (!buildFileLines.isEmpty())
			for (String line : buildFileLines) {
				lines.add(line);
			}
		else {
			lines.add(
					String.format("Release: %s", "2.2.0.1.1"));
			lines.add("Build: n/a");
		}
		lines.add(String.format("Host: %s", MiscTools.getHostName()));
		lines.add(String.format("Processors: %s", Runtime.getRuntime().availableProcessors()));
		lines.add(String.format("OS: %s, version: %s, arch: %s", System.getProperty("os.name"),
				System.getProperty("os.version"), System.getProperty("os.arch")));
		lines.add(String.format("Program folder: %s", mainPath));
		lines.add(String.format("JVM: %s (%s)", System.getProperty("java.version"), System.getProperty("java.vendor")));
		// maxMemory is in bytes and is divided as integers. For example, 4294967296 bytes gives
		// 4096 MB.
		lines.add(String.format("JVM Memory: %s MB", (Runtime.getRuntime().maxMemory() / 1024 / 1024)));
		lines.add(String.format("Running as user: %s", System.getProperty("user.name")));
		lines.add(String.format("Logging to %s", System.getProperty("systematic.sitaware.home.logs")));
		return lines;
	}

	/**
	 * Logs application information to the logger.
	 */
	public static void logApplicationInformation() {
		for (String line : generateApplicationInfo()) {
			getLogger().info(line);
		}
	}

	/**
	 * Writes the application information to the provided writer.
	 */
	public static void writeApplicationInformation(PrintWriter writer) {
		for (String line : generateApplicationInfo()) {
			writer.println(line);
		}
	}

	/**
	 * Load the build-info properties file content into 'Key-value' format.
	 *
	 * @return Returns List of build-info
	 */
	private static List<String> getBuildFileLines() {
		List<String> lines = new ArrayList<>();
		String buildInfo = FrameworkConstants.getEtcDir().getAbsolutePath() + File.separator + "build-info.properties";
		InputStream input = null;
		Properties prop = new Properties();

		try {
			input = new FileInputStream(buildInfo);
			prop.load(input);
			for (String key : prop.stringPropertyNames()) {
				// Dots become spaces and the first letter is capitalised, so "build.number=42"
				// becomes "Build number: 42". An empty key makes substring throw. The error is
				// logged and the lines built so far are kept.
				String text = key.replaceAll("\\.", " ");
				text = text.substring(0, 1).toUpperCase() + text.substring(1);
				lines.add(text + ": " + prop.getProperty(key));
			}
		} catch (Exception e) {
			getLogger().error("Error reading " + buildInfo, e);
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
		}
		// Properties iteration order is unspecified, so the lines are sorted to give stable
		// output.
		Collections.sort(lines);
		return lines;
	}
}
