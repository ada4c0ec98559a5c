package com.privivio.sitaware.bm.messaging.filters;

import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatRoomProviderAddress;
import com.privivio.sitaware.framework.utility.filter.Filter;

/**
 * Chat rooms that are not selected are filtered out.
 * All other ProviderAddresses are kept visible.
 */
public class JoinedChatRoomFilter implements Filter<ProviderAddress>{

    @Override
    public boolean accept(ProviderAddress o) {
        // Only chat rooms are filtered; any other address type, and null, is accepted.
        if (o instanceof ChatRoomProviderAddress) {
            return ((ChatRoomProviderAddress) o).isSelected();
        }
        return true;
    }

    
}
