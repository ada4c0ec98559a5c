/*
 * Declares Jackson mix-in interfaces that give fire support types polymorphic type handling
 * without annotating those types themselves. Each mix-in writes a "type" property holding a
 * logical name and, on reading, maps that name back to one of the listed subclasses. The
 * annotations take effect only for an ObjectMapper that registers the mix-in for its target type,
 * for example through addMixIn.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.PendingGfmState;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.PendingMessageToObserver;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.PendingRejectedFireOrder;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AscaAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AtMyCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ExternalGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FftGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionEffectFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionRoundsFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.InternalAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RestrictedWhenReady;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TimeOnTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TimeToFire;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.WhenReady;

/**
 * Container for the json mixins of the abstract fire support types: each object carries its class's simple name in the
 * "type" property, so the web UI's JSON reads back into the right subclass.
 */
public class JsonMixins {

    /**
     * Private, so the class serves only as a namespace for the nested interfaces.
     */
    private JsonMixins() {
    }

    /**
     * A value is written as, for example, {"type":"AscaAmmoFields", ...}; with Jackson's default
     * settings, reading a "type" not listed here, or none at all, fails with an exception instead
     * of picking a subclass.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
    @JsonSubTypes({
            @JsonSubTypes.Type(value = InternalAmmoFields.class, name = "InternalAmmoFields"),
            @JsonSubTypes.Type(value = AscaAmmoFields.class, name = "AscaAmmoFields")})
    public interface FoAmmoFieldsMixIn {
    }

    /**
     * Each name string must stay equal to what JSON already written carries; renaming a class
     * without keeping its name here stops such JSON from reading back.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
    @JsonSubTypes({
            @JsonSubTypes.Type(value = FireMissionEffectFields.class, name = "FireMissionEffectFields"),
            @JsonSubTypes.Type(value = FireMissionRoundsFields.class, name = "FireMissionRoundsFields")})
    public interface FmEffectMixIn {
    }

    /**
     * Lists the five method-of-control kinds; a new subclass needs its own entry here, or Jackson
     * cannot read it back by name.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
    @JsonSubTypes({
            @JsonSubTypes.Type(value = TimeToFire.class, name = "TimeToFire"),
            @JsonSubTypes.Type(value = TimeOnTarget.class, name = "TimeOnTarget"),
            @JsonSubTypes.Type(value = AtMyCommand.class, name = "AtMyCommand"),
            @JsonSubTypes.Type(value = RestrictedWhenReady.class, name = "RestrictedWhenReady"),
            @JsonSubTypes.Type(value = WhenReady.class, name = "WhenReady")})
    public interface MethodOfControlMixIn {
    }

    /**
     * Gun ids read back as FftGunId or ExternalGunId, as the "type" value says.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
    @JsonSubTypes({
            @JsonSubTypes.Type(value = FftGunId.class, name = "FftGunId"),
            @JsonSubTypes.Type(value = ExternalGunId.class, name = "ExternalGunId")})
    public interface GunIdMixIn {
    }

    /**
     * Pending commands read back as one of these three classes; any other type name is rejected on
     * reading.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
    @JsonSubTypes({
            @JsonSubTypes.Type(value = PendingGfmState.class, name = "PendingGfmState"),
            @JsonSubTypes.Type(value = PendingMessageToObserver.class, name = "PendingMessageToObserver"),
            @JsonSubTypes.Type(value = PendingRejectedFireOrder.class, name = "PendingRejectedFireOrder")})
    public interface PendingCommandMixIn {
    }
}
