/*
 * Opens a server session over a Communication, issues numbered API calls in it and keeps it alive
 * in the background. The constructor posts to /sif/createSession and requires the Sif-SessionId,
 * Sif-SessionKey and Sif-IncarnationNo reply headers. It then starts a KeepAlive whose threads
 * post the same three values to /sif/ka. callApiFunction sends those values, a rising sequence
 * number, the function name and optional JSON args to /sif/api, and returns the body. closeSession
 * stops the keep-alive threads before shutting the connection, since stopping still sends one
 * request through it.
 */
package com.privivio.iris.forms;

import com.privivio.iris.forms.utils.AuthenticationType;
import com.privivio.iris.forms.utils.Protocol;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class Session {

	//
	// Private member variables
	//
	private Communication connectionHandler = null;
	
	/**
	 * Empty until the constructor reads them from the createSession reply headers.
	 */
	private String sessionId = "";
	private String sessionKey = "";
	private String incarnationNo = "";
	private String apiVersion = "";
	
	/**
	 * Incremented before each call, so the first API call sends 1.
	 */
	private int sequenceNo = 0;
	
	private KeepAlive ka;

	//
	// Public members
	//
	public String getApiVersion() {
		return apiVersion;
	}
	
	public boolean hasSession() {
		// Null after closeSession or a failed constructor; every call checks this.
		return connectionHandler != null;
	}
	
	//
	// Constructors
	//
	public Session(
			Protocol protocol, 
			String host, 
			Integer port, 
			String pathToApi, 
			AuthenticationType authenticationtype,
			String username, 
			String password) throws ServerException {
		
		connectionHandler = new Communication(protocol, host, port, pathToApi, authenticationtype, username, password);
		
		ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
		args.add(new BasicNameValuePair("noCookie", "true"));

		Communication.RequestResult responseObject;
		try {
			responseObject = connectionHandler.request(args, "/sif/createSession");
		} catch (ServerException e) {
			// Any failure during creation shuts the client down through fail before rethrowing;
			// other exceptions are wrapped first.
			throw fail(e);
		} catch (Exception e) {
			throw fail(new ServerException(e));
		}

		if (responseObject != null && responseObject.getHeaders() != null) {
			if (responseObject.getHeaders().containsKey("Sif-SessionId")) {
				sessionId = responseObject.getHeaders().get("Sif-SessionId");
			} else {
				throw fail(new ServerException("No session id received in response from IRIS Forms Server"));
			}
			
			if (responseObject.getHeaders().containsKey("Sif-SessionKey")) {
				sessionKey = responseObject.getHeaders().get("Sif-SessionKey");
			} else {
				throw fail(new ServerException("No session key received in response from IRIS Forms Server"));
			}
			
			if (responseObject.getHeaders().containsKey("Sif-IncarnationNo")) {
				incarnationNo =responseObject.getHeaders().get("Sif-IncarnationNo");
			} else {
				throw fail(new ServerException("No session incarnation number received in response from IRIS Forms Server"));
			}
			
			// Optional header: without it apiVersion stays empty and creation still succeeds.
			if (responseObject.getHeaders().containsKey("Sif-ApiVersion")) {
				apiVersion = responseObject.getHeaders().get("Sif-ApiVersion");
			}
		}
		else {
			// A null result, which Communication returns for a reply without a body, also fails
			// here.
			throw fail(new ServerException("No session information received in response from IRIS Forms Server"));
		}
		
		// 20000 is the wait timeout in milliseconds, and limit 1 gives two keep-alive threads.
		ka = new Session.KeepAlive(sessionId, sessionKey, incarnationNo, 20000, 1); 
		ka.start();
			
	}

	//
	// Session operations
	//
	
	public String callApiFunction(String func, String argsJson) throws ServerException {
		if (!hasSession()) {
			throw new ServerException("No session");
		}

		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("SessionId", sessionId));
		params.add(new BasicNameValuePair("SessionKey", sessionKey));
		params.add(new BasicNameValuePair("IncarnationNo", incarnationNo));

		++sequenceNo;
		
		params.add(new BasicNameValuePair("SequenceNo", Integer.toString(sequenceNo)));
		params.add(new BasicNameValuePair("func", func));
		
		if (argsJson != null) {
			params.add(new BasicNameValuePair("args", argsJson));
		}

		Communication.RequestResult responseObject = connectionHandler.request(params, "/sif/api");

		return responseObject.getAnswer();
		
	}

	public void closeSession() {
		if (hasSession()) {
			ka.stop();
			
			connectionHandler.shutdown();
			connectionHandler = null;
		}
	}

	/**
	 * Shuts the connection down first, then returns the exception so callers can write throw
	 * fail(...).
	 */
	private ServerException fail(ServerException e) {
		connectionHandler.shutdown();
		connectionHandler = null;
		return e;
	}
	
	/**
	 *  Keep alive to keep session towards server active.
	 * This is a simple implementation of keep alive which creates a defined number of threads when 
	 * it's started. 
	 *
	 */
	 class KeepAlive {
		protected String sessionId;
		protected String sessionKey;
		protected String incarnationNo;
		protected int timeout;
		protected int limit;
		private KeepAliveThread[] threads;
		
		private int pending;
		private boolean shutdown;

		public KeepAlive(
				String sessionId, 
				String sessionKey, 
				String incarnationNo, 
				int milliseconds, 
				int maxConnections) {
			
			this.sessionId = sessionId;
			this.sessionKey = sessionKey;
			this.incarnationNo = incarnationNo;
			timeout = milliseconds;
			limit = maxConnections;
			// One thread more than limit; pending starts at the same count.
			threads = new KeepAliveThread[limit + 1];
			pending = limit + 1;
			shutdown = true;
		}

		public void start() {
			shutdown = false;
			for (int i = 0; i < limit + 1; i++) {
				threads[i] = new KeepAliveThread(this);
				threads[i].start();
			}
		}

		private boolean keepAlive(int timer, int limit) {

			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

			params.add(new BasicNameValuePair("SessionId", sessionId));
			params.add(new BasicNameValuePair("SessionKey", sessionKey));
			params.add(new BasicNameValuePair("IncarnationNo", incarnationNo));
			// The timer is sent multiplied by ten, so a timeout of 20000 goes out as "200000".
			params.add(new BasicNameValuePair("timer", Integer.toString(timer * 10)));
			params.add(new BasicNameValuePair("limit", Integer.toString(limit)));

			try {
				// Only a 200 reply counts; any exception, including one from a null result, yields
				// false and ends that thread's loop.
				return (connectionHandler.request(params, "/sif/ka").getStatusCode() == 200);
			} catch(Exception ex) {
				return false;
			}
		}

		public void stop() {
			synchronized(this) {
				shutdown = true;
				this.notifyAll();
			}

			// Sent after the flag is set and waiting threads are woken; join then waits for
			// threads still inside a request.
			keepAlive(0, 0); 

			for (int i = 0; i < limit + 1; i++) {
				try { 
					threads[i].join(); 
				} catch (Exception ex) {}
			}
		}
		
		/**
		 * Each call lowers pending. If pending drops below limit, the thread restores it and goes
		 * on at once; otherwise it waits up to timeout or until stop notifies. With limit 1,
		 * pending starts at 2: the first caller brings it to 1 and waits, and the next brings it
		 * to 0, restores it to 1 and sends a request.
		 */
		protected boolean connected() {
			synchronized(this) {
				pending--;
				if (shutdown) return false;
				if (pending < limit) {
					pending++;
					return !shutdown;
				}
				try { 
					this.wait(timeout, 0); 
				} catch (Exception ex) {}
				pending++;
				return !shutdown;
			} 
		}

		protected boolean alive() {
			return keepAlive(timeout, limit);
		}

		class KeepAliveThread extends Thread {

			private KeepAlive keepAlive;

			public KeepAliveThread(KeepAlive keepAlive) {
				this.keepAlive = keepAlive;
			}

			/**
			 * Loops until connected sees shutdown or a keep-alive request fails.
			 */
			public void run() {
				while(keepAlive.connected() && keepAlive.alive());
			}
		}
	}
}
