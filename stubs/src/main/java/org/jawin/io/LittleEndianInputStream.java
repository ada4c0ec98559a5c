package org.jawin.io;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Jawin (not served by any registry), which 103_win32's Win32Registry calls. Jawin reaches
 * the Win32 API of Windows only; on other systems only the unpacking of results works. Reads values little-endian,
 * as the Win32 API gives them.
 */
public class LittleEndianInputStream extends FilterInputStream {

    public LittleEndianInputStream(InputStream in) {
        super(in);
    }

    public int readInt() throws IOException {
        return Integer.reverseBytes(new DataInputStream(in).readInt());
    }
}
