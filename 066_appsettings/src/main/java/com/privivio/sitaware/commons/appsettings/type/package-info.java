/**
 * Gives this package's JAXB-bound types one XML namespace and namespace-qualified elements when
 * marshalled.
 */
@XmlSchema(namespace = "http://schemas.privivio.com/2011/products/unit-aggregation-zoom", elementFormDefault = XmlNsForm.QUALIFIED)
package com.privivio.sitaware.commons.appsettings.type;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
