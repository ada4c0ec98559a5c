/*
 * Builds parameterised SELECT and count queries from a filter tree, select columns, joins,
 * ordering and paging. getSelectSQL and getCountSQL each create a fresh FilterContext, then
 * getSelectSQLString writes the column list, FROM, joins and a WHERE text made by walking the
 * filter recursively through parseCondition. Each leaf value is written as '?' and recorded in the
 * context at that moment, so the context's value list lines up left to right with the
 * placeholders. getConditions is package-visible and is also used by SqlWriteUtil for UPDATE and
 * DELETE conditions.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.sql;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.InnerJoin;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.SortOrder;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageAndFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCompareType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageNotFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageOrFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageValueFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFloatValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generates the select sql queries.
 */
public class SqlReadUtil {
    private static final Logger logger = LoggerFactory.getLogger(SqlReadUtil.class);

    private SqlReadUtil() {

    }
    /**
     * Qualifies each column with its table, e.g. field id of table units becomes units.id, so
     * names stay unambiguous when joins bring in other tables.
     */
    private static final ToStringConverter<Column> columnToString =
            column -> column.getTable().getTableName() + "." + column.getFieldName();

    /**
     * Appends paging after the base select. sortOrder is read only when orderByColumns is
     * non-null, so it must be set then. OFFSET is written only with a positive limit: limit 20 and
     * offset 40 give " LIMIT 20 OFFSET 40", while limit -1 drops both, which the count query
     * relies on.
     */
    private static String getSelectSQLString(FilterContext context, StorageFilterDescription filter, Collection<Column> selectColumns,
                                             Collection<InnerJoin> innerJoins, Collection<Column> orderByColumns, SortOrder sortOrder, int offset, int limit) {
        StringBuilder sb = appendSelectColumnsTablesAndConditions(filter, context.getMainTableName(), selectColumns, innerJoins, context);

        if (orderByColumns != null) {
            sb.append(" ORDER BY ").append(SqlWriteUtil.getCommaSeparated(orderByColumns, columnToString)).append(" ").append(sortOrder.getSql());
        }
        if (limit > 0) {
            sb.append(" LIMIT ").append(limit);
        }
        if (limit > 0 && offset >= 0) {
            sb.append(" OFFSET ").append(offset);
        }
        return sb.toString();
    }

    /**
     * The joins are used twice: in the context, so filter fields can be resolved to a join table,
     * and in the FROM clause.
     */
    public static PreparedSql getSelectSQL(StorageFilterDescription filter, AbstractTable table, Collection<Column> selectColumns,
                                           Collection<InnerJoin> innerJoins, Collection<Column> orderByColumns, SortOrder sortOrder, int offset, int limit) {
        FilterContext context  = new FilterContext(table.getTableName(), innerJoins);
        String sql = getSelectSQLString(context, filter, selectColumns, innerJoins, orderByColumns, sortOrder, offset, limit);

        return new PreparedSql(sql, context.getPreparedValues());
    }

    /**
     * Counts rows of a DISTINCT select over the primary-key columns, so rows repeated by the inner
     * select are counted once; joins, ordering and paging are switched off with null and -1.
     */
    public static PreparedSql getCountSQL(AbstractTable table, StorageFilterDescription filter) {
        StringBuilder sb          = new StringBuilder();
        FilterContext context  = new FilterContext(table.getTableName());
        Collection<Column> selectColumns = new ArrayList<>();
        for (String col : table.getPrimaryKey().getColumnFieldNames()) {
            selectColumns.add(table.getColumn(col));
        }

        // Only the inner WHERE adds placeholders, so the context's values still match the '?'
        // marks in the wrapped text.
        sb.append("Select count(*) from (").append(getSelectSQLString(context, filter, selectColumns, null, null, null, -1, -1)).append(")");
        return new PreparedSql( sb.toString(), context.getPreparedValues());
    }

    /**
     * The condition is rendered before the column list, but only the condition adds prepared
     * values, so their order still matches the '?' order in the final string.
     */
    private static StringBuilder appendSelectColumnsTablesAndConditions(StorageFilterDescription filter, String table, Collection<com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column> selectColumns,
                                                                        Collection<InnerJoin> innerJoins, FilterContext context) {
        String condition = getConditions(filter, context);
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT DISTINCT ");
        sb.append(SqlWriteUtil.getCommaSeparated(selectColumns, columnToString));
        return appendTablesAndConditions(table, condition, sb, innerJoins);
    }

    /**
     * An empty condition, from a null filter or one whose parts all render empty, leaves WHERE out
     * entirely, so every row matches.
     */
    private static StringBuilder appendTablesAndConditions(String table, String condition, StringBuilder sb, Collection<InnerJoin> innerJoins) {
        sb.append(" FROM ").append(table);
        if (innerJoins != null) {
            appendJoinTables(sb, innerJoins);
        }
        if (!condition.isEmpty()) {
            sb.append(" WHERE ").append(condition);
        }
        return sb;
    }

    /**
     * The text of each join comes entirely from InnerJoin.toString(), joined by single spaces
     * after the table name.
     */
    private static void appendJoinTables(StringBuilder sb, Collection<InnerJoin> innerJoins) {
        if (innerJoins != null) {
            for (InnerJoin innerJoin : innerJoins) {
                sb.append(" ").append(innerJoin.toString());
            }
        }
    }

    /**
     * A null filter gives an empty string, which callers read as "no condition".
     */
    static String getConditions(StorageFilterDescription filter, FilterContext context) {
        String condition = "";
        if (filter != null) {
            condition = parseCondition(filter, context);
        }
        return condition;
    }

    /**
     * Not, And and Or recurse back into this method, so nested filters are rendered depth-first
     * and values reach the context in text order. A null sub-filter falls to the else branch and
     * throws a NullPointerException when its type is read.
     */
    private static String parseCondition(StorageFilterDescription filter, FilterContext context) {
        if (filter instanceof StorageValueFilterDescription) {
            return parseValueFilterCondition((StorageValueFilterDescription) filter, context);
        } else if (filter instanceof StorageNotFilterDescription) {
            return parseNotFilterCondition((StorageNotFilterDescription) filter, context);
        } else if (filter instanceof StorageAndFilterDescription) {
            return parseAndFilterCondition((StorageAndFilterDescription) filter, context);
        } else if (filter instanceof StorageOrFilterDescription) {
            return parseOrFilterCondition((StorageOrFilterDescription) filter, context);
        } else {
            throw new IllegalArgumentException("Unknown filter type: " + filter.getFilterType());
        }
    }

    /**
     * Only EQUAL with a null value becomes IS NULL, e.g. name equal to null gives units.name IS
     * NULL and adds no prepared value. Any other operator passes the value to getValue, which
     * reads its field type, so the value must be non-null there.
     */
    private static String parseValueFilterCondition(StorageValueFilterDescription filter, FilterContext context) {
        String fieldName = filter.getFieldName();
        String tableName = getTableName(context, fieldName);
        if (filter.getValue() == null && filter.getOperator() == StorageCompareType.EQUAL) {
            return tableName + "." + fieldName + " IS NULL";
        } else {
            String operator = convertValueFilterOperatorToString(filter.getOperator());
            String value = getValue(filter.getValue(), context);
            String escapeExpression = getEscapeExpression(filter.getEscapeExpression());

            // For CONTAINS_ANY the operator is IN and the value is a parenthesised list, e.g. id
            // with values 3 and 5 becomes units.id IN (?,?).
            return tableName + "." + fieldName + operator + value + escapeExpression;
        }

    }

    /**
     * The escape character is written into the SQL text as a quoted literal rather than bound as a
     * parameter; null adds nothing.
     */
    private static String getEscapeExpression(String escapeExpression) {
        return escapeExpression != null ? " ESCAPE '" + escapeExpression + "'" : "";
    }

    /**
     * Scalar types become one '?' and are recorded in the context at once; array types go to
     * getArrayCondition, which calls back here for each element. An unknown type is only logged
     * and returns an empty string, leaving nothing after the operator.
     */
    private static String getValue(StorageValue storageValue, FilterContext context) {
        StringBuilder sb = new StringBuilder();

        switch (storageValue.getFieldType()) {
            case STRING:
            case INTEGER:
            case FLOAT:
            case BYTES:
                sb.append("?");
                context.addPreparedValue(storageValue);
                break;
            case STRING_ARRAY:
                sb.append(getArrayCondition((String[]) storageValue.getValue(), context, StorageFieldType.STRING_ARRAY));
                break;
            case INTEGER_ARRAY:
                sb.append(getArrayCondition((Long[]) storageValue.getValue(), context, StorageFieldType.INTEGER_ARRAY));
                break;
            case FLOAT_ARRAY:
                sb.append(getArrayCondition((Double[]) storageValue.getValue(), context, StorageFieldType.FLOAT_ARRAY));
                break;
            default:
                logger.error("Unknown storage value type {}", storageValue.getFieldType());
                break;
        }

        return sb.toString();
    }

    /**
     * Wraps each element in a scalar StorageValue of the matching type and renders it through
     * getValue, so Long[] {3, 5} becomes (?,?) and adds two integer values in order. An empty
     * array gives "()".
     */
    private static <T> String getArrayCondition(T[] valueArray, FilterContext context, StorageFieldType fieldType) {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        String prefix = "";

        for (T item : valueArray) {
            StorageValue sv;
            switch (fieldType) {
                case STRING_ARRAY:
                    sv = new StorageStringValue((String) item);
                    break;
                case INTEGER_ARRAY:
                    sv = new StorageIntegerValue((Long) item);
                    break;
                case FLOAT_ARRAY:
                    sv = new StorageFloatValue((Double) item);
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + fieldType);
            }
            sb.append(prefix).append(getValue(sv, context));
            prefix = ",";
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Finds the correct table name to add to where condition statement. Loops over the list of inner join tables
     * and validates if the field name matches any column in each table. If the field name doesn't match any column,
     * in the join tables, then use the main table name.
     */
    private static String getTableName(FilterContext context, String fieldName) {
        // The first join whose from-side table has a column of this name wins, so a name present
        // in several tables resolves to the earliest join's table. Contexts built without joins
        // always return the main table.
        for (InnerJoin innerJoin : context.getInnerJoins()) {
            if (innerJoin.getFromColumn().getTable().getColumn(fieldName) != null) {
                return innerJoin.getFromColumn().getTable().getTableName();
            }
        }
        return context.getMainTableName();
    }

    /**
     * An empty sub-condition, such as an Or with no usable parts, makes the whole Not empty
     * instead of producing NOT ().
     */
    private static String parseNotFilterCondition(StorageNotFilterDescription filter, FilterContext context) {
        String innerSQL = parseCondition(filter.getSubFilter(), context);
        return innerSQL.isEmpty() ? "" : "NOT (" + innerSQL + ")";
    }

    /**
     * Generates "AND" condition sql.
     */
    private static String parseAndFilterCondition(StorageAndFilterDescription filter, FilterContext context) {
        // Empty sub-conditions are skipped so no stray AND appears. The result is not
        // parenthesised; inside an Or this still holds because AND binds tighter than OR, and Not
        // adds its own parentheses.
        StringBuilder sb = new StringBuilder();
        for (StorageFilterDescription subFilter : filter.getSubFilters()) {
            String subFilterSQL = parseCondition(subFilter, context);
            if (!subFilterSQL.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(" AND ");
                }
                sb.append(subFilterSQL);
            }
        }
        return sb.toString();
    }

    /**
     * Generates "OR" condition sql.
     */
    private static String parseOrFilterCondition(StorageOrFilterDescription filter, FilterContext context) {
        // Because the buffer starts with "(", a length above 1 means an earlier term exists. If
        // every sub-filter was empty the buffer is just "()" of length 2 and an empty string is
        // returned; terms a and b give (a OR b).
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        for (StorageFilterDescription subFilter : filter.getSubFilters()) {
            String subFilterSQL = parseCondition(subFilter, context);
            if (!subFilterSQL.isEmpty()) {
                if (sb.length() > 1) {
                    sb.append(" OR ");
                }
                sb.append(subFilterSQL);
            }
        }
        sb.append(")");
        return sb.length() == 2 ? "" : sb.toString();
    }

    /**
     * Operators are padded with spaces so field, operator and value can be joined directly.
     * CONTAINS_ANY maps to IN and needs an array value so getValue produces a list.
     */
    private static String convertValueFilterOperatorToString(StorageCompareType operator) {
        switch (operator) {
            case EQUAL:
                return " = ";
            case LESS_THAN:
                return " < ";
            case LESS_THAN_EQUAL:
                return " <= ";
            case GREATER_THAN:
                return  " > ";
            case GREATER_THAN_EQUAL:
                return " >= ";
            case CONTAINS_ANY:
                return " IN ";
            case LIKE:
                return " LIKE ";
            default:
                throw new IllegalArgumentException("Unknown operator type :" + operator);
        }
    }
}
