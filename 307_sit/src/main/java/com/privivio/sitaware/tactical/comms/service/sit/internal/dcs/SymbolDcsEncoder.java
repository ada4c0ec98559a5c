/*
 * Wraps DefaultObjectEncoder, using SymbolDcsObjectDescriptor as the field layout, and
 * post-processes what it decodes. Both decode paths first let the superclass rebuild the objects.
 * The byte-buffer path then only sets the QoS priority on each object in the returned list. The
 * field-based path handles one object and also derives the symbol's id from the object's UUID and
 * its timestamp from the version.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.FieldEncodedDcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.DefaultObjectEncoder;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.validation.SymbolDcsObjectDescriptor;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;

/**
 * Encodes SIT DCS objects for the SIT DCS and CCM. Decoded objects get the QoS priority of this
 * encoder, and their symbols get the id and timestamp of the object.
 */
public class SymbolDcsEncoder extends DefaultObjectEncoder<SymbolDcsObject, UUID> {

    private final int qosPriority;

    public SymbolDcsEncoder(boolean cacheObjectFragments, int qosPriority) {
        super(new SymbolDcsObjectDescriptor(), true, cacheObjectFragments);
        this.qosPriority = qosPriority;
    }

    @Override
    public List<SymbolDcsObject> decode(ByteBuffer buf) {
        List<SymbolDcsObject> decoded = super.decode(buf);
        for (SymbolDcsObject object : decoded) {
            // Replaces the priority left by decoding, which a SymbolDcsObject holds as
            // Integer.MAX_VALUE unless set.
            object.setQosPriority(qosPriority);
        }
        return decoded;
    }

    @Override
    public SymbolDcsObject decodeFromFields(FieldEncodedDcsObject fields) {
        SymbolDcsObject decoded = super.decodeFromFields(fields);
        decoded.setQosPriority(qosPriority);
        Symbol symbol = decoded.getSymbol();
        // Objects without a symbol keep only the priority.
        if (symbol != null) {
            symbol.setId(SymbolUtils.convertUUIDToId(decoded.getId()));
            symbol.setTimestamp(SymbolUtils.convertToXmlGregorianCalendar(decoded.getVersion()));
        }
        return decoded;
    }
}
