package com.privivio.sitaware.framework.filestore.file;

/**
 * Exception class used when errors are encountered when editing a file.
 * The file is accessed using a randomAccessFile, which may go stale if the
 * file is deleted on the filesystem
 */
public class FileEditingException extends RuntimeException {
    /**
     * Exception constructor that lets you specify an error message
     */
    public FileEditingException(String message) {
        super(message);
    }
    
    /**
    * Exception constructor that lets you specify an error message and and exception that caused the problem
    */
    public FileEditingException(String message, Exception e) {
        // Unchecked, so I/O failures surface from FileIO without throws clauses. The cause keeps
        // the original IOException.
        super(message, e);
    }
}
