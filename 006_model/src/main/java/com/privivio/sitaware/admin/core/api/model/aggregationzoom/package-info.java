/**
 * Sets the XML namespace for the zoom settings types; qualified form makes child elements like
 * Scale carry it too.
 */
@XmlSchema(namespace = "http://schemas.privivio.com/2011/products/unit-aggregation-zoom", elementFormDefault = XmlNsForm.QUALIFIED)
package com.privivio.sitaware.admin.core.api.model.aggregationzoom;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
