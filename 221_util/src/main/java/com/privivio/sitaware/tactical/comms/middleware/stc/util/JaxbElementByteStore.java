package com.privivio.sitaware.tactical.comms.middleware.stc.util;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * A {@link ByteStore} for a property of type {@code JAXBElement<byte[]>} (the "extra data" of the JAXB model
 * classes): the unknown bytes are kept as the value of an element with the given name.
 */
public class JaxbElementByteStore implements ByteStore {

    private final QName name;

    public JaxbElementByteStore(QName name) {
        this.name = name;
    }

    @Override
    public Object toValue(byte[] unknownBytes) {
        return new JAXBElement<>(name, byte[].class, unknownBytes);
    }

    @Override
    @SuppressWarnings("unchecked")
    public byte[] toBytes(Object value) {
        return value == null ? null : ((JAXBElement<byte[]>) value).getValue();
    }
}
