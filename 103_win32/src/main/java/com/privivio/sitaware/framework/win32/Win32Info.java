/*
 * Bundles the Win32 API and registry objects so they can be looked up as one service.
 */
package com.privivio.sitaware.framework.win32;

public interface Win32Info {

    Win32API getWin32API();

    WinRegistry getWinRegistry();

}
