/*
 * Declares the web service contract through JAX-WS annotations. Each method is published as an
 * operation under its @WebMethod name, and every parameter is an IN parameter named by @WebParam.
 * Persons are addressed by a long id and locations by LocationId. Several reads take a long token
 * and answer with an ObjectChanges wrapper instead of a plain value.
 */
package com.privivio.sitaware.tactical.comms.service.peopleonboard.api;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model.ObjectChanges;

import java.util.Collection;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

@WebService(name = "PoB", targetNamespace = "http://pob.server.example")
public interface PeopleOnBoardService {

	@WebMethod(operationName = "getPersonById")
	PersonMetadata getPersonById(@WebParam(name = "personId", mode=WebParam.Mode.IN)long id);

	@WebMethod(operationName = "getPersonsByLocation")
	ObjectChanges<PersonMetadata> getPersonsByLocation(@WebParam(name = "locationId", mode=WebParam.Mode.IN)LocationId locationId, @WebParam(name = "token", mode=WebParam.Mode.IN)long token);

	@WebMethod(operationName = "getPersons")
	ObjectChanges<PersonMetadata> getPersons(@WebParam(name = "token", mode=WebParam.Mode.IN) long token);

	@WebMethod(operationName = "getPersonLocation")
	LocationId getPersonLocation(@WebParam(name ="personId", mode =  WebParam.Mode.IN) long id);

	/**
	 * Takes a location and a person id as separate parameters and returns a PersonLocation that
	 * carries both.
	 */
	@WebMethod(operationName = "updatePersonLocation")
	PersonLocation updatePersonLocation(@WebParam(name ="locationId", mode = WebParam.Mode.IN) LocationId locationId, @WebParam(name ="personId", mode = WebParam.Mode.IN) long personId);

	@WebMethod(operationName = "updatePersonMetadata")
	Collection<PersonMetadata> updatePersonMetadata(@WebParam(name ="personMetadataList", mode = WebParam.Mode.IN) Collection<PersonMetadata> personMetadata);

	@WebMethod(operationName = "deletePersonMetadata")
	void deletePersonMetadata(@WebParam(name ="personMetadataList", mode = WebParam.Mode.IN)Collection<PersonMetadata> personMetadata);

	/**
	 * Takes the same locationId and token as getPersonsByLocation, but each entry pairs a person's
	 * metadata with that person's location record.
	 */
	@WebMethod(operationName = "getPersonsLocationByLocation")
	ObjectChanges<PersonMetadataLocation> getPersonsLocationByLocation(@WebParam(name ="locationId", mode = WebParam.Mode.IN)LocationId locationId,@WebParam(name = "token", mode = WebParam.Mode.IN) long token);
}
