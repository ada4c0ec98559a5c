package com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.windows;

import com.privivio.sitaware.framework.win32.Win32APIException;
import com.privivio.sitaware.framework.win32.Win32Info;

/**
 * Static class containing the Windows messages used by the Comfort Software OSK
 * application.
 */
public class ComfortOSKWindowsMessages {

    /**
     * findWindow needs the class and window name of the running keyboard exactly. If they do not
     * match, no window is found.
     */
    private static final String COMFORT_SOFTWARE_WINDOW_NAME = "CKeyboardFirstForm";
    private static final String COMFORT_SOFTWARE_CLASS_NAME = "TFirstForm";

    protected static final int WM_CLOSE = 0x0010;
    /**
     * Message numbers from WM_USER upward are private to a window class. The offsets below only
     * mean something to the keyboard application.
     */
    protected static final int WM_USER = 0x0400;
    protected static final int WM_CSKEYBOARD = WM_USER + 192; // WM_USER + 192 = 1216
    protected static final int WM_CSKEYBOARDMOVE = WM_USER + 193; // WM_USER + 193 = 1217
    protected static final int WM_CSKEYBOARDRESIZE = WM_USER + 197; // WM_USER + 197 = 1221
    protected static final int WM_CSRELOADOPTIONS = WM_USER + 196; // WM_USER + 196 = 1220

    private ComfortOSKWindowsMessages() {
        // Disable constructor
    }

    /**
     * Send a message to the OSK application to move the keyboard to the specified position.
     *
     * @param win32info for making calls to Win32
     * @param x x coordinate
     * @param y y coordinate
     * @return The return value specifies the result of the message processing and depends on the message sent
     * @throws Win32APIException thrown if any error occurred during making of the API call
     */
    protected static int move(Win32Info win32info, int x, int y) throws Win32APIException {
        // The window is looked up again on every call, so a restarted keyboard process is found
        // without keeping a handle.
        int windowHandle = getWindowHandle(win32info);
        return win32info.getWin32API().postMessage(windowHandle, WM_CSKEYBOARDMOVE, x, y);
    }

    /**
     * Send a message to the OSK application to resize the keyboard to the specified values.
     *
     * @param win32info for making calls to Win32
     * @param width the width to resize the keyboard to
     * @param height the height to resize to keyboard to
     * @return The return value specifies the result of the message processing and depends on the message sent
     * @throws Win32APIException thrown if any error occurred during making of the API call
     */
    protected static int resize(Win32Info win32info, int width, int height) throws Win32APIException {
        int windowHandle = getWindowHandle(win32info);
        return win32info.getWin32API().postMessage(windowHandle, WM_CSKEYBOARDRESIZE, width, height);
    }

    /**
     * Send a message to the OSK application to show or hide the keyboard depending on whether TRUE or FALSE is passed to {@code visible}.
     *
     * @param win32info for making calls to Win32
     * @param visible the new state of the keyboard. TRUE will display it, FALSE will hide it.
     * @return The return value specifies the result of the message processing and depends on the message sent
     * @throws Win32APIException thrown if any error occurred during making of the API call
     */
    protected static int setVisible(Win32Info win32info, boolean visible) throws Win32APIException {
        int windowHandle = getWindowHandle(win32info);
        // wParam 1 shows the keyboard and 2 hides it. lParam is unused.
        return win32info.getWin32API().postMessage(windowHandle, ComfortOSKWindowsMessages.WM_CSKEYBOARD, visible ? 1 : 2, 0);
    }

    /**
     * Send a message to the OSK application to close the keyboard.
     *
     * @param win32info for making calls to Win32
     * @return The return value specifies the result of the message processing and depends on the message sent
     * @throws Win32APIException thrown if any error occurred during making of the API call
     */
    protected static int close(Win32Info win32info) throws Win32APIException {
        int windowHandle = getWindowHandle(win32info);
        return win32info.getWin32API().postMessage(windowHandle, ComfortOSKWindowsMessages.WM_CLOSE, 0, 0);
    }

    /**
     * Send a message to the OSK application to reload the registry properties.
     *
     * @param win32info for making calls to Win32
     * @return The return value specifies the result of the message processing and depends on the message sent
     * @throws Win32APIException thrown if any error occurred during making of the API call
     */
    protected static int reloadRegistryProperties(Win32Info win32info)
            throws Win32APIException {
        int windowHandle = getWindowHandle(win32info);
        return win32info.getWin32API().postMessage(windowHandle, WM_CSRELOADOPTIONS, 0, 0);
    }

    /**
     * enable() takes a handle of 0 to mean no keyboard window is running, and a Win32APIException
     * to mean the keyboard still has to be installed.
     */
    protected static int getWindowHandle(Win32Info win32info) throws Win32APIException {
        return win32info
                .getWin32API()
                .findWindow(
                        ComfortOSKWindowsMessages.COMFORT_SOFTWARE_CLASS_NAME,
                        ComfortOSKWindowsMessages.COMFORT_SOFTWARE_WINDOW_NAME);
    }

}
