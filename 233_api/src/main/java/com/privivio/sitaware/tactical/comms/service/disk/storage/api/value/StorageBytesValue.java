/*
 * Wraps a byte array as a BYTES storage value; it is built from raw bytes or from hex text decoded
 * to bytes.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.value;

import com.privivio.sitaware.framework.utility.io.ByteUtilities;

public class StorageBytesValue extends StorageValueImpl<byte[]>
{
    public StorageBytesValue(byte[] value)
    {
        super(StorageFieldType.BYTES, value);
    }

    public StorageBytesValue(final String hex)
    {
        super(StorageFieldType.BYTES, ByteUtilities.decodeHex(hex));
    }

    /**
     * Renders the bytes as hex, so the text form mirrors the hex constructor.
     */
    @Override
    public String getValueAsString()
    {
        return ByteUtilities.encodeHex(getValue());
    }
}
