package com.privivio.sitaware.framework.nativeutils;

import java.io.File;
import java.io.OutputStream;

/**
 * This interface provides an abstraction layer for operations that occur directly on the native platform. It also enables the common operation
 * to be used across multiple implementations for different operating systems.
 *
 */
public interface NativeUtilities {

    /**
     * Executes a {@link File script} whose output is redirected to an {@link OutputStream output} stream.
     *
     * @param script location of the script to be run
     * @param output stream receiving the script's output
     * @return exit value from the script
     * @throws NativeUtilitiesException thrown if the script cannot be executed.
     */
    public abstract int executeScript(File script, OutputStream output) throws NativeUtilitiesException;

    /**
     * Checks if the essential elevated permissions on the device exist to perform the required operation.
     *
     * @return {@code true} if the process has the required sufficient privileges to perform the required operation otherwise returns false.
     * @throws NativeUtilitiesException thrown if the elevation cannot be determined.
     */
    public boolean isElevated() throws NativeUtilitiesException;

    /**
     * @return The battery status of the device's batteries, if any.
     */
    public DeviceBatteryStatus getBatteryStatus();
}
