/*
 * Bundle activator that declares no required services and, when it starts, registers its own new
 * ClassificationsServiceImpl as the ClassificationsService.
 */
package com.privivio.sitaware.framework.classification.internal;

import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;

import java.util.Collection;
import java.util.Collections;

public class ClassificationServiceActivator extends SitawareBundleActivator {
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.emptyList();
    }

    @Override
    protected void onStart() throws Exception {
        // The interface comes first in this argument order, unlike in ClassificationModuleLoader's
        // registerService call.
        registerService(ClassificationsService.class, new ClassificationsServiceImpl());
        logger.debug("ClassificationServiceActivator started");
    }
}
