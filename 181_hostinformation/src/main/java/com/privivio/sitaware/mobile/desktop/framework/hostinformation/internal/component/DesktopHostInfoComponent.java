/*
 * Declares the injection component that fills a DesktopHostInfoActivator's injected fields using
 * the bindings of DesktopHostInfoModule, plus a no-argument factory to create it.
 */
package com.privivio.sitaware.mobile.desktop.framework.hostinformation.internal.component;

import com.privivio.sitaware.mobile.desktop.framework.hostinformation.DesktopHostInfoActivator;
import com.privivio.sitaware.mobile.desktop.framework.hostinformation.internal.module.DesktopHostInfoModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {DesktopHostInfoModule.class})
public interface DesktopHostInfoComponent {
    void inject(DesktopHostInfoActivator activator);

    @Component.Factory
    interface Factory {
        DesktopHostInfoComponent create();
    }
}
