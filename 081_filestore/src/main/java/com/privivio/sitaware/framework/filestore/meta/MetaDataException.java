package com.privivio.sitaware.framework.filestore.meta;

/**
 * Non-recoverable error occurring when persisting or reading meta data for files.
 */
public class MetaDataException extends RuntimeException {

	public MetaDataException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying cause, such as the failure that stopped a metadata read.
	 */
	public MetaDataException(String message, Exception e) {
		super(message, e);
	}
}
