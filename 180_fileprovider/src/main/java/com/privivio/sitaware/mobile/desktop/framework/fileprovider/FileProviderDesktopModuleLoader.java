/*
 * Starts the file provider module once the configuration service is available. It builds the
 * desktop file provider component from that service and lets the component fill in the two
 * provider fields. It then registers those providers, so other modules can look them up by the
 * common image and various-file provider interfaces.
 */
package com.privivio.sitaware.mobile.desktop.framework.fileprovider;

import com.privivio.mobile.common.framework.fileprovider.providers.ImageFileProvider;
import com.privivio.mobile.common.framework.fileprovider.providers.VariousFileProvider;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.component.DaggerDesktopFileProviderComponent;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.component.DesktopFileProviderComponent;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.providers.ImageFileDesktopProvider;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.providers.VariousFileDesktopProvider;

import javax.inject.Inject;

/**
 * Module loader for the File Provider plug-in.
 */
@SuppressWarnings("unused")
public class FileProviderDesktopModuleLoader extends BaseModuleLoader {

     @Inject
     ImageFileDesktopProvider imageFileDesktopProvider;

     @Inject
     VariousFileDesktopProvider variousFileDesktopProvider;

     /**
      * Declares ConfigurationService as a prerequisite, because onStart fetches it with getService
      * to create the component.
      */
     @Override
     protected Class[] getRequiredServices() {
          return new Class[]{ConfigurationService.class};
     }

     @Override
     protected void onStart() {
          final DesktopFileProviderComponent.Factory factory = DaggerDesktopFileProviderComponent.factory();
          factory.create(getService(ConfigurationService.class)).inject(this);

          // Must come after inject; before it both provider fields are still null, and null would
          // be registered.
          registerFileProviders();
     }

     private void registerFileProviders() {
          registerService(variousFileDesktopProvider, VariousFileProvider.class);
          registerService(imageFileDesktopProvider, ImageFileProvider.class);
     }
}
