/*
 * Sample trigger: hands the model a fixed string for this row's "lastName" column, then prints to
 * standard output.
 */
package info.ralmerix.swing.table.trigger;

import info.ralmerix.swing.table.BeanTableModel;

public class TestTrigger implements CellTrigger {
    @Override
    public void execute(Object rowValue, int row, int col, BeanTableModel model) {
        model.setValueAt("AAAA", row, "lastName");
        System.out.println("wo shi test");
    }
}
