package com.privivio.sitaware.bm.ccm.internal.view.dialogs.attachmentstable;

/**
 * Enumeration containing the columns in the attachments download table
 *
 */
public enum Column {
    /**
     * The shares add up to 1.00; keep that sum when adding or changing columns.
     */
    FROM     ("fromColumn", 0.15),
    TO       ("toColumn", 0.15),
    DTG      ("dtgColumn", 0.17),
    SIZE     ("sizeColumn", 0.13),
    PROGRESS ("progressColumn", 0.30),
    ACTION   ("actionColumn", 0.10);

    private String id;
    private double percentageWidth;

    /**
     * Creates an instance of an attachment column type.
     *
     * @param id                the unique id of the column
     * @param percentageWidth   the value of the percentage width of the column in relation to the table width
     */
    Column(String id, double percentageWidth) {
        this.id = id;
        this.percentageWidth = percentageWidth;
    }

    public String getId() {
        return id;
    }

    public double getPercentageWidth() {
        return percentageWidth;
    }

    /**
     * Return the Column from the enum if the id match.
     *
     * @param id The id to match the column ID value
     * @return The Column if found, otherwise null
     */
    protected static Column getColumnById(String id) {
        // Linear search; ids must stay unique and match the ids set on the table columns. Returns
        // null when nothing matches.
        for (Column currentColumn : values()) {
            if (currentColumn.getId().equals(id)) {
                return currentColumn;
            }
        }

        return null;
    }
}
