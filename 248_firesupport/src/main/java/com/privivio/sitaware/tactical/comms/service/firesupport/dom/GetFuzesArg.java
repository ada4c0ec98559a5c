/*
 * Carries the two model names that a fuze lookup needs, weapon first and projectile second, in the
 * order the XML type requires. JAXB sets the fields directly on unmarshal through the no-argument
 * constructor. Other code can fill them only through the two-argument constructor, because there
 * are no setters.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetFuzesArg complex type. Asks for the fuzes of a projectile fired from a weapon.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetFuzesArg", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "weaponModel",
    "projectileModel"
})
public class GetFuzesArg implements Serializable
{

    private static final long serialVersionUID = 400L;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String weaponModel;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String projectileModel;

    public GetFuzesArg() {
        super();
    }

    // Neither argument is checked for null, although the schema marks both elements as required.
    public GetFuzesArg(final String weaponModel, final String projectileModel) {
        this.weaponModel = weaponModel;
        this.projectileModel = projectileModel;
    }

    public String getWeaponModel() {
        return weaponModel;
    }

    public String getProjectileModel() {
        return projectileModel;
    }

}
