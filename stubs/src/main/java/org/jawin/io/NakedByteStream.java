package org.jawin.io;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for Jawin (not served by any registry), which 103_win32's Win32Registry calls. Jawin reaches
 * the Win32 API of Windows only; on other systems only the packing of arguments works. A byte buffer that native
 * call arguments are packed into.
 */
public class NakedByteStream extends ByteArrayOutputStream {
}
