/*
 * Reads registry values through jawin's Registry helper: each getter opens the key under the
 * chosen root, queries the value and closes the handle in a finally block. IOException and
 * COMException are wrapped into Win32APIException by handleException, which always throws.
 * setString works a level lower: it calls RegOpenKeyExW in ADVAPI32.DLL through a FuncPtr, with an
 * argument buffer packed by hand in little-endian order.
 */
package com.privivio.sitaware.framework.win32.internal;

import com.privivio.sitaware.framework.win32.Win32APIException;
import com.privivio.sitaware.framework.win32.WinRegistry;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.jawin.COMException;
import org.jawin.FuncPtr;
import org.jawin.ReturnFlags;
import org.jawin.donated.win32.Registry;
import org.jawin.io.LittleEndianInputStream;
import org.jawin.io.LittleEndianOutputStream;
import org.jawin.io.NakedByteStream;

public class Win32Registry implements WinRegistry {

    /**
     * Access right requested when setString opens the key.
     */
    private static final int KEY_SET_VALUE = 0x0002;
    private static final String DLL = "ADVAPI32.DLL";
    /**
     * RegOpenKeyExW is the wide-character variant; the descriptor string and stack size are passed
     * to FuncPtr.invoke unchanged.
     */
    private static final AbstractWin32API.Call RegOpenKey = new AbstractWin32API.Call(DLL, "RegOpenKeyExW", "IGII:7P:I", 32);

    /**
     * The handle is closed in finally, so it is released even when the query fails; a failed open
     * throws before the query runs.
     */
    public String getString(final Key hkey, final String path, final String key) throws Win32APIException {
        int keyHandle = 0;
        final int hKey = getHKey(hkey);
        try {
            keyHandle = Registry.OpenKey(hKey, path);
        } catch (final IOException e) {
            handleException(e);
        } catch (final COMException e) {
            handleException(e);
        }
        try {
            return Registry.QueryStringValue(keyHandle, key);
        } catch (final IOException e) {
            handleException(e);
        } catch (final COMException e) {
            handleException(e);
        } finally {
            try {
                Registry.CloseKey(keyHandle);
            } catch (final IOException e) {
                handleException(e);
            } catch (final COMException e) {
                handleException(e);
            }
        }
        return null;
    }

    /**
     * Always throws, so the return statements that follow its calls only satisfy the compiler.
     */
    private void handleException(final Exception e) throws Win32APIException {
        throw new Win32APIException(e);
    }

    /**
     * Predefined root handles of the Win32 registry API for the two supported roots.
     */
    private int getHKey(final Key hkey) {
        switch (hkey) {
        case HKEY_CURRENT_USER:
            return 0x80000001;
        case HKEY_LOCAL_MACHINE:
            return 0x80000002;
        default:
            throw new IllegalArgumentException("Unsupported HKEY " + hkey);
        }
    }

    /**
     * Packs the RegOpenKeyExW arguments in call order: root handle, path as Unicode text, options
     * 0 and access mask KEY_SET_VALUE. invokeI reads the opened handle from the returned bytes,
     * and the handle is closed right away.
     */
    public void setString(final Key hkey, final String path, final String key, final String value) throws Win32APIException {
        try {
            final NakedByteStream nbs = new NakedByteStream();
            final int hkeyI = getHKey(hkey);
            final LittleEndianOutputStream leos = new LittleEndianOutputStream(nbs);
            leos.writeInt(hkeyI);
            leos.writeStringUnicode(path);
            leos.writeInt(0);
            leos.writeInt(KEY_SET_VALUE);
            final int key1 = invokeI(RegOpenKey, nbs);
            Registry.CloseKey(key1);
        } catch (final IOException e) {
            handleException(e);
        } catch (final COMException e) {
            handleException(e);
        }
    }

    /**
     * Reads the first four returned bytes as a little-endian int.
     */
    private int invokeI(final AbstractWin32API.Call call, final NakedByteStream nbs) throws Win32APIException, IOException {
        final byte[] data = invoke(call, nbs);
        final LittleEndianInputStream leis = new LittleEndianInputStream(new ByteArrayInputStream(data));
        return leis.readInt();
    }

    /**
     * Binds the function by DLL and name for this call only, and closes the FuncPtr in finally
     * even when the call fails.
     */
    private byte[] invoke(final AbstractWin32API.Call call, final NakedByteStream nbs) throws Win32APIException {
        FuncPtr fp = null;
        try {
            fp = new FuncPtr(call.getDllName(), call.getFunctionName());
            return fp.invoke(call.getParameterDescription(), call.getStackSize(), nbs, null, ReturnFlags.CHECK_W32);
        } catch (final COMException e) {
            handleException(e);
        } finally {
            if (fp != null) {
                try {
                    fp.close();
                } catch (final COMException e) {
                    handleException(e);
                }
            }
        }
        return null;
    }

    /**
     * Same open, query and close sequence as getString, but on raw bytes.
     */
    public int getInt(final Key hkey, final String path, final String key) throws Win32APIException {
        int keyHandle = 0;
        final int hKey = getHKey(hkey);
        try {
            keyHandle = Registry.OpenKey(hKey, path);
        } catch (final IOException e) {
            handleException(e);
        } catch (final COMException e) {
            handleException(e);
        }
        try {
            final byte[] data = Registry.RawQueryValue(keyHandle, key);
            if (data != null && data.length == 4) {
                // Assembles four bytes in little-endian order: 0a 00 00 00 gives 10 and ff ff ff
                // ff gives -1. Any other length, or a null result, yields 0.
                return (data[0] & 0xff) + ((data[1] & 0xff) << 8) + ((data[2] & 0xff) << 16) + ((data[3] & 0xff) << 24);
            } else {
                return 0;
            }
        } catch (final IOException e) {
            handleException(e);
        } catch (final COMException e) {
            handleException(e);
        } finally {
            try {
                Registry.CloseKey(keyHandle);
            } catch (final IOException e) {
                handleException(e);
            } catch (final COMException e) {
                handleException(e);
            }
        }
        return 0;
    }

    public void setInt(final Key hkey, final String path, final String key, final int value) throws Win32APIException {
        // Not implemented
    }

    /**
     * Same open, query and close sequence, returning the bytes as RawQueryValue gives them.
     */
    public byte[] getBinary(final Key hkey, final String path, final String key) throws Win32APIException {
        int keyHandle = 0;
        final int hKey = getHKey(hkey);
        try {
            keyHandle = Registry.OpenKey(hKey, path);
        } catch (final IOException e) {
            handleException(e);
        } catch (final COMException e) {
            handleException(e);
        }
        try {
            return Registry.RawQueryValue(keyHandle, key);
        } catch (final IOException e) {
            handleException(e);
        } catch (final COMException e) {
            handleException(e);
        } finally {
            try {
                Registry.CloseKey(keyHandle);
            } catch (final IOException e) {
                handleException(e);
            } catch (final COMException e) {
                handleException(e);
            }
        }
        return null;
    }

    public void setBinary(final Key hkey, final String path, final String key, final byte[] bytes) throws Win32APIException {
        // Not implemented
    }

}
