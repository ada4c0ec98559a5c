package com.privivio.sitaware.tactical.comms.service.ccm;

/**
 * A named filter on the data of a {@link DataSelection}, e.g. {@code MsgDstFilter} with the
 * recipients whose messages are sent. A filter without values only signals by its presence, e.g.
 * {@code FftOnlyOwnPosition}; a disabled filter is not applied.
 */
public class Filter {

    private String filterName;
    private String[] values;
    private boolean enabled = true;

    public Filter() {
    }

    public Filter(String filterName, String[] values) {
        this(filterName, values, true);
    }

    public Filter(String filterName, String[] values, boolean enabled) {
        this.filterName = filterName;
        this.values = values;
        this.enabled = enabled;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String[] getValues() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
