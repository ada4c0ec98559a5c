/*
 * Turns a JSON object into a Symbol by reading it as a tree and choosing the properties class from
 * the numeric "type" field. It then copies "id", "layerId" and "properties" across. The
 * type-to-class table is static and filled once at class load, so each deserialize call only reads
 * it. An unmapped type ends the parse with a JsonParseException before any Symbol is built.
 */
package com.privivio.sitaware.mobile.common.application.service.json;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.privivio.sitaware.hq.services.symbol.BeaconObject;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Symbol;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Deserializes Symbol objects.
 */
public class SymbolDeserializer extends JsonDeserializer<Symbol> {

	private static final String TYPE_JSON_PROPERTY = "type";
    private static final String ID_JSON_PROPERTY = "id";
    private static final String LAYER_ID_JSON_PROPERTY = "layerId";
    private static final String PROPERTIES_JSON_PROPERTY = "properties";

	/**
	 * Mapping between beacon object type and beacon object class.
	 */
	private static final Map<Byte, Class<? extends BeaconObject>> beaconObjectDtoMap = new HashMap<>();
	
    static {
        // Only types 9 and 99 have entries and both map to C2Object, so their properties bind the
        // same way and only the stored type byte differs.
        beaconObjectDtoMap.put(
        		(byte)9,
        		C2Object.class);
        // Type 99 is also deserialized as C2
        beaconObjectDtoMap.put(
        		(byte)99,
        		C2Object.class);
    }
    
	@Override
	public Symbol deserialize(JsonParser parser, DeserializationContext ctx)
			throws IOException {
        ObjectCodec codec = parser.getCodec();
        JsonNode rootNode = codec.readTree(parser);
        
        // Beacon object
        byte jsonBeaconObjectType = (byte)rootNode.get(TYPE_JSON_PROPERTY).asInt();
        // The int is narrowed to a byte before lookup, so out-of-range values wrap: 265 becomes 9
        // and maps to C2Object, while 100 finds no entry and is rejected.
        Class<? extends BeaconObject> beaconObjectClass = beaconObjectDtoMap.get(jsonBeaconObjectType);
        if (beaconObjectClass == null) {
        	throw new JsonParseException(parser, "", new IllegalArgumentException("Invalid beacon object"));
        }
        
        // Parse content
        Symbol symbol = new Symbol();
        symbol.setType(jsonBeaconObjectType);
        
        JsonNode jsonSymbolIdNode = rootNode.get(ID_JSON_PROPERTY);
        // Non-text ids, such as a JSON number, are skipped and leave the id unset rather than
        // being converted.
        if (jsonSymbolIdNode != null && jsonSymbolIdNode.isTextual()) {
        	symbol.setId(jsonSymbolIdNode.asText());
        }
        
        JsonNode jsonLayerIdNode = rootNode.get(LAYER_ID_JSON_PROPERTY);
        if (jsonLayerIdNode != null && jsonLayerIdNode.isTextual()) {
        	symbol.setLayerId(jsonLayerIdNode.asText());
        }
        
        JsonNode propertiesNode = rootNode.get(PROPERTIES_JSON_PROPERTY);
        if (propertiesNode != null) {
                // The properties object is bound to the class chosen by type through the same
                // codec; without a properties field the Symbol gets no properties.
                BeaconObject beaconObject = codec.treeToValue(
                	propertiesNode,
                	beaconObjectClass);
                symbol.setProperties(beaconObject);
        }
        
        return symbol;
	}

}
