/**
 * Puts every JAXB-bound type in this package into one XML namespace; elements are
 * namespace-qualified, attributes stay unqualified.
 */
@XmlSchema(namespace = "http://schemas.systematic.dk/2011/products/holdingType-definition-v2", elementFormDefault = XmlNsForm.QUALIFIED)
package com.privivio.sitaware.admin.core.api.model.hq;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
