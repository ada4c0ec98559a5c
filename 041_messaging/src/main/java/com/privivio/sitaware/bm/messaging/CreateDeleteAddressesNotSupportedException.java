package com.privivio.sitaware.bm.messaging;

/**
 * Exception which should be thrown from create/delete address operations,
 * if they are not supported by the underlying backend connector.
 */
public class CreateDeleteAddressesNotSupportedException extends UnsupportedOperationException {
    
    /**
     * The only constructor always uses this text, so every instance carries the same message.
     */
    private static String ADDRESSES_NOT_SUPPORTED_MESSAGE = "Create/delete addresses operations are not supported";
    
    /**
     * Constructs the exception.
     */
    public CreateDeleteAddressesNotSupportedException() {
        super(ADDRESSES_NOT_SUPPORTED_MESSAGE);
    }
    
}
