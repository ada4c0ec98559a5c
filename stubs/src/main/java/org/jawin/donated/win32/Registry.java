package org.jawin.donated.win32;

import java.io.IOException;

import org.jawin.COMException;

/**
 * Stand-in for Jawin (not served by any registry), which 103_win32's Win32Registry calls. Jawin reaches
 * the Win32 API of Windows only; on other systems there is no registry, so every call fails with {@link COMException}.
 */
public final class Registry {

    private Registry() {
    }

    public static int OpenKey(int hKey, String path) throws COMException, IOException {
        throw noRegistry();
    }

    public static String QueryStringValue(int hKey, String name) throws COMException, IOException {
        throw noRegistry();
    }

    public static byte[] RawQueryValue(int hKey, String name) throws COMException, IOException {
        throw noRegistry();
    }

    public static void CloseKey(int hKey) throws COMException, IOException {
        throw noRegistry();
    }

    private static COMException noRegistry() {
        return new COMException("The Windows registry exists on Windows only");
    }
}
