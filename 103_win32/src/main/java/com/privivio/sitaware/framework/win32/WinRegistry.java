/*
 * Reads and writes string, int and binary registry values. Each value is addressed by a root key,
 * a backslash-separated path and a value name, and only the local-machine and current-user roots
 * exist.
 */
package com.privivio.sitaware.framework.win32;

public interface WinRegistry {

    enum Key {
        HKEY_LOCAL_MACHINE, HKEY_CURRENT_USER
    }

    String getString(Key hkey, String path, String key) throws Win32APIException;

    void setString(Key hkey, String path, String key, String value) throws Win32APIException;

    int getInt(Key hkey, String path, String key) throws Win32APIException;

    void setInt(Key hkey, String path, String key, int value) throws Win32APIException;

    byte[] getBinary(Key hkey, String path, String key) throws Win32APIException;

    void setBinary(Key hkey, String path, String key, byte[] bytes) throws Win32APIException;

}
