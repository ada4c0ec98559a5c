/**
 * Puts every JAXB-bound type of this package into one namespace, with elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://schemas.privivio.com/2011/products/bm_maps-definition-v2", elementFormDefault = XmlNsForm.QUALIFIED)
package com.privivio.sitaware.commons.gis.luciad.map;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
