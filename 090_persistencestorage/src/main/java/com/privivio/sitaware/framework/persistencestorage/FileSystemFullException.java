package com.privivio.sitaware.framework.persistencestorage;

/**
 * Exception thrown when the file system is full.
 */
public class FileSystemFullException extends RuntimeException 
{
	/**
	 * Empty constructor.  
	 */
	public FileSystemFullException()
	{
		// This is an unchecked exception, so methods can throw it without declaring it in their
		// signatures.
		super();
	}

	/**
	 * Constructor which takes a message description of the exception as parameter.
	 * 
	 * @param message String describing the exception.
	 */
	public FileSystemFullException(String message)
	{
		super(message);
	}
}
