/*
 * Implements the native utilities on Windows: scripts run through cmd.exe, elevation is asked of
 * Advapi32 through JNA, and the battery status comes from kernel32's GetSystemPowerStatus, read
 * into a JNA structure laid out as the Windows one. A failed script launch or elevation check
 * becomes a NativeUtilitiesException, while a failed power query gives an unknown status rather
 * than an exception.
 */
package com.privivio.sitaware.framework.nativeutils.win32.internal;

import com.privivio.sitaware.framework.nativeutils.ACAdapterConnectionStatus;
import com.privivio.sitaware.framework.nativeutils.DeviceBatteryStatus;
import com.privivio.sitaware.framework.nativeutils.NativeUtilities;
import com.privivio.sitaware.framework.nativeutils.NativeUtilitiesException;
import com.sun.jna.Native;
import com.sun.jna.Structure;
import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.win32.StdCallLibrary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Native utilities implementation for Windows.
 */
public class NativeUtilitiesWin32Impl implements NativeUtilities {

    /**
     * The value GetSystemPowerStatus gives for an unknown AC line status or battery life.
     */
    private static final int UNKNOWN = 255;

    /**
     * Runs the script with cmd.exe from its own folder and copies its merged output to output.
     */
    @Override
    public int executeScript(File script, OutputStream output) throws NativeUtilitiesException {
        ProcessBuilder launcher = new ProcessBuilder("cmd.exe", "/c", script.getAbsolutePath());
        // With error merged into output only one stream needs reading; a child filling a separate
        // error pipe that nobody read could block.
        launcher.redirectErrorStream(true);
        launcher.directory(script.getParentFile());
        try {
            Process p = launcher.start();
            try (InputStream in = p.getInputStream()) {
                // All output is copied before waitFor, so the pipe cannot fill up while this
                // method waits for the child.
                in.transferTo(output);
            }
            // The exit code of cmd.exe is returned; an interrupt while waiting is wrapped just
            // like a launch failure.
            return p.waitFor();
        } catch (IOException | InterruptedException e) {
            throw new NativeUtilitiesException("Could not run " + script, e);
        }
    }

    @Override
    public boolean isElevated() throws NativeUtilitiesException {
        try {
            return Advapi32Util.isCurrentProcessElevated();
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            throw new NativeUtilitiesException(e);
        }
    }

    /**
     * Asks Windows for the power status. An unknown charge level is -1.
     */
    @Override
    public DeviceBatteryStatus getBatteryStatus() {
        SystemPowerStatus status = new SystemPowerStatus();
        if (!Kernel32.INSTANCE.GetSystemPowerStatus(status)) {
            return new DeviceBatteryStatus(ACAdapterConnectionStatus.UNKNOWN, -1);
        }
        // Masking with 0xff turns the signed byte into 0 to 255, so a raw byte of -1 becomes 255
        // and matches UNKNOWN.
        int acLineStatus = status.ACLineStatus & 0xff;
        int batteryLifePercent = status.BatteryLifePercent & 0xff;
        // 1 means on mains and 0 off mains; any other value, such as 255, maps to UNKNOWN.
        ACAdapterConnectionStatus connectionStatus = acLineStatus == 1 ? ACAdapterConnectionStatus.CONNECTED
                : acLineStatus == 0 ? ACAdapterConnectionStatus.DISCONNECTED : ACAdapterConnectionStatus.UNKNOWN;
        return new DeviceBatteryStatus(connectionStatus, batteryLifePercent == UNKNOWN ? -1 : batteryLifePercent);
    }

    /**
     * The call of kernel32.dll giving the power status.
     */
    interface Kernel32 extends StdCallLibrary {
        /**
         * Loaded once, when the interface is first used.
         */
        Kernel32 INSTANCE = Native.load("kernel32", Kernel32.class);

        boolean GetSystemPowerStatus(SystemPowerStatus status);
    }

    /**
     * The SYSTEM_POWER_STATUS structure of Windows.
     */
    @Structure.FieldOrder({"ACLineStatus", "BatteryFlag", "BatteryLifePercent", "SystemStatusFlag", "BatteryLifeTime",
            "BatteryFullLifeTime"})
    public static class SystemPowerStatus extends Structure {
        // The annotation's order must match these fields and the native structure: four bytes,
        // then two ints.
        public byte ACLineStatus;
        public byte BatteryFlag;
        public byte BatteryLifePercent;
        public byte SystemStatusFlag;
        public int BatteryLifeTime;
        public int BatteryFullLifeTime;
    }
}
