package com.privivio.sitaware.framework.nativeutils.win32.internal;

import com.sun.jna.Callback;
import com.sun.jna.Native;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIOptions;

/**
 * The calls of user32.dll that the {@link DeviceWatcher} makes.
 */
interface User32 extends StdCallLibrary {

    /**
     * Sets an attribute of a window; with GWL_WNDPROC, the window procedure is replaced by the callback.
     */
    int SetWindowLong(WinDef.HWND hWnd, int nIndex, Callback callback);

    /**
     * Loads user32.dll when first asked.
     */
    class Factory {
        private static User32 instance;

        static synchronized User32 getInstance() {
            if (instance == null) {
                instance = Native.load("user32", User32.class, W32APIOptions.DEFAULT_OPTIONS);
            }
            return instance;
        }
    }
}
