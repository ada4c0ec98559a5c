package com.privivio.sitaware.mobile.common.framework.plan.internal.namespace;

import com.privivio.sitaware.framework.utility.xml.XmlNamespace;

/**
 * Class for representing all namespaces used by layer files.
 */
public class LayerNamespace {

    /**
     * Holds constants only and is never instantiated. These URIs also appear in the other
     * namespace classes, but each file type binds them to different prefixes, so use the class
     * that matches the file.
     */
    private LayerNamespace() {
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
     * Plan layer info namespace.
     */
    public static final XmlNamespace PLAN_LAYER = new XmlNamespace("ns8", "http://schemas.privivio.com/2011/products/plan-layer-definition-v1");
}
