/*
 * An Address whose type is always "OWN"; only the name varies.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;

public class OwnAddress extends Address {
    public OwnAddress(String name) {
        super(name, "OWN");
    }
}
