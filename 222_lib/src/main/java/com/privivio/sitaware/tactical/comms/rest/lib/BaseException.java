/*
 * Abstract checked exception that carries an HTTP status for exception mappers to turn into a
 * response.
 */
package com.privivio.sitaware.tactical.comms.rest.lib;

import javax.ws.rs.core.Response;

public abstract class BaseException extends Exception {
	private Response.Status response;
	
	public BaseException(Throwable cause, Response.Status response){
		super(cause);
		this.response = response;
	}
	
	public BaseException(Response.Status response){
		// The message becomes the status's toString text.
		super(response.toString());
		this.response = response;
	}
	
	public Response.Status getResponse(){
		return response;
	}
}
