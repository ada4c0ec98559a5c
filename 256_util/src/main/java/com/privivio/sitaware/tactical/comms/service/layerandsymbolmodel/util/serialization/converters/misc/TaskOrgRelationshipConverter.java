/*
 * Converts a task organisation relationship, or one of three subtypes, to and from a
 * length-prefixed record. The writer builds the record in a scratch serializer and then emits its
 * size followed by its bytes. The reader uses that size to decide whether the optional trailing
 * items are present and to skip anything it did not consume. Inside the record come the common
 * fields, an optional extension, a type code and the subtype's own content. Reading constructs the
 * subtype named by the code first and then sets the common fields on it.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.SizeSerializer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AssignedRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AsymmetricAssignedRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandControlRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrganisationStructureElement;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlannedRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RelationshipType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElementRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElementRelationshipExtension;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.CommandControlRelationshipConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.RelationshipTypeConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.OrganisationStructureElementDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.SymbolCodeDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.TaskOrganisationElementRelationshipExtensionDescriptor;

/**
 * Type codes 1214, 1217, 1218 and 1219 written here are the only values the reader recognises; any
 * other code decodes as the base type.
 */
public class TaskOrgRelationshipConverter implements ValueConverter {

    @Override
    public void serializeValue(Serializer serializer, Object val) {
        TaskOrganisationElementRelationship taskOrganisationElementRelationship = (TaskOrganisationElementRelationship) val;

        // When the outer serializer is only measuring size, the scratch is a SizeSerializer too,
        // so no real bytes are produced; otherwise it copies the outer debug setting. Writing into
        // a scratch first is what lets the size come before the content.
        Serializer bytes = (serializer instanceof SizeSerializer)
            ? new SizeSerializer(false)
            : new Serializer(serializer.isDebug(), false);
        serializeContent(bytes, taskOrganisationElementRelationship);
        // The reader compares this prefix against the bits consumed after it, so the prefix covers
        // the content alone.
        serializer.appendVariableSizeUnsignedInt(bytes.getDataSize());
        serializer.appendSerializer(bytes);
    }

    private void serializeContent(Serializer os, TaskOrganisationElementRelationship relationship) {

        // Field order here must match deSerializeContent exactly, since nothing on the wire names
        // the fields.
        os.appendString(relationship.getReducedName());
        os.appendString(relationship.getReinforcedName());
        appendCommandControlRelationship(os, relationship);
        os.appendString(relationship.getComment());
        appendRelationshipType(os, relationship);
        appendId(os, relationship);
        appendRelationshipExtension(os, relationship);

        // The instanceof checks run in this order, and the first match decides the code and the
        // trailing content; a relationship matching none of them gets code 1214 and nothing after
        // it.
        boolean isAssignedRelationship = relationship instanceof AssignedRelationship;
        if (isAssignedRelationship) {
            os.appendVariableSizeUnsignedInt(1218L);
            appendAssignedRelationshipContent(os, relationship);
            return;
        }

        boolean isAsymmetricAssignedRelationship = relationship instanceof AsymmetricAssignedRelationship;
        if (isAsymmetricAssignedRelationship) {
            os.appendVariableSizeUnsignedInt(1219L);
            appendAsymmetricAssignedRelationshipContent(os, relationship);
            return;
        }

        boolean isPlannedRelationship = relationship instanceof PlannedRelationship;
        if (isPlannedRelationship) {
            os.appendVariableSizeUnsignedInt(1217L);
            appendPlannedRelationshipContent(os, relationship);
            return;
        }

        os.appendVariableSizeUnsignedInt(1214L);
    }

    protected void appendAssignedRelationshipContent(Serializer serializer, TaskOrganisationElementRelationship relationship) {
        AssignedRelationship assignedRelationship = (AssignedRelationship) relationship;
        new IdConverter().serializeValue(serializer, assignedRelationship.getTaskOrganisationElementReferenceId());
    }

    private void appendAsymmetricAssignedRelationshipContent(Serializer serializer, TaskOrganisationElementRelationship relationship) {
        AsymmetricAssignedRelationship asymmetricAssignedRelationship = (AsymmetricAssignedRelationship) relationship;
        OrganisationStructureElement organisationStructureElement = asymmetricAssignedRelationship.getOrganisationStructureElement();
        // The flag is true when the element is absent; when it is present, an extra false flag
        // precedes the descriptor output, and the reader consumes and ignores that flag.
        serializer.appendBoolean(organisationStructureElement == null);
        if (organisationStructureElement != null) {
            serializer.appendBoolean(false);
            new OrganisationStructureElementDescriptor().serializePart(serializer, organisationStructureElement, null);
        }
    }

    private void appendPlannedRelationshipContent(Serializer serializer, TaskOrganisationElementRelationship relationship) {
        PlannedRelationship plannedRelationship = (PlannedRelationship) relationship;
        SymbolCode symbolCode = plannedRelationship.getSymbolCode();
        // Same null-flag pattern as the organisation structure element: true when absent,
        // otherwise false, then false, then the symbol code.
        serializer.appendBoolean(symbolCode == null);
        if (symbolCode != null) {
            serializer.appendBoolean(false);
            new SymbolCodeDescriptor().serializePart(serializer, symbolCode, null);
        }
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) {
        // length bounds the record. Any bits still unread after the content are skipped so the
        // next value starts at the right place; for example, a 200-bit record that yields only 176
        // bits of known fields leaves 24 to skip.
        final long length = deSerializer.readVariableSizeUnsignedInt();
        long startPos = deSerializer.getBitsRead();
        TaskOrganisationElementRelationship result = deSerializeContent(deSerializer, length, startPos);
        // The difference between bits read now and startPos is how much of the record the content
        // consumed.
        long bitsLeftToRead = length - (deSerializer.getBitsRead() - startPos);

        if (bitsLeftToRead > 0) {
            deSerializer.readXBits((int) bitsLeftToRead);
        }

        return result;
    }

    private TaskOrganisationElementRelationship deSerializeContent(DeSerializer deSerializer, long length, long startPos) {
        String reducedName = deSerializer.readString();
        String reinforcedName = deSerializer.readString();
        CommandControlRelationship commandControlRelationship = deSerializeCommandControlRelationship(deSerializer);
        String comment = deSerializer.readString();
        RelationshipType relationshipType = deSerializeRelationshipType(deSerializer);
        Id id = deSerializeId(deSerializer);
        // The extension and the type code are read only while bits remain within length, so a
        // shorter record without them still decodes.
        TaskOrganisationElementRelationshipExtension extension = deSerializeRelationshipExtension(deSerializer, length, startPos);

        // If the record ends before a type code, the plain base type is built, just as the writer
        // does when no subtype matches.
        long typeCode = 1214; //Default to 'TaskOrganisationElementRelationship'

        if ((deSerializer.getBitsRead() - startPos) < length) {
            typeCode = deSerializer.readVariableSizeUnsignedInt();
        }

        TaskOrganisationElementRelationship result;
        // An unknown code falls through to the base type, and any subtype content it carried is
        // left for the skip in deSerializeValue.
        if (typeCode == 1218L) {
            result = deSerializeAssignedRelationshipContent(deSerializer);
        } else if (typeCode == 1219L) {
            result = deSerializeAsymmetricAssignedRelationshipContent(deSerializer);
        } else if (typeCode == 1217L) {
            result = deSerializePlannedRelationshipContent(deSerializer);
        } else {
            result = new TaskOrganisationElementRelationship();
        }
        // Common fields are set after construction because the subtype must be chosen before an
        // object exists to hold them.
        result.setReducedName(reducedName);
        result.setReinforcedName(reinforcedName);
        result.setCommandControlRelationship(commandControlRelationship);
        result.setComment(comment);
        result.setRelationshipType(relationshipType);
        result.setId(id);
        result.setExtension(extension);
        return result;
    }

    /**
     * Protected, like its writing counterpart, so a subclass can override how the referenced
     * element id is read and written; both use IdConverter.
     */
    protected AssignedRelationship deSerializeAssignedRelationshipContent(DeSerializer deSerializer) {
        AssignedRelationship relationship = new AssignedRelationship();
        final Id deSerialisedTaskOrganisationElementIdReference = (Id) new IdConverter().deSerializeValue(deSerializer);
        relationship.setTaskOrganisationElementReferenceId(deSerialisedTaskOrganisationElementIdReference);
        return relationship;
    }

    private AsymmetricAssignedRelationship deSerializeAsymmetricAssignedRelationshipContent(DeSerializer deSerializer) {
        AsymmetricAssignedRelationship relationship = new AsymmetricAssignedRelationship();
        OrganisationStructureElementDescriptor descriptor = new OrganisationStructureElementDescriptor();
        final boolean isOrganisationStructureNull = deSerializer.readBoolean();
        if (!isOrganisationStructureNull) {
            // Discards the extra flag the writer puts before the descriptor output.
            deSerializer.readBoolean();
            OrganisationStructureElement organisationStructureElement = new OrganisationStructureElement();
            descriptor.deserializePart(deSerializer, organisationStructureElement, null);
            relationship.setOrganisationStructureElement(organisationStructureElement);
        }
        return relationship;
    }

    private PlannedRelationship deSerializePlannedRelationshipContent(DeSerializer deSerializer) {
        PlannedRelationship relationship = new PlannedRelationship();
        SymbolCodeDescriptor descriptor = new SymbolCodeDescriptor();
        final boolean isSymbolCodeNull = deSerializer.readBoolean();
        if (!isSymbolCodeNull) {
            // As above, this flag is read only to keep the read position in step with the writer.
            deSerializer.readBoolean();
            SymbolCode code = new SymbolCode();
            descriptor.deserializePart(deSerializer, code, null);
            relationship.setSymbolCode(code);
        }
        return relationship;
    }

    /**
     * Each append helper pairs with the deSerialize helper below it, which reads the same item
     * with the same converter.
     */
    private void appendCommandControlRelationship(Serializer os, TaskOrganisationElementRelationship relationship) {
        new CommandControlRelationshipConverter().serializeValue(os, relationship.getCommandControlRelationship());
    }

    private CommandControlRelationship deSerializeCommandControlRelationship(DeSerializer is) {
        return (CommandControlRelationship) new CommandControlRelationshipConverter().deSerializeValue(is);
    }

    private void appendRelationshipType(Serializer os, TaskOrganisationElementRelationship relationship) {
        new RelationshipTypeConverter().serializeValue(os, relationship.getRelationshipType());
    }

    private RelationshipType deSerializeRelationshipType(DeSerializer is) {
        return (RelationshipType) new RelationshipTypeConverter().deSerializeValue(is);
    }

    private void appendId(Serializer os, TaskOrganisationElementRelationship relationship) {
        new IdConverter().serializeValue(os, relationship.getId());
    }

    private Id deSerializeId(DeSerializer is) {
        return (Id) new IdConverter().deSerializeValue(is);
    }

    private void appendRelationshipExtension(Serializer os, TaskOrganisationElementRelationship relationship) {
        TaskOrganisationElementRelationshipExtensionDescriptor relationshipExtensionDescriptor = new TaskOrganisationElementRelationshipExtensionDescriptor();
        TaskOrganisationElementRelationshipExtension extension = relationship.getExtension();
        // Uses the same absent-flag pattern as the subtype content.
        os.appendBoolean(extension == null);
        if (extension != null) {
            os.appendBoolean(false);
            relationshipExtensionDescriptor.serializePart(os, extension, null);
        }
    }

    private TaskOrganisationElementRelationshipExtension deSerializeRelationshipExtension(DeSerializer is, long length, long startPos) {
        TaskOrganisationElementRelationshipExtensionDescriptor relationshipExtensionDescriptor = new TaskOrganisationElementRelationshipExtensionDescriptor();
        TaskOrganisationElementRelationshipExtension extension = null;

        // noExtension starts true, so a record already exhausted after the id yields a null
        // extension without reading anything more.
        boolean noExtension = true;
        if (is.getBitsRead() - startPos < length) {
            noExtension = is.readBoolean();
        }

        // A false flag means an extension follows: the next flag is skipped, and the descriptor
        // fills a fresh extension object.
        if (!noExtension) {
            is.readBoolean();
            extension = new TaskOrganisationElementRelationshipExtension();
            relationshipExtensionDescriptor.deserializePart(is, extension, null);
        }

        return extension;
    }
}
