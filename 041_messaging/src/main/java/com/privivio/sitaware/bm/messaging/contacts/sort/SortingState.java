package com.privivio.sitaware.bm.messaging.contacts.sort;

import java.util.Date;
import java.util.List;

/**
 * This class is for storing state of sorting.
 */
@Deprecated
public class SortingState<T> {

    /**
     * Both lists are stored as given and not copied, so later changes by the caller show through
     * the getters.
     */
    private final List<T> data;
    private final List<UsageInfo> usages;

    public SortingState(List<T> data, List<UsageInfo> usages) {
        this.data = data;
        this.usages = usages;
    }

    public List<T> getData() {
        return data;
    }

    public List<UsageInfo> getUsages() {
        return usages;
    }

    /**
     * Information about when a data entry, identified by its key, was used.
     */
    public static class UsageInfo {

        private final String key;
        private final Date when;

        /**
         * Neither argument is checked; a null key or date is kept as is.
         */
        public UsageInfo(String key, Date when) {
            this.key = key;
            this.when = when;
        }

        public String getKey() {
            return key;
        }

        public Date getWhen() {
            return when;
        }
    }
}
