package info.ralmerix.swing.table.trigger;

import info.ralmerix.swing.table.BeanTableModel;

/**
 * executor of cell
 * 
 */
public interface CellTrigger {
    /**
     * 执行动作
     * 
     * @param object
     * @param row
     * @param col
     * @param model
     */
    void execute(Object object, int row, int col, BeanTableModel model);

}
