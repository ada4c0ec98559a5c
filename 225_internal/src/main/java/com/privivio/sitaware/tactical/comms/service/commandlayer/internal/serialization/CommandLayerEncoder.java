/*
 * Encodes a CommandLayer to a binary form and back, using a CommandLayerDto descriptor with the
 * Serializer and DeSerializer. Before encoding, each symbol's id and timestamp is copied into a
 * separate list carried beside the layer in the DTO. After decoding, that list is written back
 * onto the symbols by position, so both lists must match in order and length. In both directions,
 * a symbol with no extension point is given an empty one. One descriptor, initialised in the
 * constructor, is reused by every encode and decode.
 */
package com.privivio.sitaware.tactical.comms.service.commandlayer.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfSymbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.dto.ArrayOfSymbolIdAndTimestamp;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.dto.CommandLayerDto;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.dto.SymbolIdAndTimestamp;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.CommandLayerDtoDescriptor;

import java.nio.ByteBuffer;
import java.util.List;

public class CommandLayerEncoder {

    /**
     * Its local schema is initialised with itself in the constructor, before any serialize or
     * deserialize call.
     */
    private CommandLayerDtoDescriptor descriptor;
    /**
     * Applied to the serializer on each encode; decode has no matching setting.
     */
    private boolean compress;

    /**
     * Class constructor creating an encoder that does not try to compress.
     */
    public CommandLayerEncoder() {
        this(false);
    }

    /**
     * Class constructor specifying whether the serializer should try to compress the encoded data
     *
     * @param compress if true, the serializer tries to compress the encoded command layer
     */
    public CommandLayerEncoder(boolean compress) {
        descriptor = new CommandLayerDtoDescriptor();
        descriptor.initializeLocalSchema(descriptor);
        this.compress = compress;
    }

    /**
     * Converts CommandLayer to byte array
     *
     * @param commandLayer CommandLayer to convert
     * @return CommandLayer as byte array
     */
    public byte[] encode(CommandLayer commandLayer) {
        // A new Serializer is created on each call, so encodes share only the descriptor.
        Serializer serializer = new Serializer(false);
        CommandLayerDto commandLayerDto = createCommandLayerDtoObject(commandLayer);
        descriptor.serialize(serializer, commandLayerDto);
        // The compression flag is set after the DTO is written and just before the bytes are
        // produced.
        serializer.setTryCompress(compress);
        return serializer.serialize();
    }

    /**
     * Converts byte array to CommandLayer
     *
     * @param data byte array to be converted
     * @return CommandLayer object created from byte array
     */
    public CommandLayer decode(byte[] data) {
        DeSerializer deSerializer = new DeSerializer(ByteBuffer.wrap(data), false);
        // Only the first deserialized object is used, and the cast assumes it is the
        // CommandLayerDto written by encode.
        CommandLayerDto commandLayerDto = (CommandLayerDto)descriptor.deserialize(deSerializer).get(0);
        // Overwrites each decoded symbol's id and timestamp with the entry at the same index in
        // the separate list.
        initCommandLayerSymbolIdAndTimestamp(commandLayerDto);
        return commandLayerDto.getCommandLayer();
    }

    private CommandLayerDto createCommandLayerDtoObject(CommandLayer commandLayer) {
        // Stays null when the layer has no symbol container, and the DTO then carries no id list.
        ArrayOfSymbolIdAndTimestamp symbolIdAndTimestamp = null;
        ArrayOfSymbol symbols = commandLayer.getSymbols();
        if (symbols != null) {
            symbolIdAndTimestamp = new ArrayOfSymbolIdAndTimestamp();
            for (Symbol symbol : symbols.getSymbol()) {
                // This changes the caller's layer: any symbol without an extension point gets an
                // empty one before serialization.
                if (symbol.getSymbolExtensionPoint() == null) symbol.setSymbolExtensionPoint(new SymbolExtensionPoint());
                // Entries are added in symbol order, and decoding relies on entry i belonging to
                // symbol i.
                SymbolIdAndTimestamp symbolId = new SymbolIdAndTimestamp(symbol.getId(), symbol.getTimestamp());
                symbolIdAndTimestamp.getSymbolIdAndTimestamp().add(symbolId);
            }
        }
        return new CommandLayerDto(commandLayer, symbolIdAndTimestamp);
    }

    private void initCommandLayerSymbolIdAndTimestamp(CommandLayerDto commandLayerDto) {
        ArrayOfSymbolIdAndTimestamp symbolIdAndTimestampList = commandLayerDto.getSymbolIdAndTimestamp();
        ArrayOfSymbol symbols = commandLayerDto.getCommandLayer().getSymbols();

        // If either list is missing, the symbols keep whatever the descriptor decoded.
        if (symbolIdAndTimestampList == null || symbols == null) {
            return;
        }

        List<Symbol> symbolList = symbols.getSymbol();
        List<SymbolIdAndTimestamp> idsAndTimestamps = symbolIdAndTimestampList.getSymbolIdAndTimestamp();
        // A length mismatch throws IllegalStateException. For example, three symbols with two
        // entries fail here rather than at idsAndTimestamps.get(2).
        verifyArraysSameSize(symbols.getSymbol(), symbolIdAndTimestampList.getSymbolIdAndTimestamp(), "Command layer's symbol list doesn't match a list of symbol and timestamp objects");

        for (int i = 0; i < symbolList.size(); i++) {
            Symbol symbol = symbolList.get(i);
            SymbolIdAndTimestamp idAndTimestamp = idsAndTimestamps.get(i);
            symbol.setId(idAndTimestamp.getId());
            symbol.setTimestamp(idAndTimestamp.getTimestamp());
            if (symbol.getSymbolExtensionPoint() == null) symbol.setSymbolExtensionPoint(new SymbolExtensionPoint());
        }
    }

    /**
     * Only the sizes are compared; the elements themselves are not checked.
     */
    private void verifyArraysSameSize(List<?> symbolList, List<?> symbolIdProviderList, String message) {
        if (symbolList.size() != symbolIdProviderList.size()) {
            throw new IllegalStateException(message);
        }
    }
}
