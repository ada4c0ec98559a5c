/*
 * Carries one weapon model name as the only argument of a projectile lookup. JAXB sets the field
 * directly on unmarshal through the no-argument constructor, and other code can set it only
 * through the one-argument constructor because there is no setter.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetProjectilesArg complex type. Asks for the projectiles of a weapon.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetProjectilesArg", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "weaponModel"
})
public class GetProjectilesArg implements Serializable
{

    private static final long serialVersionUID = 400L;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String weaponModel;

    public GetProjectilesArg() {
        super();
    }

    // The value is stored as given, with no null check against the required element.
    public GetProjectilesArg(final String weaponModel) {
        this.weaponModel = weaponModel;
    }

    public String getWeaponModel() {
        return weaponModel;
    }

}
