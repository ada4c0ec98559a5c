/*
 * Starts the Win32 service. onStart creates the API and registry implementations by class name,
 * wraps them in a DefaultWin32Info and registers that as the Win32Info service. If a class or its
 * native library cannot be loaded, a warning is logged and null goes into the holder instead of
 * failing the start.
 */
package com.privivio.sitaware.framework.win32.internal;

import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.win32.Win32API;
import com.privivio.sitaware.framework.win32.Win32Info;
import com.privivio.sitaware.framework.win32.WinRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Win32ServiceModuleLoader extends BaseModuleLoader {

    private static final Logger logger = LoggerFactory.getLogger(Win32ServiceModuleLoader.class);

    /**
     * Fully qualified names for Class.forName; each class needs a public no-argument constructor.
     */
    private static final String BASE_CLASS = "com.privivio.sitaware.framework.win32.internal.";
    private static final String WIN32API_CLASS = BASE_CLASS + "Win32APIJNA";
    private static final String REGISTRY_CLASS = BASE_CLASS + "WinRegistryJRegistryKey";

    @Override
    protected Class<?>[] getRequiredServices() {
        // The loader waits for no other services before starting.
        return new Class<?>[0];
    }

    @Override
    protected void onStart() {
        final Win32API win32API = (Win32API) createObject(WIN32API_CLASS);
        final WinRegistry winRegistry = (WinRegistry) createObject(REGISTRY_CLASS);
        final Win32Info win32Info = new DefaultWin32Info(win32API, winRegistry);

        registerService(win32Info, Win32Info.class);
    }

    private Object createObject(final String clazz) {
        try {
            // UnsatisfiedLinkError is caught with the reflective exceptions because a class can
            // load yet fail to link its native library.
            return Class.forName(clazz).newInstance();
        } catch (UnsatisfiedLinkError | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            logger.warn("Couldn't locate optional class", e);
            return null; // Library not in classpath
        }
    }

}
