package com.privivio.sitaware.tactical.comms.service.fft.saconsole;

/**
 * Abstraction of generic record in list result.
 */
@Deprecated
@javax.xml.bind.annotation.XmlSeeAlso({
    // This lets a JAXB context built for Record or Data also know both concrete record types.
    SimpleRecord.class,
    RadioAggregation.class
})
abstract class Record {
}
