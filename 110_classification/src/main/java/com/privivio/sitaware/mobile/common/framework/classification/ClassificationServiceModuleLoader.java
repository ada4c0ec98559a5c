/*
 * Starts the classification module from the classifications and configuration services it declares
 * it needs. onStart builds a Dagger component from those two services, and the component fills
 * both injected fields. It then loads the classification data into the store and only afterwards
 * registers the implementation as ClassificationService. The implementation wraps that same store
 * instance.
 */
package com.privivio.sitaware.mobile.common.framework.classification;

import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.classification.discovery.component.DaggerClassificationServiceComponent;
import com.privivio.sitaware.mobile.common.framework.classification.internal.ClassificationServiceImpl;
import com.privivio.sitaware.mobile.common.framework.classification.internal.ClassificationServiceStore;

import javax.inject.Inject;

/**
 * Module that loads the {@link ClassificationService}.
 */
public class ClassificationServiceModuleLoader extends BaseModuleLoader {

    @Inject
    ClassificationServiceStore classificationServiceStore;

    @Inject
    ClassificationServiceImpl classificationService;

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[]{ClassificationsService.class, ConfigurationService.class};
    }

    @Override
    protected void onStart() {
        DaggerClassificationServiceComponent.factory()
                .create(getService(ConfigurationService.class), getService(ClassificationsService.class))
                .inject(this);
        // This must run after inject, which sets the field, and before registration, so that
        // callers never see the store's configurations still null.
        classificationServiceStore.initClassifications();
        registerService(classificationService, ClassificationService.class);
    }
}
