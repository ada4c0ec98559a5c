/*
 * Implements IFormsServer by forwarding every operation through one Session. Each method builds a
 * parameter object or takes a template and serializes it with toJson. It then calls
 * callApiFunction with the server function name and decodes the JSON answer with the matching
 * response type's parse. Both constructors open the session at once, so constructing an adapter
 * contacts the server and throws ServerException if no session is granted. Calls share the
 * session's sequence numbering; after dispose, every call throws "No session".
 */
package com.privivio.iris.forms;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privivio.iris.forms.utils.AuthenticationType;
import com.privivio.iris.forms.utils.BasicTemplate;
import com.privivio.iris.forms.utils.ConvertMessageParameters;
import com.privivio.iris.forms.utils.ConvertResponse;
import com.privivio.iris.forms.utils.CreateMessageParameters;
import com.privivio.iris.forms.utils.Format;
import com.privivio.iris.forms.utils.GetMessageAsTextParameters;
import com.privivio.iris.forms.utils.GetMessageAsTextResponse;
import com.privivio.iris.forms.utils.GetMessageByKeyParameters;
import com.privivio.iris.forms.utils.GetMessageByKeyResponse;
import com.privivio.iris.forms.utils.GetSchemaTemplatesResponse;
import com.privivio.iris.forms.utils.IdentifyParameters;
import com.privivio.iris.forms.utils.IdentifyResponse;
import com.privivio.iris.forms.utils.IsBinaryResponse;
import com.privivio.iris.forms.utils.LoadMessageParameters;
import com.privivio.iris.forms.utils.LocateFormattedMessageParameters;
import com.privivio.iris.forms.utils.LocateFormattedMessageResponse;
import com.privivio.iris.forms.utils.MessageInitializationResponse;
import com.privivio.iris.forms.utils.Protocol;
import com.privivio.iris.forms.utils.Template;
import com.privivio.iris.forms.utils.ValidationError;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ServerAdapter implements IFormsServer, IDisposable {

	/**
	 * Set in the constructor and never replaced; dispose closes it but keeps the reference, so
	 * later calls fail inside callApiFunction.
	 */
	private Session session;
	
	//
	// Constructors
	//
	public ServerAdapter(Protocol protocol, String host, Integer port, String pathToApi) throws ServerException {
		// Without authentication, the null username and password become empty strings in
		// Communication.
		session = new Session(protocol, host, port, pathToApi, AuthenticationType.NONE, null, null);
	}

	public ServerAdapter(
			Protocol protocol, 
			String host, 
			Integer port, 
			String pathToApi, 
			AuthenticationType authenticationtype,
			String username, 
			String password) throws ServerException {
		session = new Session(protocol, host, port, pathToApi, authenticationtype, username, password);
	}

	@Override
	public String getApiVersion() {
		// Empty when the server's createSession reply carried no Sif-ApiVersion header.
		return session.getApiVersion();
	}

	@Override
	public MessageInitializationResponse createMessage(Template template) throws ServerException {
		// The template's own JSON is the whole args value, with no wrapper object around it.
		return
			MessageInitializationResponse.parse(
				session.callApiFunction(
							"createMessage", 
							template.toJson()));		
	}

	@Override
	public MessageInitializationResponse createMessage(Template template, Boolean legacyFlag) throws ServerException {
		// Calls the same server function as the template-only form; only the args JSON differs.
		CreateMessageParameters p = new CreateMessageParameters(template, legacyFlag);
		return
			MessageInitializationResponse.parse(
				session.callApiFunction(
							"createMessage", 
							p.toJson()));		
	}

	@Override
	public MessageInitializationResponse createMessage(String message, Template template) throws ServerException {
		CreateMessageParameters p = new CreateMessageParameters(message, template);
		return
			MessageInitializationResponse.parse(
				session.callApiFunction(
							"createMessage", 
							p.toJson()));		
	}

	@Override
	public MessageInitializationResponse createMessage(String message, Template template, Boolean legacyFlag)
			throws ServerException {
		CreateMessageParameters p = new CreateMessageParameters(message, template, legacyFlag);
		return
			MessageInitializationResponse.parse(
				session.callApiFunction(
							"createMessage", 
							p.toJson()));		
	}

	@Override
	public MessageInitializationResponse loadMessage(String message, Boolean legacyFlag) throws ServerException {
		// Both loadMessage overloads that follow call the same server function; they differ only
		// in the fields LoadMessageParameters is built with.
		LoadMessageParameters p = new LoadMessageParameters(message, legacyFlag);
		return
			MessageInitializationResponse.parse(
				session.callApiFunction(
							"loadMessage", 
							p.toJson()));

	}

	@Override
	public MessageInitializationResponse loadMessage(String message, Boolean legacyFlag, Boolean locateFormattedMesssage) throws ServerException {
		LoadMessageParameters p = new LoadMessageParameters(message, legacyFlag, locateFormattedMesssage);
		return
			MessageInitializationResponse.parse(
				session.callApiFunction(
							"loadMessage", 
							p.toJson()));
		
	}

	@Override
	public MessageInitializationResponse loadMessage(
			String message, 
			BasicTemplate bt,
			Boolean legacyFlag) throws ServerException {
		// This form sends a BasicTemplate instead of the locate flag.
		LoadMessageParameters p = new LoadMessageParameters(message, bt, legacyFlag);
		return
			MessageInitializationResponse.parse(
				session.callApiFunction(
							"loadMessage", 
								p.toJson()));		
	}

	@Override
	public MessageInitializationResponse applyTemplate(Template template) throws ServerException {
		// Uses the template JSON directly as args, like the template-only createMessage.
		return
			MessageInitializationResponse.parse(
				session.callApiFunction(
						"applyTemplate", 
						template.toJson()));
	}

	@Override
	public GetMessageAsTextResponse getMessageAsText(Format as) throws ServerException {
		// Passes false and true for the two flags that the longer overloads take as legacyFlag and
		// locateFormattedMessage.
		GetMessageAsTextParameters p = new GetMessageAsTextParameters(as, false, true);
		return
			GetMessageAsTextResponse.parse(
				session.callApiFunction(
						"getMessageAsText", 
						p.toJson()), as);
	}

	@Override
	public GetMessageAsTextResponse getMessageAsText(Format as, Boolean legacyFlag) throws ServerException {
		GetMessageAsTextParameters p = new GetMessageAsTextParameters(as, legacyFlag, true);
		return
			GetMessageAsTextResponse.parse(
				session.callApiFunction(
						"getMessageAsText", 
						p.toJson()), as);
	}

	@Override
	public GetMessageAsTextResponse getMessageAsText(Format as, Boolean legacyFlag, Boolean locateFormattedMessage) throws ServerException {
		GetMessageAsTextParameters p = new GetMessageAsTextParameters(as, legacyFlag, locateFormattedMessage);
		return
			GetMessageAsTextResponse.parse(
				session.callApiFunction(
						"getMessageAsText", 
						p.toJson()), as);
	}

	@Override
	public GetSchemaTemplatesResponse getSchemaTemplates() throws ServerException {
		// Null args means callApiFunction adds no args field to the request at all.
		return
			GetSchemaTemplatesResponse.parse(
				session.callApiFunction(
						"getSchemaTemplates", null));
	}

	@Override
	public GetMessageByKeyResponse getMessageByKey(String key) throws ServerException {
		GetMessageByKeyParameters p = new GetMessageByKeyParameters(key);
		
		return
			GetMessageByKeyResponse.parse(		
				session.callApiFunction(
						"getMessageByKey", 
						p.toJson()));  
				}

	/**
	 * Both Identify overloads call the identify function; the second also puts the
	 * staticIdentification flag into the parameters.
	 */
	@Override
	public IdentifyResponse Identify(String message) throws ServerException {
		IdentifyParameters p = new IdentifyParameters(message);
		return
			IdentifyResponse.parse(
				session.callApiFunction(
						"identify", 
						p.toJson())); 
	}

	@Override
	public IdentifyResponse Identify(String message, boolean staticIdentification) throws ServerException {
		IdentifyParameters p = new IdentifyParameters(message, staticIdentification);
		return
			IdentifyResponse.parse(
				session.callApiFunction(
						"identify", 
						p.toJson())); 
	}

	@Override
	public ConvertResponse Convert(String message, BasicTemplate template, Format as) throws ServerException {

		// Checked before any request: only SOURCE, XML and BINARY are sent, and any other format
		// throws a ServerException naming it.
		if (as == Format.SOURCE || as == Format.XML || as == Format.BINARY) {
			// This overload fixes the fourth parameter to true; the longer overload takes it from
			// legacyFlag.
			ConvertMessageParameters p = new ConvertMessageParameters(message, template, as, true);
			return
				ConvertResponse.parse(
					session.callApiFunction(
							"convert", 
							p.toJson()));
		} else {
			throw new ServerException("Unsupported format type " + as.toString());
		}
	}

	@Override
	public ConvertResponse Convert(String message, BasicTemplate template, Format as, Boolean legacyFlag) throws ServerException {

		if (as == Format.SOURCE || as == Format.XML || as == Format.BINARY) {

		ConvertMessageParameters p = new ConvertMessageParameters(message, template, as, legacyFlag);
		return
			ConvertResponse.parse(
				session.callApiFunction(
						"convert", 
						p.toJson()));
		} else {
			throw new ServerException("Unsupported format type " + as.toString());
		}

	}

	@Override
	public LocateFormattedMessageResponse LocateFormattedMessage(String message) throws ServerException {
		LocateFormattedMessageParameters p = new LocateFormattedMessageParameters(message);
		return
				LocateFormattedMessageResponse.parse(
					session.callApiFunction(
							"locateFormattedMessage", 
							p.toJson()));
		
		
	}

	@Override
	public IsBinaryResponse IsBinaryType(BasicTemplate basicTemplate) throws ServerException {
		// The basic template's JSON is sent directly as args.
		return
			IsBinaryResponse.parse(
				session.callApiFunction(
							"isBinaryType", 
							basicTemplate.toJson()));

		
	}

	@Override
	public ArrayList<ValidationError> validateMessage() throws ServerException {
		// Sends an empty JSON object as args, rather than leaving args out as getSchemaTemplates
		// does.
		String response = session.callApiFunction("validateMessage", "{}");

		// The anonymous TypeToken subclass keeps the generic element type that erasure would lose,
		// so Gson builds ValidationError items rather than untyped maps.
		Type type = new TypeToken<ArrayList<ValidationError>>() {}.getType();
		return new Gson().fromJson(response, type);
	}

	/* (non-Javadoc)
	 * @see com.privivio.iris.forms.IDisposable#dispose()
	 */
	@Override
	public void dispose() {
		// The check makes a repeated dispose do nothing, because the first call already cleared
		// the connection.
		if(session.hasSession())
			session.closeSession();
	}

}
