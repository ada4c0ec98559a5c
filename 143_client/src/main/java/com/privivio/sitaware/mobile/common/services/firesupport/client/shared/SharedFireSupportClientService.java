package com.privivio.sitaware.mobile.common.services.firesupport.client.shared;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.GunNameItem;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Provides fire support related data, notably the <i>globalMaxOrdinate</i> and the <i>gunNameItems</i>.
 *
 * <br><br><b>Gun names</b><br>
 * <b>gunNameItems</b> contains custom name labels for pieces at specific ordinates.
 * <br>
 * For data for a specific piece, you may want to check if there is an existing GunNameItem with the piece's ordinate, like this:
 * <pre><i>{@code
 * // Find the gun name element with a specific ordinate (piece 1234)
 * Optional<GunNameItem> gunName = Arrays.stream(gunNameItems)
 * 			.filter(gun -> Objects.equals(gun.getOrdinate(), 1234))
 * 			.findAny();
 * 
 * if (gunName.isPresent()) {
 * 		// Do something
 * }
 * }</i></pre>
 */
@Path("/fire-support")
public interface SharedFireSupportClientService {

    /**
     * Obtains the globalMaxOrdinate.
     * @return the globalMaxOrdinate
     */
    @GET
    @Path("/global-max-ordinate")
    @Produces(MediaType.APPLICATION_JSON)
    int getGlobalMaxOrdinate();

    /**
     * Obtains all {@code GunNameItems}.
     * @return all {@code GunNameItems}.
     */
    @GET
    @Path("/gun-names")
    @Produces(MediaType.APPLICATION_JSON)
    GunNameItem[] getGunNames();
}
