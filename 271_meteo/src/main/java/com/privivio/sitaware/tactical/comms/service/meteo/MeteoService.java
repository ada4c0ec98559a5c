/*
 * Declares the SOAP operations of the Meteo web service through JAX-WS annotations, all under one
 * target namespace. Callers address a file by a group plus a filename to activate it or fetch its
 * metadata. They can also deactivate, or ask whether any file is active, with no arguments. The
 * create operations take a group with either one MetTemporalSpacialPoint or a MetHorizontalBox and
 * return a String. Every operation may end in a MeteoServiceException, which JAX-WS carries back
 * to the client as a SOAP fault.
 */
package com.privivio.sitaware.tactical.comms.service.meteo;

import com.privivio.sitaware.tactical.comms.service.meteo.dom.MetHorizontalBox;
import com.privivio.sitaware.tactical.comms.service.meteo.dom.MetTemporalSpacialPoint;
import com.privivio.sitaware.tactical.comms.service.meteo.dom.MetgmFileInformation;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * The name attribute sets the WSDL port type and serviceName sets the service element, so changing
 * either one, or the namespace, changes the contract that clients are generated from.
 */
@WebService(name = "Meteo", serviceName = "MeteoService", targetNamespace = "http://schemas.privivio.com/2016/products/meteo-definition")
public interface MeteoService {
    /**
     * The file is named by a group and filename pair; both parameters are IN only, so nothing the
     * server does to them is sent back, and the call either returns normally or raises a fault.
     */
    @javax.jws.WebMethod(operationName = "activate")
    @WebResult(targetNamespace = "http://schemas.privivio.com/2016/products/meteo-definition")
    void activate(
            @WebParam(name = "group", mode = WebParam.Mode.IN)
                    String group,
            @WebParam(name = "filename", mode = WebParam.Mode.IN)
                    String filename) throws MeteoServiceException;

    /**
     * It takes no parameters, so which file it acts on is decided behind the service and not by
     * the request.
     */
    @javax.jws.WebMethod(operationName = "deactivate")
    @WebResult(targetNamespace = "http://schemas.privivio.com/2016/products/meteo-definition")
    void deactivate() throws MeteoServiceException;

    @javax.jws.WebMethod(operationName = "isAnyFileActive")
    @javax.jws.WebResult(targetNamespace = "http://schemas.privivio.com/2016/products/meteo-definition")
    boolean isAnyFileActive() throws MeteoServiceException;

    /**
     * It uses the same group and filename addressing as activate, but returns a
     * MetgmFileInformation for that file.
     */
    @javax.jws.WebMethod(operationName = "getMetaData")
    @WebResult(targetNamespace = "http://schemas.privivio.com/2016/products/meteo-definition")
    MetgmFileInformation getMetaData(
            @WebParam(name = "group", mode = WebParam.Mode.IN)
                    String group,
            @WebParam(name = "filename", mode = WebParam.Mode.IN)
                    String filename) throws MeteoServiceException;

    @WebMethod(operationName = "createMetCm")
    String createMetCm(
            @WebParam(name = "group", mode = WebParam.Mode.IN)
                    String group,
            @WebParam(name = "point", mode = WebParam.Mode.IN)
                    MetTemporalSpacialPoint point) throws MeteoServiceException;

    @WebMethod(operationName = "createMetB3")
    String createMetB3(
            @WebParam(name = "group", mode = WebParam.Mode.IN)
                    String group,
            @WebParam(name = "point", mode = WebParam.Mode.IN)
                    MetTemporalSpacialPoint point) throws MeteoServiceException;

    @WebMethod(operationName = "createMetTa")
    String createMetTa(
            @WebParam(name = "group", mode = WebParam.Mode.IN)
                    String group,
            @WebParam(name = "point", mode = WebParam.Mode.IN)
                    MetTemporalSpacialPoint point) throws MeteoServiceException;

    /**
     * It takes a MetHorizontalBox area instead of a single point; like the other create
     * operations, it returns a String.
     */
    @WebMethod(operationName = "createMetGm")
    String createMetGm(
            @WebParam(name = "group", mode = WebParam.Mode.IN)
                    String group,
            @WebParam(name = "box", mode = WebParam.Mode.IN)
                    MetHorizontalBox box) throws MeteoServiceException;
}
