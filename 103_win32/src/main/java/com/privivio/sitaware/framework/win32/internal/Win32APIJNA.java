/*
 * Implements Win32API with JNA's User32 and Shell32 bindings. findWindow records each HWND it
 * finds under an int key in hwndMap, and postMessage and isWindowVisible act only on keys found
 * there. exec and execUAC share execInternal and differ only in the ShellExecute verb.
 */
package com.privivio.sitaware.framework.win32.internal;

import com.sun.jna.platform.win32.Shell32;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.privivio.sitaware.framework.win32.Win32API;
import com.privivio.sitaware.framework.win32.Win32APIException;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class Win32APIJNA implements Win32API {

    /**
     * Maps the ints handed out by findWindow back to HWND objects; the concurrent map lets several
     * threads share it.
     */
    private final ConcurrentMap<Integer, WinDef.HWND> hwndMap = new ConcurrentHashMap<>();

    @Override
    public int findWindow(final String className, final String windowName) throws Win32APIException {
        final WinDef.HWND hwnd = User32.INSTANCE.FindWindow(className, windowName);
        if (hwnd == null)
            throw new Win32APIException("No window with className " + className + ", and windowName " + windowName + " found", null);
        // The int handle is the HWND object's hash code, not the raw window handle, so it has
        // meaning only to this object.
        final int iHwnd = hwnd.hashCode();
        hwndMap.put(iHwnd, hwnd);
        return iHwnd;
    }

    @Override
    public int postMessage(final int hWnd, final int msg, final int wparm, final int lparm) throws Win32APIException {
        // Returns -1 without calling Windows for a handle findWindow never returned; otherwise it
        // returns 0 whatever PostMessage reports.
        if (hwndMap.containsKey(hWnd)) {
            User32.INSTANCE.PostMessage(hwndMap.get(hWnd), msg, new WinDef.WPARAM(wparm), new WinDef.LPARAM(lparm));
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public int exec(final File basedir, final String... args) throws Win32APIException {
        return execInternal("open", basedir, args);
    }

    @Override
    public int execUAC(final File basedir, final String... args) throws Win32APIException {
        // runas is the ShellExecute verb that asks Windows to run the file elevated.
        return execInternal("runas", basedir, args);
    }

    @Override
    public boolean isWindowVisible(final int hWnd) throws Win32APIException {
        if (hwndMap.containsKey(hWnd)) {
            final WinDef.HWND hwnd = hwndMap.get(hWnd);
            return User32.INSTANCE.IsWindowVisible(hwnd);
        }
        return false;
    }

    private int execInternal(final String lpOperation, final File basedir, final String[] args) throws Win32APIException {
        // The first argument is the file to execute; the rest are its parameters
        StringBuffer argString = null;
        // The first pass only creates the buffer, which skips args[0]. Later passes append each
        // argument and a space, trimmed afterwards, so {app.exe, -a, b} gives "-a b" and a lone
        // app.exe gives an empty string.
        for (final String arg : args) {
            if (argString == null) {
                argString = new StringBuffer();
            } else {
                argString.append(arg);
                argString.append(" ");
            }
        }
        final String argStr = argString != null ? argString.toString().trim() : null;
        try {
            final WinDef.INT_PTR ptr = Shell32.INSTANCE.ShellExecute(null, lpOperation, args[0], argStr, basedir.getCanonicalPath(), User32.SW_SHOWNORMAL);
            final int returnCode = ptr.hashCode();
            // ShellExecute signals success with a value above 32. Success maps to 0 and every
            // other value to a negative code, so 2 becomes -31.
            return returnCode > 32 ? 0 : returnCode - 33;
        } catch (final IOException e) {
            throw new Win32APIException(e);
        }
    }
}
