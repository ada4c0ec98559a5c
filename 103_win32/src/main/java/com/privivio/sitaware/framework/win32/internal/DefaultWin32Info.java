/*
 * Holds the API and registry objects given to its constructor and returns them unchanged.
 * Win32ServiceModuleLoader passes in objects it created by reflection, so either may be null.
 */
package com.privivio.sitaware.framework.win32.internal;

import com.privivio.sitaware.framework.win32.Win32API;
import com.privivio.sitaware.framework.win32.Win32Info;
import com.privivio.sitaware.framework.win32.WinRegistry;

public class DefaultWin32Info implements Win32Info {

    private final Win32API api;
    private final WinRegistry registry;

    public DefaultWin32Info(final Win32API api, final WinRegistry registry) {
        this.api = api;
        this.registry = registry;
    }

    @Override
    public Win32API getWin32API() {
        return api;
    }

    @Override
    public WinRegistry getWinRegistry() {
        return registry;
    }

}
