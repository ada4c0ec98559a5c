package org.jawin;

/**
 * Stand-in for Jawin (not served by any registry), which 103_win32's Win32Registry calls. Jawin reaches
 * the Win32 API of Windows only; on other systems nothing is called. Flags telling how to check the result of a native call.
 */
public final class ReturnFlags {
    /** Check the result as a Win32 error code. */
    public static final int CHECK_W32 = 1;

    private ReturnFlags() {
    }
}
