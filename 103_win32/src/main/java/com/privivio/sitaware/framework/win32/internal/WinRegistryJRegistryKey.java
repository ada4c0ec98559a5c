/*
 * Reads and writes string, integer and binary registry values under the current-user or
 * local-machine root by delegating to a registry-key library. Each method builds a fresh
 * RegistryKey from the mapped root and the given path. All three setters share setValue, which
 * creates a missing key, reuses an existing value or makes a new one, and picks the stored type
 * from the value's runtime class.
 */
package com.privivio.sitaware.framework.win32.internal;

import ca.beq.util.win32.registry.RegistryKey;
import ca.beq.util.win32.registry.RegistryValue;
import ca.beq.util.win32.registry.RootKey;
import ca.beq.util.win32.registry.ValueType;

import com.privivio.sitaware.framework.win32.Win32APIException;
import com.privivio.sitaware.framework.win32.WinRegistry;

public class WinRegistryJRegistryKey implements WinRegistry{

    @Override
    public String getString(Key hkey, String path, String keyName) throws Win32APIException{
	RegistryKey key = new RegistryKey(getKey(hkey), path);
	RegistryValue value = key.getValue(keyName);
	return value.getStringValue();
    }

    /**
     * Only two roots are mapped. Any other Key throws IllegalArgumentException, which is unchecked
     * and so is not reported as Win32APIException.
     */
    private RootKey getKey(Key hkey){
	switch (hkey){
	case HKEY_CURRENT_USER:
	    return RootKey.HKEY_CURRENT_USER;
	case HKEY_LOCAL_MACHINE:
	    return RootKey.HKEY_LOCAL_MACHINE;
	default:
	    throw new IllegalArgumentException("Unsupported key: "+hkey);
	}

    }
    
    @Override
    public void setString(Key hkey, String path, String keyName, String value) throws Win32APIException{
	setValue(hkey,path,keyName,value);
    }
    
    private void setValue(Key hkey, String path, String keyName, Object value){
	RegistryKey key = new RegistryKey(getKey(hkey), path);
	if (!key.exists()) {
	    key.create();
	}	
	
	RegistryValue kvalue;
	
	// An existing value is reused, so if it is a string it keeps the type it already had.
	if(!key.hasValue(keyName)){
	    kvalue = new RegistryValue(keyName, value);
	}else{
	    kvalue = key.getValue(keyName);
	}
	kvalue.setData(value);
	
	// A byte[] becomes REG_BINARY, and an Integer (setInt's autoboxed int) becomes REG_DWORD.
	if (value != null && value.getClass().isArray()) {
	    kvalue.setType(ValueType.REG_BINARY);
	} else if (value instanceof Integer) {
	    kvalue.setType(ValueType.REG_DWORD);
	} 

	key.setValue(kvalue);
    }

    @Override
    public int getInt(Key hkey, String path, String keyName) throws Win32APIException{

	RegistryKey key = new RegistryKey(getKey(hkey), path);

	RegistryValue kvalue = key.getValue(keyName);
	Object data = kvalue.getData();

	// The data must already be an Integer. For example, a value holding text makes this cast throw
	// ClassCastException.
	return (Integer) data;
    }
    
    @Override
    public void setInt(Key hkey, String path, String keyName, int value) throws Win32APIException{
	setValue(hkey,path,keyName,value);
    }

    @Override
    public byte[] getBinary(Key hkey, final String path, final String keyName) throws Win32APIException{

	RegistryKey key = new RegistryKey(getKey(hkey), path);

	RegistryValue kvalue = key.getValue(keyName);
	Object data = kvalue.getData();

	// As in getInt, non-byte[] data fails the cast.
	return (byte[]) data;
    }
    
    @Override
    public void setBinary(Key hkey, String path, String keyName, byte[] value) throws Win32APIException{
	setValue(hkey,path,keyName,value);
    }
}
