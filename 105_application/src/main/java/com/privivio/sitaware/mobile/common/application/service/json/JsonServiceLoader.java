/*
 * Module loader with no prerequisites that creates one MobileDataExtensionService and a
 * JsonServiceImpl bound to that same instance, then registers both, so extension types registered
 * through DataExtensionService are the ones the JSON mapper resolves.
 */
package com.privivio.sitaware.mobile.common.application.service.json;

import com.privivio.sitaware.dataextensions.DataExtensionService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.framework.application.framework.ServiceAccessLevel;

import java.util.HashMap;
import java.util.Map;

public class JsonServiceLoader extends BaseModuleLoader {
    /**
     * Initialised at construction, before onStart; the field below uses it, which works because
     * fields are initialised in declaration order.
     */
    private final MobileDataExtensionService dataExtensionService = new MobileDataExtensionService();
    private final JsonServiceImpl jsonService = new JsonServiceImpl(dataExtensionService);


    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[]{};
    }


    @Override
    protected void onStart() {
        Map<String, Object> publicServiceProperties = new HashMap<>();
        // Only the data extension service is registered with this public access level; JsonService
        // gets no properties.
        publicServiceProperties.put("systematic.service.access.level", ServiceAccessLevel.PUBLIC);

        registerService(dataExtensionService, DataExtensionService.class, publicServiceProperties);
        registerService(jsonService, JsonService.class);
    }
}
