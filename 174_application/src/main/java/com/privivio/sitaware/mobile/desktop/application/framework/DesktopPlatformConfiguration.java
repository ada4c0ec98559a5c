/*
 * Supplies the desktop build's module lists and add-on class loading to the mobile platform
 * configuration it extends. Two overrides return fixed lists of module loaders, one for system
 * modules and one for application modules, and both build new loader objects on every call. A
 * third override returns a factory that turns add-on files into a class loader whose parent is
 * this class's loader. If a file path cannot become a URL, the factory falls back to the
 * configuration's own loader.
 */
package com.privivio.sitaware.mobile.desktop.application.framework;

import com.privivio.sitaware.framework.ModuleLoader;
import com.privivio.sitaware.framework.config.jse.internal.ConfigurationServiceJseLoader;
import com.privivio.sitaware.framework.nativeutils.lin.internal.NativeUtilsLinLoader;
import com.privivio.sitaware.framework.nativeutils.win32.internal.NativeUtilsWindowsLoader;
import com.privivio.sitaware.framework.system.logger.internal.SystemMetricLoggerModuleLoader;
import com.privivio.sitaware.framework.win32.internal.Win32ServiceModuleLoader;
import com.privivio.sitaware.mobile.common.application.addon.ClassLoaderFactory;
import com.privivio.sitaware.mobile.common.application.platform.MobilePlatformConfiguration;
import com.privivio.sitaware.mobile.common.services.videoclient.internal.VideoServiceClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.VideoSymbolSharingServiceModuleLoader;
import com.privivio.sitaware.mobile.desktop.application.services.PlanFileServiceLoader;
import com.privivio.sitaware.mobile.desktop.framework.applicationmanagement.ApplicationManagementActivator;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.ChatStcProviderDesktopModuleLoader;
import com.privivio.sitaware.mobile.desktop.framework.database.DesktopDatabaseModuleLoader;
import com.privivio.sitaware.mobile.desktop.framework.diskspacepoller.DiskSpacePollerDesktopModuleLoader;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.FileProviderDesktopModuleLoader;
import com.privivio.sitaware.mobile.desktop.framework.hostinformation.DesktopHostInfoActivator;
import com.privivio.sitaware.mobile.desktop.framework.manualdesktopservice.HelpManualDesktopLoader;
import com.privivio.sitaware.mobile.desktop.framework.nanomap.DesktopNanoMapServerActivator;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.DesktopOnScreenKeyboardActivator;
import com.privivio.sitaware.mobile.desktop.framework.snapshot.SnapshotDesktopModuleLoader;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.DesktopStcProxyLoader;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.StructuredMessagingLoader;
import com.privivio.sitaware.mobile.desktop.framework.tacdrop.filesharing.DesktopTacDropFileSharingLoader;
import com.privivio.sitaware.mobile.desktop.framework.usbremoved.UsbRemovedHandlerActivator;
import com.privivio.sitaware.mobile.desktop.framework.vlc.VlcDesktopModuleLoader;
import com.privivio.sitaware.mobile.desktop.framework.watcher.WatcherProviderDesktopActivator;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.DirectShowFeedDriverModuleLoader;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.rtmp.RTMPFeedDriverModuleLoader;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal.UdpFeedDriverModuleLoader;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerModuleLoader;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.DesktopFFmpegProviderModuleLoader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Platform configuration for desktop modules.
 */
public class DesktopPlatformConfiguration extends MobilePlatformConfiguration {

    private static final Logger logger = LoggerFactory.getLogger(DesktopPlatformConfiguration.class);

    /**
     * Arrays.asList gives a fixed-size list, so a caller that adds or removes loaders gets
     * UnsupportedOperationException.
     */
    @Override
    protected List<ModuleLoader> getPlatformSystemModules() {
        return Arrays.asList(
                new DesktopNanoMapServerActivator(),
                new Win32ServiceModuleLoader(),
                new DesktopDatabaseModuleLoader(),
                new ApplicationManagementActivator());
    }

    @Override
    protected List<ModuleLoader> getPlatformApplicationModules() {
        // The Windows and the Linux native utility loaders are both listed, so this list is the
        // same on every operating system.
        return Arrays.asList(new NativeUtilsWindowsLoader(),
                new NativeUtilsLinLoader(),
                new DesktopStcProxyLoader(),
                new ChatStcProviderDesktopModuleLoader(),
                new DesktopHostInfoActivator(),
                new HelpManualDesktopLoader(),
                new DesktopOnScreenKeyboardActivator(),
                new UsbRemovedHandlerActivator(),
                new FileProviderDesktopModuleLoader(),
                new PlanFileServiceLoader(),
                new ConfigurationServiceJseLoader(),
                new SystemMetricLoggerModuleLoader(),
                new VlcDesktopModuleLoader(),
                new DesktopTacDropFileSharingLoader(),
                new StructuredMessagingLoader(),
                new VideoServiceClientModuleLoader(),
                new VideoServerModuleLoader(),
                new VideoSymbolSharingServiceModuleLoader(),
                new DiskSpacePollerDesktopModuleLoader(),
                new SnapshotDesktopModuleLoader(),
                new UdpFeedDriverModuleLoader(),
                new DirectShowFeedDriverModuleLoader(),
                new RTMPFeedDriverModuleLoader(),
                new WatcherProviderDesktopActivator(),
                new DesktopFFmpegProviderModuleLoader());

    }

    @Override
    public ClassLoaderFactory getAddonClassLoaderFactory() {
        // Each call of the returned factory builds a separate URLClassLoader. A null array fails
        // with NullPointerException in getFileURLs. An empty array yields a loader with no URLs,
        // which finds classes only through its parent.
        return files -> {
            URL[] urls;
            try {
                urls = getFileURLs(files);
                // URLClassLoader asks its parent first, so a class present both in an add-on and
                // in the application comes from the application's loader.
                return new URLClassLoader(urls, DesktopPlatformConfiguration.class.getClassLoader());
            } catch (MalformedURLException e) {
                logger.error("Unable to create URL classloader", e);
                // Inside the lambda, getClass() is the runtime class of this configuration object,
                // not of the lambda. One file that cannot become a URL makes the whole batch fall
                // back, and then none of the add-on files can be loaded through the returned
                // loader.
                return getClass().getClassLoader();
            }

        };
    }

    /**
     * Converts each file, in order, to an absolute file URL, so urls[i] belongs to files[i].
     * File.toURI ends the URI with a slash for an existing directory, and URLClassLoader reads
     * that as a folder of classes; other URLs are opened as JAR files. For example, plugins/ and
     * a.jar become file:/.../plugins/ and file:/.../a.jar.
     */
    private URL[] getFileURLs(File[] files) throws MalformedURLException {
        URL[] urls = new URL[files.length];
        for (int i = 0; i<files.length; i++) {
            urls[i] = files[i].toURI().toURL();
        }

        return urls;
    }
}
