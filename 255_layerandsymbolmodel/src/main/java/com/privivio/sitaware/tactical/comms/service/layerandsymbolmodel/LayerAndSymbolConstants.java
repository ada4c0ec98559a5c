package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel;

import java.util.regex.Pattern;

/**
 * Contains string constants used in this package.
 */
public interface LayerAndSymbolConstants {

    /**
     * The location of the Command Layer Schema file in relation to the root of the module.
     */
    static final String COMMAND_LAYER_SCHEMA_LOCATION = "com/privivio/sitaware/tactical/comms/service/"
            + "layerandsymbolmodel/dom/CommandLayerSchema.xsd";

    /**
     * The location of the Plan Overlay Schema file in relation to the root of the module.
     */
    static final String PLAN_LAYER_SCHEMA_LOCATION = "com/privivio/sitaware/tactical/comms/service/"
            + "layerandsymbolmodel/dom/PlanOverlay.xsd";

    /**
     * The location of the Task Organisation Layer Schema file in relation to the root of the module.
     */
    static final String TASK_ORG_SCHEMA_LOCATION = "com/privivio/sitaware/tactical/comms/service/"
            + "layerandsymbolmodel/dom/TaskOrganisation.xsd";

    /**
     * The location of the Plan Schema V2 in relation to the root of the module.
     */
    static final String PLAN_V2_SCHEMA_LOCATION = "com/privivio/sitaware/tactical/comms/service/"
            + "layerandsymbolmodel/dom/PlanSchema-v2.xsd";

    /**
     * The MIME type for the xml layers.
     */
    static final String LAYER_MIME_TYPE = "application/layer+xml";

    /**
     * The MIME type for the Task Organisation.
     */
    static final String TASK_ORG_MIME_TYPE = "application/taskorg+xml";

    /**
     * The MIME type for a HTML data.
     */
    static final String HTML_MIME_TYPE = "text/html";

    /**
     * The MIME type for Plan Schema V1.
     */
    static final String PLAN_V1_ATTACHMENT_TYPE = "application/x-sw-fl-plan";

    /**
     * The MIME type for Plan Schema V2.
     */
    static final String PLAN_V2_ATTACHMENT_TYPE = "application/x-sw-plan";

    /**
     * Regex pattern for matching directory MIME types.
     */
    static final Pattern DIRECTORY_MIME_TYPE_REG_EX = Pattern.compile(".*directory.*");
}
