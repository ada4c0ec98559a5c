package com.privivio.sitaware.mobile.desktop.framework.stc.internal.licensedcore;

import com.privivio.sitaware.framework.ModuleLoader;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.api.feature.FeatureModuleLoader;
import com.privivio.sitaware.mobile.common.services.firesupport.client.FireSupportClientModuleLoader;
import com.privivio.sitaware.mobile.desktop.application.framework.DesktopPlatformConfiguration;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The desktop client's modules and a probe: no licence is installed, so the client's fire support is started behind its
 * licence check, as the STC's core is by LicensedCoreProbeActivator: once the services its feature module waits for are
 * there and the module's check has refused, the feature start that the check guards is called, in the role that the
 * installation's features name.
 */
public class FireSupportProbeConfiguration extends DesktopPlatformConfiguration {

    @Override
    protected List<ModuleLoader> getPlatformApplicationModules() {
        List<ModuleLoader> modules = new ArrayList<>(super.getPlatformApplicationModules());
        modules.add(new BaseModuleLoader() {
            private final FireSupportClientModuleLoader fireSupport = new FireSupportClientModuleLoader();

            @Override
            protected Class<?>[] getRequiredServices() {
                return (Class<?>[]) invoke(FeatureModuleLoader.class, "getRequiredServices");
            }

            @Override
            protected void onStart() {
                fireSupport.onStart(getServiceRegistry());
                invoke(FireSupportClientModuleLoader.class, "onFeatureStart");
            }

            private Object invoke(Class<?> type, String name) {
                try {
                    Method method = type.getDeclaredMethod(name);
                    method.setAccessible(true);
                    return method.invoke(fireSupport);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return modules;
    }
}
