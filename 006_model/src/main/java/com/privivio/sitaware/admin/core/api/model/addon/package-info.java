/**
 * Binds this package's JAXB types to one XML namespace and makes local elements such as
 * DisplayLabel namespace-qualified.
 */
@XmlSchema(namespace = "http://schemas.privivio.com/2015/products/addons-distribution-definition-v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.privivio.sitaware.admin.core.api.model.addon;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
