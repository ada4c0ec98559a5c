/*
 * JAX-RS resource under /third-party-dependencies that returns license data as JSON. Only the
 * GET-annotated methods are mapped to HTTP paths; the overloads taking a name or an index and
 * range have no annotations, so they are reachable only through Java calls.
 */
package com.privivio.sitaware.mobile.common.services.third.party.dependencies.api;

import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.License;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseComponent;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseTerm;

import java.util.Collection;
import java.util.UUID;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * The third-party software the client is built with and the license terms it is used under.
 */
@Path("/third-party-dependencies")
public interface ThirdPartyDependenciesService {

    /**
     * @return every component paired with each of its license terms
     */
    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<License> all();

    /**
     * JAX-RS converts the path text to a UUID with UUID.fromString, so malformed text never
     * reaches the method.
     */
    @GET
    @Path("/licenses/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<LicenseComponent> getLicense(@PathParam("id") UUID id);

    /**
     * Shares its name with the path-mapped overload but differs by parameter type, and returns a
     * single component.
     */
    LicenseComponent getLicense(String name);

    @GET
    @Path("/licenses")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<LicenseComponent> getLicenses();

    Collection<LicenseComponent> getLicenses(int index, int range);

    @GET
    @Path("/terms/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<LicenseTerm> getTerm(@PathParam("id") UUID id);

    LicenseTerm getTerm(String name);

    @GET
    @Path("/terms")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<LicenseTerm> getTerms();

    Collection<LicenseTerm> getTerms(int index, int range);
}
