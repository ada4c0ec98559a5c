/*
 * Supplies the ClassificationsProvider the store is built from. It asks ClassificationUtil for the
 * frontline provider, passing the configuration and classifications services, the JVM default
 * locale and a false flag. A checked InvalidClassificationException is logged and rethrown as the
 * unchecked ClassificationProviderInitException. Building the object graph therefore fails at the
 * first request for the provider instead of going on without one.
 */
package com.privivio.sitaware.mobile.common.framework.classification.discovery.module;

import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.classification.model.exception.InvalidClassificationException;
import com.privivio.sitaware.framework.classification.util.ClassificationUtil;
import com.privivio.sitaware.framework.configuration.ConfigurationService;

import dagger.Module;
import dagger.Provides;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dagger module that provides an instance of {@link ClassificationsProvider}.
 *
 */
@Module
public class ClassificationsProviderModule {
    private static final Logger LOGGER = LoggerFactory.getLogger(ClassificationsProviderModule.class);

    /**
     * The constructor is private because the only provider method is static, so Dagger calls it
     * without an instance.
     */
    private ClassificationsProviderModule() {

    }

    /**
     * Provides an implementation of {@link ClassificationsProvider}.
     *
     * @param configurationService the configuration service
     * @param classificationsService the classifications service
     *
     * @return {@link ClassificationsProvider}.
     */
    @Provides
    public static ClassificationsProvider getClassificationsProvider(ConfigurationService configurationService,
                                                                     ClassificationsService classificationsService) {
        try {
            return ClassificationUtil.getFrontlineClassificationsProvider(configurationService, classificationsService,
                    Locale.getDefault(), false);
        } catch (InvalidClassificationException e) {
            LOGGER.error("Error trying to instantiate ClassificationsProvider for classification-service module", e);
            throw new ClassificationProviderInitException("getClassificationsProvider failed to instantiate", e);
        }
    }
}
