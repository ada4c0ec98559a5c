/*
 * Unchecked exception carrying a message, a wrapped cause, or both, so callers need not declare
 * it.
 */
package com.privivio.sitaware.framework.utility.util;

public class XmlToolException extends RuntimeException {
    	
	public XmlToolException(Exception e) {
		super(e);
	}
	
	public XmlToolException(String msg, Exception e) {
		super(msg, e);
	}
	
	public XmlToolException(String msg) {
		super(msg);
	}
}
