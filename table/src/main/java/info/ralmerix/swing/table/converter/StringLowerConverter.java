/*
 * Lowercases string cell values using the default locale; a null value is returned as null.
 */
package info.ralmerix.swing.table.converter;

public class StringLowerConverter implements CellConverter<String> {

    @Override
    public String convert(String value) {
        if (value != null)
            return value.toLowerCase();
        else
            return null;
    }

}
