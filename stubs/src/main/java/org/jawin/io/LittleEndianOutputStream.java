package org.jawin.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for Jawin (not served by any registry), which 103_win32's Win32Registry calls. Jawin reaches
 * the Win32 API of Windows only; on other systems only the packing of arguments works. Writes values little-endian,
 * as the Win32 API takes them.
 */
public class LittleEndianOutputStream extends FilterOutputStream {

    public LittleEndianOutputStream(OutputStream out) {
        super(out);
    }

    public void writeInt(int value) throws IOException {
        out.write(value);
        out.write(value >>> 8);
        out.write(value >>> 16);
        out.write(value >>> 24);
    }

    /**
     * Writes the string as UTF-16LE, ended by a zero character.
     */
    public void writeStringUnicode(String value) throws IOException {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            out.write(c);
            out.write(c >>> 8);
        }
        out.write(0);
        out.write(0);
    }
}
