/**
 * Puts every JAXB element of this package in one XML namespace; qualified form extends that to
 * local elements too.
 */
@XmlSchema(namespace = "http://schemas.systematic.dk/2011/products/orbat-definition-v3", elementFormDefault = XmlNsForm.QUALIFIED)
package com.privivio.sitaware.admin.core.api.model.unit.orbat.v3;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
