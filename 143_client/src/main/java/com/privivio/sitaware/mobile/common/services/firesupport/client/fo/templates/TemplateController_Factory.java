/*
 * Dagger factory that creates TemplateController instances from two providers. get asks both
 * providers for a PersistenceStorageInternal and a JsonService on every call and passes them to
 * newInstance. The static create and newInstance methods serve wiring code that holds either
 * providers or ready dependencies. This factory builds a new controller on each call, so any
 * singleton scoping is applied outside it.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.templates;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for a {@link TemplateController}.
 */
public final class TemplateController_Factory implements Factory<TemplateController> {

    private final Provider<PersistenceStorageInternal> persistenceStorageInternalProvider;
    private final Provider<JsonService> jsonServiceProvider;

    public TemplateController_Factory(
            Provider<PersistenceStorageInternal> persistenceStorageInternalProvider,
            Provider<JsonService> jsonServiceProvider) {
        this.persistenceStorageInternalProvider = persistenceStorageInternalProvider;
        this.jsonServiceProvider = jsonServiceProvider;
    }

    @Override
    public TemplateController get() {
        // The providers are resolved when get is called, not in the constructor, so the
        // dependencies are obtained only when a controller is requested.
        return newInstance(persistenceStorageInternalProvider.get(), jsonServiceProvider.get());
    }

    public static TemplateController_Factory create(
            Provider<PersistenceStorageInternal> persistenceStorageInternalProvider,
            Provider<JsonService> jsonServiceProvider) {
        return new TemplateController_Factory(persistenceStorageInternalProvider, jsonServiceProvider);
    }

    /**
     * Builds a controller directly from ready dependencies, without going through the providers.
     */
    public static TemplateController newInstance(PersistenceStorageInternal persistenceStorageInternal,
                                                 JsonService jsonService) {
        return new TemplateController(persistenceStorageInternal, jsonService);
    }
}
