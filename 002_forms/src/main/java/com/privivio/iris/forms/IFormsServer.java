/*
 * Declares the operations a forms-server client offers; ServerAdapter implements each one as a
 * single named call on a server session and parses the reply into the declared response type.
 * Overloads differ only in the optional flags they send, and the shorter forms leave those flags
 * to the implementation's defaults. getMessageAsText, getSchemaTemplates and validateMessage take
 * no message argument.
 */
package com.privivio.iris.forms;

import com.privivio.iris.forms.utils.BasicTemplate;
import com.privivio.iris.forms.utils.ConvertResponse;
import com.privivio.iris.forms.utils.Format;
import com.privivio.iris.forms.utils.GetMessageAsTextResponse;
import com.privivio.iris.forms.utils.GetMessageByKeyResponse;
import com.privivio.iris.forms.utils.GetSchemaTemplatesResponse;
import com.privivio.iris.forms.utils.IdentifyResponse;
import com.privivio.iris.forms.utils.IsBinaryResponse;
import com.privivio.iris.forms.utils.LocateFormattedMessageResponse;
import com.privivio.iris.forms.utils.MessageInitializationResponse;
import com.privivio.iris.forms.utils.Template;
import com.privivio.iris.forms.utils.ValidationError;

import java.util.ArrayList;

public interface IFormsServer {
	public String getApiVersion();
	
	public MessageInitializationResponse createMessage(Template template) throws ServerException;
	
	public MessageInitializationResponse createMessage(Template template, Boolean validate) throws ServerException;
	
	/**
	 * The message text is sent together with the template.
	 */
	public MessageInitializationResponse createMessage(
			String message,
			Template template) throws ServerException;
	
	public MessageInitializationResponse createMessage(
			String message,
			Template template,
		Boolean validate) throws ServerException;

	public MessageInitializationResponse loadMessage(String message, Boolean validate) throws ServerException;
	
	public MessageInitializationResponse loadMessage(String message, Boolean validate, Boolean locateFormattedMessage) throws ServerException;
	
	public MessageInitializationResponse loadMessage(
			String message, 
			BasicTemplate basicTemplate,
			Boolean returnTemplates) throws ServerException;

	public MessageInitializationResponse applyTemplate(Template template) throws ServerException;

	/**
	 * ServerAdapter passes false and true for the two flags that the longer overloads take as
	 * parameters.
	 */
	public GetMessageAsTextResponse getMessageAsText(Format format) throws ServerException;

	public GetMessageAsTextResponse getMessageAsText(Format as, Boolean validate) throws ServerException;

	public GetMessageAsTextResponse getMessageAsText(Format as, Boolean validate, Boolean formatted) throws ServerException;

	public GetSchemaTemplatesResponse getSchemaTemplates() throws ServerException;

	public GetMessageByKeyResponse getMessageByKey(String key) throws ServerException;

	public IdentifyResponse Identify(String message) throws ServerException;

	/**
	 * Takes a primitive boolean, unlike the other flags, so it cannot be null.
	 */
	public IdentifyResponse Identify(String message, boolean staticIdentification) throws ServerException;

	/**
	 * ServerAdapter accepts only SOURCE, XML and BINARY for as, and throws ServerException for any
	 * other format without contacting the server.
	 */
	public ConvertResponse Convert(String message, BasicTemplate template, Format as) throws ServerException;

	public ConvertResponse Convert(String message, BasicTemplate template, Format as, Boolean returnTemplates) throws ServerException;

	public LocateFormattedMessageResponse LocateFormattedMessage(String message) throws ServerException;

	public IsBinaryResponse IsBinaryType(BasicTemplate basicTemplate) throws ServerException;
	
	/**
	 * The errors come back as a list decoded from the server's JSON reply.
	 */
	public ArrayList<ValidationError> validateMessage() throws ServerException;
}
