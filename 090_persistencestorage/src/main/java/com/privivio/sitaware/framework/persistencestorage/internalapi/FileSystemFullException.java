package com.privivio.sitaware.framework.persistencestorage.internalapi;

/**
 * Exception thrown when the file system is full.
 *
 */
public class FileSystemFullException extends RuntimeException {
	/**
	 * Creates an exception signalling that the file system is full.
	 */
	public FileSystemFullException() {
		// Unchecked, so it can pass through methods that do not declare it; callers must catch it
		// explicitly to react.
		super();
	}
	
	/**
	 * Creates an exception signalling that the file system is full.
	 * 
	 * @param message the error message.
	 */
	public FileSystemFullException(String message) {
		super(message);
	}
}
