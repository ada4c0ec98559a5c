/*
 * Assembles the module lists that an application on this mobile framework starts with, and leaves
 * the platform-specific parts to subclasses through three abstract hooks. getSystemModules puts
 * the subclass's platform system modules first and then appends eleven common system loaders.
 * getApplicationModules does the reverse: it lists thirty-one common application loaders and then
 * appends the subclass's platform application modules. Both list methods are final, so a subclass
 * can change their contents only through the hooks. getAddonLoader wraps the subclass's
 * ClassLoaderFactory in a MobileAddonModuleLoader, which later scans an addon folder and loads
 * every addon through one shared classloader.
 */
package com.privivio.sitaware.mobile.common.application.platform;

import com.privivio.mobile.common.framework.database.DatabaseModuleLoader;
import com.privivio.mobile.common.framework.fileprovider.FileProviderModuleLoader;
import com.privivio.sitaware.framework.ModuleLoader;
import com.privivio.sitaware.framework.classification.internal.ClassificationModuleLoader;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceLoader;
import com.privivio.sitaware.framework.license.internal.LicenseModuleLoader;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageModuleLoader;
import com.privivio.sitaware.mobile.common.application.addon.ClassLoaderFactory;
import com.privivio.sitaware.mobile.common.application.addon.MobileAddonModuleLoader;
import com.privivio.sitaware.mobile.common.application.service.app.ApplicationFrameworkServiceActivator;
import com.privivio.sitaware.mobile.common.application.service.feature.FeatureSettingsLoader;
import com.privivio.sitaware.mobile.common.application.service.json.JsonServiceLoader;
import com.privivio.sitaware.mobile.common.application.service.web.WebServerLoader;
import com.privivio.sitaware.mobile.common.framework.classification.ClassificationServiceModuleLoader;
import com.privivio.sitaware.mobile.common.framework.clipboardutil.internal.ClipboardUtilModuleLoader;
import com.privivio.sitaware.mobile.common.framework.extension.internal.AddonServiceActivator;
import com.privivio.sitaware.mobile.common.framework.notification.internal.NotificationLoader;
import com.privivio.sitaware.mobile.common.service.helpservice.HelpServiceLoader;
import com.privivio.sitaware.mobile.common.services.browserstorage.internal.BrowserStorageModuleLoader;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.ChatClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.ChatHFModuleLoader;
import com.privivio.sitaware.mobile.common.services.clientlog.internal.ClientLoggerActivator;
import com.privivio.sitaware.mobile.common.services.commandlayerclientservice.internal.CommandLayerClientActivator;
import com.privivio.sitaware.mobile.common.services.communicationstatus.CommunicationStatusModuleLoader;
import com.privivio.sitaware.mobile.common.services.dismount.DismountModuleLoader;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.FftClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.firesupport.client.FireSupportClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.gpxclient.GpxClientLoader;
import com.privivio.sitaware.mobile.common.services.hfscheduleservice.HfSchedulesModuleLoader;
import com.privivio.sitaware.mobile.common.services.hostinformation.internal.HostInformationLoader;
import com.privivio.sitaware.mobile.common.services.hotbuttons.internal.HotButtonsModuleLoader;
import com.privivio.sitaware.mobile.common.services.lrf.LRFClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.NetworkConfigurationServiceModuleLoader;
import com.privivio.sitaware.mobile.common.services.planclientservice.internal.PlanClientLoader;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.ProximityAlertModuleLoader;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.RetrievedVideoFeedTrackModuleLoader;
import com.privivio.sitaware.mobile.common.services.routeexecution.internal.RouteExecutionClientLoader;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.SitClientActivator;
import com.privivio.sitaware.mobile.common.services.system.settings.internal.SystemSettingsLoader;
import com.privivio.sitaware.mobile.common.services.systemstatus.SystemStatusLoader;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.TacDropClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.ThirdPartyDependenciesModuleLoader;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.TimeClientLoader;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.UnitClientServiceLoader;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizeClientModuleLoader;
import com.privivio.sitaware.mobile.framework.application.addon.AddonModuleLoader;
import com.privivio.sitaware.mobile.framework.application.platform.PlatformConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for all common platform configurations. Contains all common modules needed in an application using mobile framework.
 */
public abstract class MobilePlatformConfiguration implements PlatformConfiguration {

    /**
     * Each call builds a fresh list of fresh loader instances, so a caller may modify the returned
     * list without affecting later calls. The method is final, so the order of common entries
     * cannot be changed by a platform subclass.
     */
    @Override
    public final List<ModuleLoader> getSystemModules() {
        // Copying the hook's result into a new ArrayList lets getPlatformSystemModules return an
        // unmodifiable list and still have common loaders appended. A null return from the hook
        // makes this constructor throw NullPointerException. Platform system modules therefore
        // come before every common system module in the returned order.
        List<ModuleLoader> coreModules = new ArrayList<>(getPlatformSystemModules());
        // The common system loaders follow in this fixed sequence. With, for example, two platform
        // modules, the list ends with eleven more, for thirteen entries in total.
        coreModules.add(new BrowserStorageModuleLoader());
        coreModules.add(new JsonServiceLoader());
        coreModules.add(new ApplicationFrameworkServiceActivator());
        coreModules.add(new PersistenceStorageModuleLoader());
        coreModules.add(new ConfigurationServiceLoader());
        coreModules.add(new LicenseModuleLoader());
        coreModules.add(new NotificationLoader());
        coreModules.add(new WebServerLoader());
        coreModules.add(new FeatureSettingsLoader());
        coreModules.add(new SystemSettingsLoader());
        coreModules.add(new DatabaseModuleLoader());
        return coreModules;
    }
    
    /**
     * Final like getSystemModules, and it also returns a new list on every call. Unlike the system
     * list, the common entries come first here and platform entries come last.
     */
    @Override
    public final List<ModuleLoader> getApplicationModules() {
        List<ModuleLoader> applicationModules = new ArrayList<>();
        // Thirty-one common application loaders are added here in a fixed order, before any
        // platform-specific module.
        applicationModules.add(new FftClientModuleLoader());
        applicationModules.add(new PlanClientLoader());
        applicationModules.add(new CommandLayerClientActivator());
        applicationModules.add(new HostInformationLoader());
        applicationModules.add(new SitClientActivator());
        applicationModules.add(new ClassificationModuleLoader());
        applicationModules.add(new ChatClientModuleLoader());
        applicationModules.add(new ChatHFModuleLoader());
        applicationModules.add(new ClassificationServiceModuleLoader());
        applicationModules.add(new ClientLoggerActivator());
        // This is the activator for the framework's addon service, and it is part of the common
        // application list. Addon jars themselves are not registered here; they are loaded
        // separately through getAddonLoader.
        applicationModules.add(new AddonServiceActivator());
        applicationModules.add(new ClipboardUtilModuleLoader());
        applicationModules.add(new FileProviderModuleLoader());
        applicationModules.add(new RouteExecutionClientLoader());
        applicationModules.add(new GpxClientLoader());
        applicationModules.add(new SystemStatusLoader());
        applicationModules.add(new CommunicationStatusModuleLoader());
        applicationModules.add(new HotButtonsModuleLoader());
        applicationModules.add(new ProximityAlertModuleLoader());
        applicationModules.add(new TacDropClientModuleLoader());
        applicationModules.add(new FireSupportClientModuleLoader());
        applicationModules.add(new LRFClientModuleLoader());
        applicationModules.add(new UnitClientServiceLoader());
        applicationModules.add(new NetworkConfigurationServiceModuleLoader());
        applicationModules.add(new DismountModuleLoader());
        applicationModules.add(new TimeClientLoader());
        applicationModules.add(new HelpServiceLoader());
        applicationModules.add(new ZeroizeClientModuleLoader());
        applicationModules.add(new ThirdPartyDependenciesModuleLoader());
        applicationModules.add(new RetrievedVideoFeedTrackModuleLoader());
        applicationModules.add(new HfSchedulesModuleLoader());

        // Platform application modules go after all the common ones, which is the opposite of the
        // ordering in getSystemModules. A null list from getPlatformApplicationModules makes
        // addAll throw NullPointerException.
        applicationModules.addAll(getPlatformApplicationModules());

        // The returned list holds the thirty-one common loaders plus however many the platform
        // adds. An empty platform list leaves exactly thirty-one entries.
        return applicationModules;
    }

    /**
     * Gather system modules unique for the platform.
     * @return List of ModuleLoaders
     */
    protected abstract List<ModuleLoader> getPlatformSystemModules(); 
    
    /**
     * Gather application modules unique for the platform.
     * @return List of ModuleLoaders.
     */
    protected abstract List<ModuleLoader> getPlatformApplicationModules(); 

    /**
     * This method is not final, so a platform may supply a different AddonModuleLoader entirely.
     * By default it builds a new loader, and asks getAddonClassLoaderFactory for a factory, on
     * every call.
     */
    @Override
    public AddonModuleLoader getAddonLoader() {
        // The factory is only stored at this point. Its create method runs later, when
        // loadAddonModules is called. It receives the .jar files found in the addon folder, or
        // null if the folder cannot be listed, and produces the one classloader shared by all
        // addons in that folder.
        return new MobileAddonModuleLoader(getAddonClassLoaderFactory());
    }
    
    /**
     * Classloader factory to create a classloader which will be used to load addon modules
     * @return classloader factory
     */
    protected abstract ClassLoaderFactory getAddonClassLoaderFactory();
}
