package com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;

import java.util.Collections;

/**
 * Class that defines a foreign key constraint on a column that references the column of the same name in another table.
 */
public class ForeignKey extends TableConstraint {

    /**
     * The action taken on the referencing rows when the referenced row is deleted.
     */
    public enum Action {

        /**
         * Delete the referencing rows too
         */
        CASCADE("CASCADE");

        private final String value;

        private Action(String value) {
            this.value = value;
        }

        /**
         * Returns the SQL value for the action
         *
         * @return the SQL value for the action
         */
        public String getValue() {
            return value;
        }
    }

    private final String tableName;
    private final Action onDeleteAction;

    /**
     * Constructor that creates a foreign key constraint without an action on delete.
     *
     * @param column    the referencing column
     * @param tableName the name of the referenced table
     */
    public ForeignKey(Column column, String tableName) {
        this(column, tableName, null);
    }

    /**
     * Constructor that creates a foreign key constraint.
     *
     * @param column         the referencing column
     * @param tableName      the name of the referenced table
     * @param onDeleteAction the action on delete of the referenced row, or null for none
     */
    public ForeignKey(Column column, String tableName, Action onDeleteAction) {
        super(ConstraintType.FOREIGN_KEY, Collections.singleton(column));
        this.tableName = tableName;
        this.onDeleteAction = onDeleteAction;
    }

    /**
     * Returns the name of the referenced table
     *
     * @return the name of the referenced table
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Returns the action on delete of the referenced row
     *
     * @return the action on delete, or null for none
     */
    public Action getOnDeleteAction() {
        return onDeleteAction;
    }

}
