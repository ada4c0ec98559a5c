package com.privivio.sitaware.mobile.common.framework.plan.internal.namespace;

import com.privivio.sitaware.framework.utility.xml.XmlNamespace;

/**
 * Class for representing all Namespaces used by command layer files.
 */
public class CommandLayerNamespace {

    /**
     * Holds constants only and is never instantiated. The layer schema takes the empty prefix, so
     * it is the default namespace in command layer files. The plan and command layer schemas use
     * fixed prefixes.
     */
    private CommandLayerNamespace() {
    }

    /**
     * Layer namespace.
     */
    public static final XmlNamespace LAYER_V4 = new XmlNamespace("", "http://schemas.privivio.com/2011/products/layer-definition-v4");

    /**
     * Plan namespace.
     */
    public static final XmlNamespace HQ_PLAN_V2 = new XmlNamespace("ns2", "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2");

    /**
     * Command layer namespace.
     */
    public static final XmlNamespace CL = new XmlNamespace("ns6", "http://schemas.privivio.com/2011/products/command-layer-definition-v1");
}
