/*
 * Polls once a second on a Swing timer until some AWT window is active, giving up after the retry
 * limit. It then creates a hidden dialog owned by that window and replaces the dialog's native
 * window procedure with a JNA callback. The callback turns device-change messages into
 * fireDeviceAdded or fireDeviceRemoved calls on the base class. Call start after construction to
 * begin polling; stop cancels the timer and disposes of the dialog on the Swing event thread.
 */
package com.privivio.sitaware.framework.nativeutils.win32.internal;

import com.sun.jna.Callback;
import com.sun.jna.Native;
import com.sun.jna.platform.win32.WinDef;
import com.privivio.sitaware.framework.nativeutils.AbstractDeviceWatcher;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Listen to WM_DEVICECHANGE events and inform listeners.
 */
public class DeviceWatcher extends AbstractDeviceWatcher {

    private static final int WM_GETTEXT = 0x000D;

    private static final int WM_DEVICE_CHANGE = 0x219;
    private static final int WM_DEVICE_ADDED = 0x8000;
    private static final int WM_DEVICE_REMOVED = 0x8004;

    private static final int CHECK_EVERY = 1000;
    /**
     * At one check every CHECK_EVERY ms, this limit covers about the 90 seconds noted.
     */
    private static final int MAX_RETRY_COUNT = 90; // 90 seconds

    // Index passed to SetWindowLong to replace the window procedure.
    private static final int GWL_WNDPROC = -4;

    private Window wnd;

    // Important: Must hold on to the reference to prevent GC.
    private HWndCallback hWndCallback;

    private Timer timer;
    /**
     * Read and written only in the timer action, which runs on the event thread.
     */
    private int retryCount = 0;

    public DeviceWatcher() throws IOException {
        timer = new Timer(CHECK_EVERY, new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                // The post-increment compares the old value, so counts 0 to 90 still poll, which
                // makes 91 checks, and the 92nd tick stops the timer.
                if (retryCount++ > MAX_RETRY_COUNT) {
                    timer.stop();
                    return;
                }

                Window activeWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
                if (activeWindow != null) {
                    timer.stop();
                    init(activeWindow);
                }
            }
        });
        // A zero initial delay runs the first check as soon as start is called, not one second
        // later.
        timer.setInitialDelay(0);
        timer.setRepeats(true);
    }

    public void start() {

        timer.start();
    }

    private void init(Window parent) {
        // The dialog needs an owner, so this only runs once a window is active.
        wnd = createHiddenWindow(parent);

        hWndCallback = new HWndCallback();

        // Get current window pointer.
        WinDef.HWND hWnd = new WinDef.HWND();
        // The dialog was made visible in createHiddenWindow, so it already has a native handle to
        // read here.
        hWnd.setPointer(Native.getWindowPointer(wnd));

        User32.Factory.getInstance().SetWindowLong(hWnd, GWL_WNDPROC, hWndCallback);
    }

    private Window createHiddenWindow(Window parent) {
        JDialog wnd = new JDialog(parent);
        wnd.setName("Hidden DeviceWatcher Window");
        wnd.setUndecorated(true);
        wnd.setResizable(false);
        // Placed past the left edge with no decoration, and made unfocusable below so it never
        // takes input from its owner.
        wnd.setLocation(-100, 0);

        wnd.setFocusable(false);
        wnd.setFocusableWindowState(false);
        
        // Showing the dialog gives it the native window whose procedure init replaces.
        wnd.setVisible(true);
        wnd.setIconImage(null);
        return wnd;
    }

    @Override
    public void stop() {
    	// Stopping the poll, hiding and disposing are done on the Swing event thread.
    	SwingUtilities.invokeLater( new Runnable() {

			@Override
			public void run() {
		        timer.stop();
		        if (wnd != null) {
		            wnd.setVisible(false);
		            wnd.dispose();
		            wnd = null;
		        }				
			}
    		
    	});
    }

    class HWndCallback implements Callback {
        /**
         * Returns 1 for every message it receives.
         */
        public WinDef.LRESULT callback(WinDef.HWND hWnd, int uMsg, WinDef.WPARAM wParam, WinDef.LPARAM lParam) throws IOException {
            if (uMsg == WM_DEVICE_CHANGE) {
                // Other wParam values of a device-change message send no notification.
                if (wParam.intValue() == WM_DEVICE_ADDED) {
                    fireDeviceAdded();
                } else if (wParam.intValue() == WM_DEVICE_REMOVED) {
                    fireDeviceRemoved();
                }
            } else if (uMsg == WM_GETTEXT) {
            	// A text request is also reported as a device addition.
            	fireDeviceAdded();
            }

            return new WinDef.LRESULT(1);
        }
    }
}
