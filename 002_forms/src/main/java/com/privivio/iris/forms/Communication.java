/*
 * Sends form-encoded POST requests to one fixed host, port and base path, and turns each reply
 * into a RequestResult holding the headers, body text and status code. The constructor fills
 * defaults for null arguments and registers a plain or SSL scheme for the port. It then builds an
 * HTTP/1.0 client with UTF-8 content and, for BASIC authentication, a context that carries preset
 * credentials. request appends a service path to the base URI and throws ServerException for
 * transport failures and for replies with a body whose status is not 200; bodies with status 472
 * are decoded as ServerError. shutdown releases the connection manager, after which the client
 * sends nothing further.
 */
package com.privivio.iris.forms;

import com.privivio.iris.forms.utils.AuthenticationType;
import com.privivio.iris.forms.utils.Protocol;
import com.privivio.iris.forms.utils.ServerError;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.AuthCache;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.BasicAuthCache;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class Communication {
	/**
	 * Built only by request, after every non-200 status has already thrown, so each instance it
	 * returns has statusCode 200.
	 */
	public class RequestResult {
		private Hashtable<String, String> headers;
		private String answer;
		private int statusCode;

		public Hashtable<String,String> getHeaders() {
			return headers;
		}
		
		public String getAnswer() {
			return answer;
		}
		
		public int getStatusCode() {
			return statusCode;
		}
		
		RequestResult(Hashtable<String, String> headers, String answer,	int statusCode) {
		  this.headers = headers;
		  this.answer = answer;
		  this.statusCode = statusCode;
		}
	}
	//
	// Private member variables
	//
	private URI uri;
	private DefaultHttpClient client;
	/**
	 * Stays null unless BASIC authentication is chosen; request checks it to pick which execute
	 * overload to use.
	 */
	private BasicHttpContext localContext = null;
	private HttpHost target;
	
  /**
   * A reply with this status has its body decoded as a ServerError instead of being reported by
   * its status line.
   */
  private static final int JSON_ENCODED_ERROR = 472;
	private static final String INVALID_PORT_NO_ERROR = "Invalid port number";

	public Communication(
		Protocol p, 
		String addr, 
		int port,
		String path,
		AuthenticationType authtype,
		String username, 
		String password) throws ServerException 
	{	
		if (p == null) {
			p = Protocol.HTTP;
		}
		
		if (addr == null) {
			addr = "localhost";
		}
		
		// Only ports 1 to 65535 pass; 0, negative values and 65536 throw before any client is
		// built.
		if (!(port > 0 && port <= 65535)) {
			throw new ServerException(INVALID_PORT_NO_ERROR);
		}
		
		if (path == null) {
			path = "";
		}

		if (authtype == null) {
			authtype = AuthenticationType.NONE;
		}

		if (username == null) {
			username = "";
		}
		
		if (password == null) {
			password = "";
		}
		
		UsernamePasswordCredentials creds = new UsernamePasswordCredentials(username, password);
				
		SchemeRegistry supportedSchemes = new SchemeRegistry();
		
		// Register the scheme for the chosen protocol
		Scheme sc = null;
		// Any protocol other than HTTP gets the default SSL socket factory; the scheme is
		// registered under the protocol's string and the given port.
		if (p == Protocol.HTTP) {
			sc = new Scheme(p.toString(), port, PlainSocketFactory.getSocketFactory());
		} else {
			sc = new Scheme(p.toString(), port, SSLSocketFactory.getSocketFactory());
		}
		supportedSchemes.register(sc);
						
		target = new HttpHost(addr, port, p.toString());
			 
	    BasicHttpParams params = new BasicHttpParams();
	    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_0);
	    HttpProtocolParams.setContentCharset(params, "UTF-8");
	
	    // The thread-safe manager lets one client serve concurrent requests, as Session's
	    // keep-alive threads do alongside its API calls.
	    ThreadSafeClientConnManager connectionManager = new ThreadSafeClientConnManager(supportedSchemes);
	    client = new DefaultHttpClient(connectionManager, params);
	   
	    if (authtype.equals(AuthenticationType.BASIC)) {
	    	client.getCredentialsProvider().setCredentials(new AuthScope(addr, port), creds); 
			    
		    AuthCache authCache = new BasicAuthCache();
			// Generate BASIC scheme object and add it to the local auth cache
		    BasicScheme basicAuth = new BasicScheme();
		    // Caching a BasicScheme for the target makes HttpClient send credentials with the
		    // first request instead of waiting for a 401 challenge.
		    authCache.put(target, basicAuth);

			// Add AuthCache to the execution context
			localContext = new BasicHttpContext();
			localContext.setAttribute(ClientContext.AUTH_CACHE, authCache);
		}
	    
		try {
	    	uri = new URI(p.toString(), null, addr, port, path, null, null);	    	
	    } catch (Exception ex) {
	    	throw new ServerException(ex);
	    }
	}

	public RequestResult request(ArrayList<BasicNameValuePair> params, String service) throws ServerException {

		HttpPost request = new HttpPost(uri + service);
		
		try {
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			request.addHeader("Cache-Control", "no-cache");
			request.addHeader("Pragma", "no-cache, no-store, must-revalidate");
	    } catch (Exception ex) {
	    	throw new ServerException(ex);
	    }
	
	    HttpResponse response = null;
	    
	    try {
	    	if (localContext != null) {
		    	response = client.execute(target, request, localContext);
	    	} else {
		    	response = client.execute(target, request);
	    	}
	    } catch (Exception ex) {
	    	throw new ServerException(ex);
	    }
	
	    StatusLine status = response.getStatusLine();
	    HttpEntity entity = response.getEntity();
	    if (entity != null) {
	    	try {
	    		String result = EntityUtils.toString(entity);
	        	
	    		// Checked after the body is read so a 472 body can be parsed; a ServerException
	    		// thrown here passes straight out because only IOException is caught.
	    		if (status.getStatusCode() == JSON_ENCODED_ERROR) {
	    			throw new ServerException(ServerError.parse(result));
	    		} else if (status.getStatusCode() != HttpStatus.SC_OK) {
	    			throw new ServerException(status.getStatusCode(), status.getReasonPhrase());
	    		}
	    		Hashtable<String,String> headers = new Hashtable<String,String>();
	    		
	    		// Hashtable keeps one value per name, so when a header name repeats, the last
	    		// value read wins.
	    		for (Header h: response.getAllHeaders()) {
	    			headers.put(h.getName(), h.getValue());
	    		}
	
	    		return new RequestResult(headers, result, response.getStatusLine().getStatusCode());
	    	} catch (IOException ex) {
	    		// If reading the body fails, a 200 reply reports the I/O cause, while other
	    		// statuses report their code and reason phrase.
	    		if (status.getStatusCode() == HttpStatus.SC_OK) {
	    			throw new ServerException(ex);
	    		} else {
	    			throw new ServerException(status.getStatusCode(), status.getReasonPhrase());
	    		}
	    	}	    	
	    }
	    
	    // Reached only when the reply has no entity, whatever its status; callers then receive
	    // null.
	    return null;
	}

	public void shutdown() {
		client.getConnectionManager().shutdown();
	}

}
