package com.privivio.sitaware.tactical.comms.service.sit;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.Collection;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * The SIT Service provides access to symbol data.
 * See {@code SymbolChanges} class for more information.
 */
@JapiAnnotations.SDKProvidedService
@WebService (name = "Sit", targetNamespace = "http://sit.server.frontline.sitaware.privivio.com")
@Deprecated
public interface SitService {

	/**
	 * Returns the id of the primary mission.
	 *
	 * @return the primary mission id.
	 */
	@WebMethod (operationName = "getPrimaryMissionId")
	int getPrimaryMissionId();

	/**
	 * Returns a list of symbols from the layer with the specified mission id.
	 *
	 * @param missionId the mission id of the layer.
	 *
	 * @return a list of symbols in the layer.
	 * @throws IllegalArgumentException if the mission id is unrecognized.
	 */
	@WebMethod (operationName = "getSymbols")
	SymbolChanges getSymbols (@WebParam (name = "missionId", mode = WebParam.Mode.IN) int missionId) throws IllegalArgumentException;

	/**
	 * Returns a list of symbols modified since the change token.
	 *
	 * @param missionId the mission id.
	 * @param changeToken from the last query
	 *
	 * @return a list of symbols modified since the change token.
	 * @throws IllegalArgumentException if the mission id or the change token is unrecognized.
	 */
	@WebMethod (operationName = "getSymbolChanges")
	SymbolChanges getSymbolChanges (@WebParam (name = "missionId", mode = WebParam.Mode.IN) int missionId, @WebParam (name = "changeToken", mode = WebParam.Mode.IN) long changeToken) throws IllegalArgumentException;

	/**
	 * Add or update the specified symbols to the specified layer.
	 *
	 * @param missionId the mission id.
	 * @param symbols the symbols to update or add.
	 * @throws IllegalArgumentException if the mission id is unrecognized or some of the properties are not set.
	 */
	@WebMethod (operationName = "addOrUpdateSymbols")
	void addOrUpdateSymbols(@WebParam (name = "missionId", mode = WebParam.Mode.IN) int missionId, @WebParam (name = "symbols", mode = WebParam.Mode.IN) Collection<Symbol> symbols) throws IllegalArgumentException;

	/**
	 * Add or update the specified symbol to the specified layer.
	 *
	 * @param missionId the mission id.
	 * @param symbol the symbol to update or add.
	 * @throws IllegalArgumentException if the mission id is unrecognized or some of the properties are not set.
	 */
	@WebMethod (operationName = "addOrUpdateSymbol")
	void addOrUpdateSymbol(@WebParam (name = "missionId", mode = WebParam.Mode.IN) int missionId, @WebParam (name = "symbol", mode = WebParam.Mode.IN) Symbol symbol) throws IllegalArgumentException;

	/**
	 * Sets the specified symbol at the specified layer. If the symbol already exists,
	 * it will be replaced. Otherwise it will be added.
	 *
	 * @param missionId the mission id.
	 * @param symbol the symbol to add.
	 *
	 * @return the new symbol representation.
	 * @throws IllegalArgumentException if the mission id is unrecognized or some of the properties are not set.
	 */
	@WebMethod (operationName = "setSymbol")
	Symbol setSymbol(@WebParam (name = "missionId", mode = WebParam.Mode.IN) int missionId, @WebParam (name = "symbol", mode = WebParam.Mode.IN) Symbol symbol) throws IllegalArgumentException;

	/**
	 * Sets the specified symbols at the specified layer. If any of the symbols already exists,
	 * it will be replaced. Otherwise it will be added.
	 *
	 * @param missionId the mission id.
	 * @param symbols the symbols to add.
	 *
	 * @return the new symbol representations.
	 * @throws IllegalArgumentException if the mission id is unrecognized.
	 */
	@WebMethod (operationName = "setSymbols")
	Collection<Symbol> setSymbols(@WebParam (name = "missionId", mode = WebParam.Mode.IN) int missionId, @WebParam (name = "symbols", mode = WebParam.Mode.IN) Collection<Symbol> symbols) throws IllegalArgumentException;

	/**
	 * Removes the symbols from the specified layer.
	 *
	 * @param missionId the mission id.
	 * @param symbolDeletions the symbols to delete, each with a deletion time.
	 *
	 * @throws IllegalArgumentException if the mission id is unrecognized.
	 */
	@WebMethod (operationName = "removeSymbols")
	void removeSymbols(@WebParam (name = "missionId", mode = WebParam.Mode.IN) int missionId, @WebParam (name = "symbolId", mode = WebParam.Mode.IN) Collection<SymbolDeletion> symbolDeletions) throws IllegalArgumentException;

	/**
	 * Removes the symbol from the specified layer.
	 *
	 * @param missionId the mission id.
	 * @param symbolDeletions the symbol to delete, with a deletion time.
	 *
	 * @throws IllegalArgumentException if the mission id is unrecognized.
	 */
	@WebMethod (operationName = "removeSymbol")
	void removeSymbol(@WebParam (name = "missionId", mode = WebParam.Mode.IN) int missionId, @WebParam (name = "symbolId", mode = WebParam.Mode.IN) SymbolDeletion symbolDeletions) throws IllegalArgumentException;

	/**
	 * Validates the given symbol.
	 *
	 * @param symbol the symbol to validate.
	 *
	 * @throws IllegalArgumentException if the symbol is invalid.
	 */
	@WebMethod (operationName = "validateSymbol")
	void validateSymbol(@WebParam (name = "symbol", mode = WebParam.Mode.IN) Symbol symbol) throws IllegalArgumentException;

	/**
	 * Returns the server start token.
	 *
	 * @return the server start token.
	 */
	@WebMethod (operationName = "getServerStartToken")
	long getServerStartToken();

    /**
     * Returns the list of supported missions, i.e. available mission layers.
	 *
	 * @return a list of mission classes supported by the sit service
     */
    @WebMethod (operationName = "getSupportedMissions")
    Collection<SitMission> getSupportedMissions();

	/**
	 * Returns a symbol based on the symbol id.
	 * The symbol does not know the mission id.
	 *
	 * @param symbolId the symbol id to search for.
	 *
	 * @return the symbol
	 * @throws IllegalArgumentException if the symbolId has wrong values or the symbol does not exist.
	 */
	@WebMethod (operationName = "getSymbol")
	Symbol getSymbol(@WebParam (name = "symbolId", mode = WebParam.Mode.IN) Id symbolId) throws IllegalArgumentException;

	/**
	 * Returns a symbol with mission id based on the symbol id.
	 * <p>
	 * The symbol does not know the mission id so it needs to be wrapped up.
	 *
	 * @param symbolId the symbol id to search for.
	 *
	 * @return the symbol with mission id.
	 * @throws IllegalArgumentException if the symbolId has wrong values or the symbol does not exist.
	 */
	@WebMethod (operationName = "getSymbolWithMissionId")
	SymbolMissionId getSymbolWithMissionId(@WebParam (name = "symbolId", mode = WebParam.Mode.IN) Id symbolId) throws IllegalArgumentException;
}
