/**
 * Places this package's types in the orbat-definition-v4 namespace, with their elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://schemas.systematic.dk/2011/products/orbat-definition-v4", elementFormDefault = XmlNsForm.QUALIFIED)
package com.privivio.sitaware.admin.core.api.model.unit.orbat.v4;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
