/*
 * Lists the fire mission attributes in a fixed order and attaches to each the object that
 * describes how that attribute's value is encoded. A descriptor takes one of three forms: a value
 * converter instance, a bare AttributeType for the double-valued fields, or a list of
 * class-to-ClassDescriptor entries for fields that can hold one of several object types.
 * Declaration order fixes each constant's ordinal, so inserting or moving a constant shifts the
 * ordinal of every constant after it. Appending at the end, as targetAltitude is, leaves existing
 * ordinals unchanged.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AscaAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AtMyCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.InternalAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RestrictedWhenReady;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TimeOnTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TimeToFire;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.WhenReady;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.AscaAmmoFieldsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.AtMyCommandDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.GunAmmoFieldsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.InternalAmmoFieldsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.RestrictedWhenReadyDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.TimeOnTargetDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.TimeToFireDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.WhenReadyDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.AscaStatusValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.ClearanceOfFireValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.DegreeOfProtectionValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.DistributionValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.FireMissionRejectReasonValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.FireMissionStateValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableVariableSizedSignedLongValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.PreparationRequirementValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.PrimitiveValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.SeqNoPrefixValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.TargetShapeValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.TargetSubTypeValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.TargetTypeValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.TrajectoryValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.UuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.VarSizedUnsignedIntegerValueConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

/**
 * Bit positions for serialization of fire mission.
 *
 */
public enum FireMissionField {

    /**
     * Each converter instance is created once when the enum class initializes. It is then shared
     * by every caller of getDescriptor for this constant.
     */
    id(new UuidValueConverter()),
    sequenceNumberPrefix(new SeqNoPrefixValueConverter()),
    /**
     * Uses a dedicated variable-size unsigned converter, while the plain counts below wrap
     * AttributeType.VARIABLE_SIZE_UNSIGNED_INT in PrimitiveValueConverter instead.
     */
    sequenceNumber(new VarSizedUnsignedIntegerValueConverter()),
    /**
     * The only field encoded as a primitive LONG; detonationHeight uses a nullable signed
     * converter instead.
     */
    lastModified(new PrimitiveValueConverter(AttributeType.LONG)),
    /**
     * Free-text attributes here and below go through PrimitiveValueConverter with
     * AttributeType.STRING.
     */
    lastModifiedBy(new PrimitiveValueConverter(AttributeType.STRING)),
    forwardObserver(new PrimitiveValueConverter(AttributeType.STRING)),
    jointFireCell(new PrimitiveValueConverter(AttributeType.STRING)),
    targetId(new UuidValueConverter()),
    targetShape(new TargetShapeValueConverter()),
    targetLength(new PrimitiveValueConverter(AttributeType.VARIABLE_SIZE_UNSIGNED_INT)),
    targetWidth(new PrimitiveValueConverter(AttributeType.VARIABLE_SIZE_UNSIGNED_INT)),
    /**
     * Passes the AttributeType itself rather than a converter, so getDescriptor returns an
     * AttributeType for this constant. forwardObserverDirection and targetAltitude use the same
     * form.
     */
    targetAzimuth(AttributeType.DOUBLE),
    targetAccuracy(new PrimitiveValueConverter(AttributeType.VARIABLE_SIZE_UNSIGNED_INT)),
    targetType(new TargetTypeValueConverter()),
    targetSubType(new TargetSubTypeValueConverter()),
    targetDegreeOfProtection(new DegreeOfProtectionValueConverter()),
    targetDescription(new PrimitiveValueConverter(AttributeType.STRING)),
    /**
     * Enumerated attributes such as state, targetType and rejectReason each have a converter class
     * of their own.
     */
    state(new FireMissionStateValueConverter()),
    forwardObserverDirection(AttributeType.DOUBLE),
    forwardObserverDistance(new PrimitiveValueConverter(AttributeType.VARIABLE_SIZE_UNSIGNED_INT)),
    trajectory(new TrajectoryValueConverter()),
    approver(new PrimitiveValueConverter(AttributeType.STRING)),
    /**
     * Boolean flags here and at adjustBeforeFireForEffect, isPlanned and dangerClose share the
     * PrimitiveValueConverter BOOLEAN form.
     */
    mixedFire(new PrimitiveValueConverter(AttributeType.BOOLEAN)),
    distribution(new DistributionValueConverter()),
    /**
     * Polymorphic field: the double-brace initializer builds an anonymous ArrayList subclass that
     * holds its entries in list order. Index 0 pairs a null class with a null descriptor, and each
     * later index pairs a concrete type with its descriptor. For example, WhenReady sits at index
     * 2 and TimeOnTarget at index 5.
     */
    methodOfControl(new ArrayList<Map.Entry<Class<?>, ClassDescriptor>>() {{
        add(new AbstractMap.SimpleEntry<>(null, null));
        add(new AbstractMap.SimpleEntry<Class<?>, ClassDescriptor>(RestrictedWhenReady.class, new RestrictedWhenReadyDescriptor()));
        add(new AbstractMap.SimpleEntry<Class<?>, ClassDescriptor>(WhenReady.class, new WhenReadyDescriptor()));
        add(new AbstractMap.SimpleEntry<Class<?>, ClassDescriptor>(AtMyCommand.class, new AtMyCommandDescriptor()));
        add(new AbstractMap.SimpleEntry<Class<?>, ClassDescriptor>(TimeToFire.class, new TimeToFireDescriptor()));
        add(new AbstractMap.SimpleEntry<Class<?>, ClassDescriptor>(TimeOnTarget.class, new TimeOnTargetDescriptor()));
    }}),
    adjustBeforeFireForEffect(new PrimitiveValueConverter(AttributeType.BOOLEAN)),
    isPlanned(new PrimitiveValueConverter(AttributeType.BOOLEAN)),
    clearanceOfFire(new ClearanceOfFireValueConverter()),
    numberOfGuns(new PrimitiveValueConverter(AttributeType.VARIABLE_SIZE_UNSIGNED_INT)),
    preparationRequirement(new PreparationRequirementValueConverter()),
    comment(new PrimitiveValueConverter(AttributeType.STRING)),
    priority(new PrimitiveValueConverter(AttributeType.VARIABLE_SIZE_UNSIGNED_INT)),
    dangerClose(new PrimitiveValueConverter(AttributeType.BOOLEAN)),
    /**
     * Unlike the unsigned integer fields, this converter handles a signed long that may be null.
     */
    detonationHeight(new NullableVariableSizedSignedLongValueConverter()),
    rejectReason(new FireMissionRejectReasonValueConverter()),
    fireCount(new PrimitiveValueConverter(AttributeType.VARIABLE_SIZE_UNSIGNED_INT)),
    fmResponsible(new PrimitiveValueConverter(AttributeType.VARIABLE_SIZE_UNSIGNED_INT)),
    /**
     * Two-entry list: index 0 is the null pair and index 1 is GunAmmoFields. secondAmmoToGun
     * repeats the layout with its own descriptor instance.
     */
    firstAmmoToGun(new ArrayList<Map.Entry<Class<?>, ClassDescriptor>>() {{
        add(new AbstractMap.SimpleEntry<>(null, null));
        add(new AbstractMap.SimpleEntry<Class<?>, ClassDescriptor>(GunAmmoFields.class, new GunAmmoFieldsDescriptor()));
    }}),
    secondAmmoToGun(new ArrayList<Map.Entry<Class<?>, ClassDescriptor>>() {{
        add(new AbstractMap.SimpleEntry<>(null, null));
        add(new AbstractMap.SimpleEntry<Class<?>, ClassDescriptor>(GunAmmoFields.class, new GunAmmoFieldsDescriptor()));
    }}),
    /**
     * Three-entry list where index 1 is InternalAmmoFields and index 2 is AscaAmmoFields.
     * secondFoAmmoFields uses the same order, so both fields map each type to the same index.
     */
    firstFoAmmoFields(new ArrayList<Map.Entry<Class<?>, ClassDescriptor>>() {{
        add(new AbstractMap.SimpleEntry<>(null, null));
        add(new AbstractMap.SimpleEntry<Class<?>, ClassDescriptor>(InternalAmmoFields.class, new InternalAmmoFieldsDescriptor()));
        add(new AbstractMap.SimpleEntry<Class<?>, ClassDescriptor>(AscaAmmoFields.class, new AscaAmmoFieldsDescriptor()));
    }}),
    secondFoAmmoFields(new ArrayList<Map.Entry<Class<?>, ClassDescriptor>>() {{
        add(new AbstractMap.SimpleEntry<>(null, null));
        add(new AbstractMap.SimpleEntry<Class<?>, ClassDescriptor>(InternalAmmoFields.class, new InternalAmmoFieldsDescriptor()));
        add(new AbstractMap.SimpleEntry<Class<?>, ClassDescriptor>(AscaAmmoFields.class, new AscaAmmoFieldsDescriptor()));
    }}),
    weaponType(new PrimitiveValueConverter(AttributeType.VARIABLE_SIZE_UNSIGNED_INT)),
    ascaStatus(new AscaStatusValueConverter()),
    safeSplinterDistance(new PrimitiveValueConverter(AttributeType.VARIABLE_SIZE_UNSIGNED_INT)),
    /**
     * Same two-entry shape as the gun ammo fields, with ArrayOfCustomAttributes at index 1.
     */
    customAttributes(new ArrayList<Map.Entry<Class<?>, ClassDescriptor>>() {{
        add(new AbstractMap.SimpleEntry<>(null, null));
        add(new AbstractMap.SimpleEntry<Class<?>, ClassDescriptor>(ArrayOfCustomAttributes.class, new ArrayOfCustomAttributesDescriptor()));
    }}),
    /**
     * Last constant, and the third field described by a bare AttributeType.DOUBLE.
     */
    targetAltitude(AttributeType.DOUBLE)
    ;

    /**
     * Typed as Object because the constants mix converter instances, AttributeType values and
     * entry lists. Callers must check the runtime type before using it.
     */
    private final Object descriptor;

    /**
     * Accepts any object and stores it unchanged; nothing checks that the argument is one of the
     * three forms.
     */
    private FireMissionField(Object v){
        descriptor = v;
    }

    /**
     * Returns the same instance on every call, so any change made to a returned list is seen by
     * every later caller.
     */
    public Object getDescriptor() {
        return descriptor;
    }
}
