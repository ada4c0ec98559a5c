package com.privivio.sitaware.mobile.common.framework.plan.internal.namespace;

import com.privivio.sitaware.framework.utility.xml.XmlNamespace;

/**
 * Class for representing all namespaces used by plan files.
 */
public class PlanNamespace {

    /**
     * Holds constants only and is never instantiated. In plan files the plan schema is the default
     * namespace and the layer schema moves to prefix ns2, the reverse of layer files. Both
     * extension namespaces also use the empty prefix.
     */
    private PlanNamespace() {
    }

    /**
     * Plan namespace.
     */
    public static final XmlNamespace HQ_PLAN_V2 = new XmlNamespace("", "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2");

    /**
     * Layer namespace.
     */
    public static final XmlNamespace LAYER_V4 = new XmlNamespace("ns2", "http://schemas.privivio.com/2011/products/layer-definition-v4");

    /**
     * Plan definition namespace.
     */
    public static final XmlNamespace PLAN_V2 = new XmlNamespace("ns3", "http://schemas.privivio.com/2011/products/plan-definition-v2");

    /**
     * Plan extensions namespace.
     */
    public static final XmlNamespace PLAN_EXT = new XmlNamespace("", "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1");

    /**
     * Plan extensions v2 namespace.
     */
    public static final XmlNamespace PLAN_EXT_V2 = new XmlNamespace("", "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v2");
}
