package info.ralmerix.swing.table.converter;

/**
 * converter of cell value
 * 
 * @param <T>
 */
public interface CellConverter<T> {
    /**
     * 转换结果
     * 
     * @param value
     * @return converted value
     */
    Object convert(T value);
}
