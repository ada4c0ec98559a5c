package com.privivio.sitaware.symbolmapper.stc;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolmapper.HqSdkSymbolValidator;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.SdkToFromRestSymbolMasterMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.UnknownSymbolMasterMapper;
import com.privivio.sitaware.symbolvalidator.SymbolValidator;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.util.SitModelConverter;

/**
 * The Class StcSymbolMapper. Contains static methods for translation between SDK model and internal STC model.
 */
public class StcSymbolMapper
{
    /**
     * One mapper instance is shared by every static method of this class; the class never creates
     * another.
     */
    private static final SdkToFromRestSymbolMasterMapper toRestSymbolRootMapper = new SdkToFromRestSymbolMasterMapper();
    private static final SitModelConverter sitModelConverter = new SitModelConverter(); // Domain to rest dto and vice-versa.
    private static final UnknownSymbolMasterMapper unknownMapper = new UnknownSymbolMasterMapper();

    /**
     * Instantiates a new stc symbol mapper. This constructor is private due to only static methods are needed
     */
    private StcSymbolMapper()
    {
    }

    /**
     * To sdk symbol. Transforms symbol from STC format to SDK format.
     *
     * @param fromSymbol Symbol object
     * @return Symbol object
     * @throws SymbolMapperException - exception that can be thrown during validation, serialization, deserialization proses
     */
    public static Symbol toSdkSymbol(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol fromSymbol) throws SymbolMapperException
    {
        // SOAP input goes through the REST DTO first, so it gets the same reverse mapping and
        // validation as a DTO passed in directly.
        SymbolDto symbolDto = sitModelConverter.convert(fromSymbol);
        return toSdkSymbol(symbolDto);
    }

    /**
     * To sdk symbol. Transforms symbol from STC format to SDK format.
     *
     * @param fromSymbol SymbolDto object
     * @return Symbol object
     * @throws SymbolMapperException - exception that can be thrown during validation, serialization, deserialization proses
     */
    public static Symbol toSdkSymbol(SymbolDto fromSymbol) throws SymbolMapperException
    {
        // The mapping runs before validation, so the check applies to the SDK symbol actually
        // produced, not to the DTO.
        Symbol symbol = toRestSymbolRootMapper.mapReverse(fromSymbol);
        // A symbol that fails validation is never returned; the exception reaches the caller
        // instead.
        HqSdkSymbolValidator.validate(symbol);
        return symbol;
    }

    /**
     * To stc symbol SOAP format. Transforms symbol from SDK format to SOAP format.
     *
     * @param fromSymbol - Symbol object
     * @return Symbol SOAP Format
     * @throws SymbolMapperException - exception that can be thrown during validation, serialization, deserialization proses
     */
    public static com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol toStcSoapSymbol(Symbol fromSymbol) throws SymbolMapperException
    {
        // Validation happens inside toStcRestSymbol, before any SOAP conversion, so an invalid SDK
        // symbol never reaches the converter.
        return sitModelConverter.convert(toStcRestSymbol(fromSymbol));
    }

    /**
     * To stc symbol SOAP format. Transforms symbol from REST format to SOAP format.
     *
     * @param fromSymbol SymbolDto object
     * @return Symbol SOAP Format
     */
    public static com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol toStcSoapSymbol(SymbolDto fromSymbol)
    {
        // This REST-to-SOAP path does no validation and declares no SymbolMapperException.
        return sitModelConverter.convert(fromSymbol);
    }

    /**
     * To stc symbol REST format. Transforms symbol from SOAP format to REST format.
     *
     * @param fromSymbol Symbol SOAP Format
     * @return SymbolDto Format
     */
    public static SymbolDto toStcRestSymbol(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol fromSymbol)
    {
        // This SOAP-to-REST path does no validation either, unlike the SDK overload below.
        return sitModelConverter.convert(fromSymbol);
    }

    /**
     * To stc symbol REST format. Transforms symbol from SDK format to REST format.
     *
     * @param fromSymbol Symbol object
     * @return SymbolDto Format
     * @throws SymbolMapperException - exception that can be thrown during validation, serialization, deserialization proses
     */
    public static SymbolDto toStcRestSymbol(Symbol fromSymbol) throws SymbolMapperException
    {
        // The check must come before mapForward so the mapper only ever sees symbols that passed
        // HqSdkSymbolValidator.
        HqSdkSymbolValidator.validate(fromSymbol);
        return toRestSymbolRootMapper.mapForward(fromSymbol);
    }

    /**
     * Validate Symbol object.
     *
     * @param symbol symbol object
     * @throws SymbolValidatorException - exception that can be thrown during validation proses
     */
    public static void validateSymbol(Symbol symbol) throws com.privivio.sitaware.symbolvalidator.SymbolValidatorException
    {
        // This uses SymbolValidator rather than the HqSdkSymbolValidator used by the mapping
        // methods, and it throws SymbolValidatorException, not SymbolMapperException.
        SymbolValidator.validate(symbol);
    }

    /**
     * Create unknown symbol.
     *
     * @param fromSymbol Symbol object
     * @return unknown symbol according to the input symbol.
     * @throws SymbolMapperException - exception that can be thrown during validation proses
     */
    public static Symbol createUnknownSymbol(Symbol fromSymbol) throws SymbolMapperException
    {
        // Neither the input nor the resulting unknown symbol is validated here.
        return unknownMapper.mapForward(fromSymbol);
    }

    /**
     * Create unknown symbol.
     *
     * @param fromSymbol SymbolDto object
     * @return unknown symbol according to the input symbol.
     * @throws SymbolMapperException - exception that can be thrown during validation proses
     */
    public static SymbolDto createUnknownSymbol(SymbolDto fromSymbol) throws SymbolMapperException
    {
        //Convert to SDK symbol.
        Symbol fromSymbolSdk = toRestSymbolRootMapper.mapReverse(fromSymbol);
        //Create an unknown symbol from the SDK symbol.
        Symbol unknownSymbolSdk = createUnknownSymbol(fromSymbolSdk);
        //Convert back to REST-DTO.
        return StcSymbolMapper.toStcRestSymbol(unknownSymbolSdk);
    }

    /**
     * Create unknown symbol.
     *
     * @param fromSymbol Symbol object
     * @return unknown symbol according to the input symbol.
     * @throws SymbolMapperException - exception that can be thrown during validation proses
     */
    public static com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol createUnknownSymbol(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol fromSymbol) throws SymbolMapperException
    {
        //Convert to SDK symbol.
        Symbol fromSymbolSdk = toRestSymbolRootMapper.mapReverse(sitModelConverter.convert(fromSymbol));
        //Create an unknown symbol from the SDK symbol.
        Symbol unknownSymbolSdk = createUnknownSymbol(fromSymbolSdk);
        //Convert back to SOAP-DOM.
        return toStcSoapSymbol(unknownSymbolSdk);
    }
}
