/*
 * Unchecked exception for table mapping failures, tagged with the name of the table involved.
 */
package info.ralmerix.swing.table.exception;

public class TableMappingException extends UnsupportedOperationException {

    private static final long serialVersionUID = 8420681974929545048L;

    public TableMappingException(String tableName, String msg) {
        // Message reads "Table:", the table name, a space, then msg, e.g. "Table:users bad
        // column".
        super(new StringBuilder("Table:").append(tableName).append(" ").append(msg).toString());
    }

}
