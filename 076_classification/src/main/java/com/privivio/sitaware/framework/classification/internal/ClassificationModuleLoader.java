/*
 * Module start-up hook that declares no required services and, on start, registers a new
 * ClassificationsServiceImpl under the ClassificationsService interface.
 */
package com.privivio.sitaware.framework.classification.internal;

import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClassificationModuleLoader extends BaseModuleLoader {

    private static final Logger logger = LoggerFactory.getLogger(ClassificationModuleLoader.class);

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[]{};
    }

    @Override
    protected void onStart() {
        // Each start creates a fresh service instance, so its cached provider begins empty.
        registerService(new ClassificationsServiceImpl(), ClassificationsService.class);
        logger.debug("ClassificationModuleLoader started");
    }
}
