package com.privivio.sitaware.mobile.common.services.chat.service.internal.util;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Util class for working with conversations.
 *
 */
public class ConversationUtil {

    @Inject
    public ConversationUtil() {
        //Empty constructor for DI framework
    }

    /**
     * Creates a key from a String.
     *
     * @param  fromAddress the string to create the key from.
     * @return a String key created from a String.
     */
    public String createKey(String fromAddress) {
        // A single address becomes the key itself, with no comma.
        return createKey(Collections.singletonList(fromAddress));
    }

    /**
     * Creates a key from a String Collection.
     *
     * @param  fromAddresses the String collection to create the key from.
     * @return a String key created from a String collection.
     */
    public String createKey(Collection<String> fromAddresses) {
        // An empty collection is rejected rather than producing an empty key.
        if (fromAddresses.isEmpty()) {
            throw new IllegalArgumentException("Received empty collection");
        }

        // Joined in the collection's iteration order, for example ["a","b"] gives "a,b". A comma
        // inside an address cannot be told apart from the separator.
        return StringUtils.join(fromAddresses, ",");
    }

    /**
     * Creates a key from an AddressEntity Collection.
     *
     * @param  fromAddresses the AddressEntity collection to create the key from.
     * @return a String key created from a AddressEntity collection.
     */
    public String createKeyFromAddresses(Collection<AddressEntity> fromAddresses) {
        // The TreeSet sorts names and drops duplicates, so the same participants in any order give
        // one key. For example, b, a, b gives "a,b".
        Set<String> addresses = new TreeSet<>();
        for (AddressEntity fromAddress : fromAddresses) {
            addresses.add(fromAddress.getName());
        }

        return createKey(addresses);
    }

    /**
     * Get the custom data from the {@link AddressEntity}.
     *
     * @param fromAddresses the AddressEntity collection to extract the custom data from.
     * @return  the custom data of the conversation as String.
     */
    public String createCustomData(Collection<AddressEntity> fromAddresses) {
        // The first non-empty custom data in iteration order wins. Returns null when no entity has
        // any.
        for (AddressEntity fromAddress : fromAddresses) {
            if (fromAddress.getCustomData() != null && !fromAddress.getCustomData().isEmpty()) {
                return fromAddress.getCustomData();
            }
        }

        return null;
    }
}
