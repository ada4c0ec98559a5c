package com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Open extension of a message: any further elements, as the STC messaging extension point holds them.
 */
public class ExtensionPoint implements Serializable {

    private List<Object> any;

    public List<Object> getAny() {
        if (any == null) {
            any = new ArrayList<>();
        }
        return any;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(any, ((ExtensionPoint) o).any);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(any);
    }
}
