/*
 * Window lookup, messaging and process launch on Windows behind one checked exception. Window
 * handles are plain ints that come from findWindow and go to postMessage and isWindowVisible.
 */
package com.privivio.sitaware.framework.win32;

import java.io.File;

public interface Win32API {

    int findWindow(String className, String windowName) throws Win32APIException;

    int postMessage(int hWnd, int msg, int wparam, int lparam) throws Win32APIException;

    int exec(final File basedir, final String... args) throws Win32APIException;

    int execUAC(final File basedir, final String... args) throws Win32APIException;

    boolean isWindowVisible(int hWnd) throws Win32APIException;

}
