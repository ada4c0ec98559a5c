/*
 * Carries the four model names that a charges lookup needs: weapon, projectile, fuze and
 * propellant. It is bound by JAXB field access and can be read only through the getters after
 * construction or unmarshalling, since it has no setters. It defines no equals or hashCode of its
 * own, so two instances compare by identity.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetChargesArg complex type. Asks for the charges of a propellant for a projectile and fuze fired from a weapon.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetChargesArg", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "weaponModel",
    "projectileModel",
    "fuzeModel",
    "propellantModel"
})
public class GetChargesArg implements Serializable
{

    // Serialization version used when instances are serialized through Java serialization.
    private static final long serialVersionUID = 400L;
    // Each of the four elements is required in the XML and is written in the propOrder sequence.
    // Java itself does not enforce that the strings are non-null.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String weaponModel;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String projectileModel;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String fuzeModel;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String propellantModel;

    // The no-argument constructor lets JAXB create the object before filling the fields directly
    // during unmarshalling.
    public GetChargesArg() {
        super();
    }

    // Stores the four names as given, without checks. Together with the getters and no setters,
    // this makes the constructor the only way to set values in Java code.
    public GetChargesArg(final String weaponModel, final String projectileModel, final String fuzeModel, final String propellantModel) {
        this.weaponModel = weaponModel;
        this.projectileModel = projectileModel;
        this.fuzeModel = fuzeModel;
        this.propellantModel = propellantModel;
    }

    public String getWeaponModel() {
        return weaponModel;
    }

    public String getProjectileModel() {
        return projectileModel;
    }

    public String getFuzeModel() {
        return fuzeModel;
    }

    public String getPropellantModel() {
        return propellantModel;
    }

}
