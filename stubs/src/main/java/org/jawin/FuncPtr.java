package org.jawin;

import org.jawin.io.NakedByteStream;

/**
 * Stand-in for Jawin (not served by any registry), which 103_win32's Win32Registry calls. Jawin reaches
 * the Win32 API of Windows only; on other systems no DLL can be loaded, so creating a function pointer fails with
 * {@link COMException}.
 */
public class FuncPtr {

    public FuncPtr(String dllName, String functionName) throws COMException {
        throw new COMException("Cannot load " + dllName + "!" + functionName + ": the Win32 API exists on Windows only");
    }

    public byte[] invoke(String parameterDescription, int stackSize, NakedByteStream arguments, Object[] objectArguments,
            int returnFlags) throws COMException {
        throw new COMException("The Win32 API exists on Windows only");
    }

    public void close() throws COMException {
    }
}
