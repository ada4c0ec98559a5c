package org.jawin;

/**
 * Stand-in for Jawin (not served by any registry), which 103_win32's Win32Registry calls. Jawin reaches
 * the Win32 API of Windows only; on other systems this stand-in lets the code compile and reports every native call
 * as failed with this exception.
 */
public class COMException extends Exception {

    public COMException(String message) {
        super(message);
    }
}
