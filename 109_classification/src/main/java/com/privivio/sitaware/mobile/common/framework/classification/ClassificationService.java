package com.privivio.sitaware.mobile.common.framework.classification;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;
import com.privivio.sitaware.mobile.common.framework.classification.model.ClassificationColors;
import com.privivio.sitaware.mobile.common.framework.classification.model.ClassificationConfig;
import com.privivio.sitaware.mobile.common.framework.classification.model.SecurityClassification;
import com.privivio.sitaware.mobile.common.framework.classification.model.SystemClassificationConfig;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * SDK to expose classification to the framework.
 */
@Path("/classification")
@SDKProvidedService
public interface ClassificationService {

    /**
     * @return the current classificationConfig where both classification and prefixes/postfixes are white listed.
     */
    @GET
    @Path("/whitelisted")
    @Produces(MediaType.APPLICATION_JSON)
    ClassificationConfig getWhitelistedClassificationConfig();

    /**
     * @return the current classificationConfig where both classification and prefixes/postfixes are unchecked.
     */
    @GET
    @Path("/classifications")
    @Produces(MediaType.APPLICATION_JSON)
    ClassificationConfig getClassificationConfig();

    /**
     * Returns the current system classification.
     * @return  {@link SystemClassificationConfig} containing current text and color.
     */
    @GET
    @Path("/system")
    @Produces(MediaType.APPLICATION_JSON)
    SystemClassificationConfig getSystemClassificationConfig();

    /**
     * Resolves by classification id plus prefix and postfix ids. It has no JAX-RS method
     * annotation, so it is not served under /classification and is callable only in-process.
     */
    SecurityClassification getSecurityClassification(Long classificationId, String prefixId, String postfixId);

    /**
     * Same lookup keyed by names rather than ids. Like its id-based overload, it has no REST
     * mapping.
     */
    SecurityClassification getSecurityClassification(String classificationName, String prefixName, String postfixName);

    /**
     * Gives the name for a classification id. It has no REST mapping either.
     */
    String getClassificationName(Long classificationId);

    /**
     * Get text and background color for the classification id.
     *
     * @param classificationId id of the classification.
     * @return text and background color of the classification.
     */
    ClassificationColors getClassificationColors(Long classificationId);

}
