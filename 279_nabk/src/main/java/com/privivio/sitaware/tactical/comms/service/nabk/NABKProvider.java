/*
 * Declares, through JAX-WS annotations, the SOAP contract for a fire-support provider. It lists
 * weapons, looks up projectiles, fuzes, propellants and charges from a request argument, returns
 * an identifier, and computes firing solutions. Each operation that takes data receives it as a
 * single IN parameter named input. All operations except getWeapons can fail with
 * FireSupportServiceException.
 */
package com.privivio.sitaware.tactical.comms.service.nabk;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ComputeFiringSolutionArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FciItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FiringSolutionResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FuzeItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GetChargesArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GetFuzesArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GetProjectilesArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GetPropellantsArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ProjectileItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.WeaponItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

import static javax.jws.WebParam.Mode.IN;

/**
 * The service name and target namespace become the WSDL port type and its namespace, so changing
 * either breaks clients built against the published contract.
 */
@WebService(name = "NABKProvider", targetNamespace = "http://schemas.privivio.com/2016/products/nabk-definition")
public interface NABKProvider {
    /**
     * The endpoint path ends with the interface's simple name, so renaming the interface moves the
     * endpoint.
     */
    public static final String address = "https://localhost:9097/" + NABKProvider.class.getSimpleName();

    /**
     * operationName fixes each wire name, so renaming a Java method alone does not change the
     * published operation.
     */
    @WebMethod(operationName = "getWeapons")
    WeaponItemsResponse getWeapons();

    @WebMethod(operationName = "getProjectiles")
    ProjectileItemsResponse getProjectiles(@WebParam(name = "input", mode = IN) GetProjectilesArg input) throws FireSupportServiceException;

    @WebMethod(operationName = "getFuzes")
    FuzeItemsResponse getFuzes(@WebParam(name = "input", mode = IN) GetFuzesArg input) throws FireSupportServiceException;

    @WebMethod(operationName = "getPropellants")
    FciItemsResponse getPropellants(@WebParam(name = "input", mode = IN) GetPropellantsArg input) throws FireSupportServiceException;

    @WebMethod(operationName = "getCharges")
    FciItemsResponse getCharges(@WebParam(name = "input", mode = IN) GetChargesArg input) throws FireSupportServiceException;

    @WebMethod(operationName = "getFciIdentifier")
    String getFciIdentifier() throws FireSupportServiceException;

    @WebMethod(operationName = "computeFiringSolutions")
    FiringSolutionResponse computeFiringSolutions(@WebParam(name = "input", mode = IN) ComputeFiringSolutionArg input) throws FireSupportServiceException;
}
