package com.privivio.sitaware.framework.license.internal;

import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;

import java.util.Collections;

/**
 * Registers the {@link License} service. No licence is installed with this program, so the
 * registered licence grants no feature and every licence check refuses.
 */
public class LicenseModuleLoader extends BaseModuleLoader {

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[0];
    }

    @Override
    protected void onStart() {
        registerService(new LicenseImpl(Collections.<String>emptySet()), License.class);
    }
}
