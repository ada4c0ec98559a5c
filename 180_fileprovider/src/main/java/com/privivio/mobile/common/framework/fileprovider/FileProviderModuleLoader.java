package com.privivio.mobile.common.framework.fileprovider;

import com.privivio.mobile.common.framework.fileprovider.providers.ImageFileProvider;
import com.privivio.mobile.common.framework.fileprovider.providers.VariousFileProvider;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;

/**
 * Module loader of the file provider service: it tracks the image and various-file providers that
 * the platform registers and serves their files through {@link FileProviderService}.
 */
public class FileProviderModuleLoader extends BaseModuleLoader {

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[0];
    }

    @Override
    protected void onStart() {
        FileProviderServiceImpl fileProviderService = new FileProviderServiceImpl();
        addServiceTracker(fileProviderService::addProvider, fileProviderService::removeProvider, ImageFileProvider.class);
        addServiceTracker(fileProviderService::addProvider, fileProviderService::removeProvider, VariousFileProvider.class);
        registerService(fileProviderService, FileProviderService.class);
    }
}
