/*
 * Holds the user name and password as JAXB XML attributes, read and written through the fields
 * since the access type is FIELD, and serializable by Java serialization.
 */
package com.privivio.sitaware.admin.core.api.model.classroom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The user name and password for reaching a remote {@link Destination}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Credentials")
public class Credentials implements Serializable {

    /**
     * Fixed, so Java deserialization accepts streams written with 442; changing it makes earlier
     * serialized forms fail to load.
     */
    private static final long serialVersionUID = 442L;

    @XmlAttribute(name = "username")
    protected String username;

    @XmlAttribute(name = "password")
    protected String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String value) {
        this.username = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }
}
