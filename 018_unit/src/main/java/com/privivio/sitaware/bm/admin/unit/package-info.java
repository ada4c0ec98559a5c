/**
 * Gives this package's JAXB types a default XML namespace and namespace-qualified child elements,
 * unless a type names its own namespace.
 */
@XmlSchema(namespace = "http://schemas.privivio.com/2011/products/unit-definition", elementFormDefault = XmlNsForm.QUALIFIED)
package com.privivio.sitaware.bm.admin.unit;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
