package com.privivio.sitaware.mobile.common.framework.plan.internal.namespace;

import com.privivio.sitaware.framework.utility.xml.XmlNamespace;

/**
 * Class for representing all Namespaces used by task organization file.
 */
public class TaskOrganizationNamespace {

    /**
     * Holds constants only and is never instantiated. The task organisation schema is the only
     * namespace here, bound as the default namespace.
     */
    private TaskOrganizationNamespace() {
    }

    /**
     * Task organisation namespace.
     */
    public static final XmlNamespace TASK_ORGANIZATION_V1 = new XmlNamespace("", "http://schemas.privivio.com/2011/products/task-organisation-definition-v1");
}
