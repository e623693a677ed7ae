/*
 * Tests UITable end to end, built from the table config person-table.xml over a small Person bean.
 * Each test makes a UITable from that config and Persons made by people. It then drives the
 * BeanTableModel, the row sorter or the LineNumberTablePane row header and checks what shows. The
 * assertions expect three columns titled First, Last and Age, lowercased first names and a row
 * height of 22.
 */
package info.ralmerix.swing.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import info.ralmerix.basic.vo.pub.SuperVO;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SortOrder;

import org.junit.Test;

public class UITableTest {

	/**
	 * Has four properties but three expected columns, so the config is expected to leave secret
	 * out.
	 */
	public static class Person extends SuperVO {
		private static final long serialVersionUID = 1L;
		private String firstName;
		private String lastName;
		private String secret;
		private int age;

		public Person() {
		}

		Person(String firstName, String lastName) {
			this.firstName = firstName;
			this.lastName = lastName;
		}

		public String getFirstName() {
			return firstName;
		}

		public void setFirstName(String firstName) {
			this.firstName = firstName;
		}

		public String getLastName() {
			return lastName;
		}

		public void setLastName(String lastName) {
			this.lastName = lastName;
		}

		public String getSecret() {
			return secret;
		}

		public void setSecret(String secret) {
			this.secret = secret;
		}

		public int getAge() {
			return age;
		}

		public void setAge(int age) {
			this.age = age;
		}

		public String getPKFieldName() {
			return null;
		}

		public String getParentPKFieldName() {
			return null;
		}

		public String getTableName() {
			return null;
		}
	}

	/**
	 * Each last name is the first name plus son, so Ann gives Annson.
	 */
	private static List<SuperVO> people(String... names) {
		List<SuperVO> list = new ArrayList<SuperVO>();
		for (String name : names) {
			list.add(new Person(name, name + "son"));
		}
		return list;
	}

	@Test
	public void tableFromConfigDropsHiddenOrdersConvertsAndNumbersRows() {
		UITable table = new UITable("person-table.xml", people("Ann", "Bob"));
		BeanTableModel model = table.getTableModel();

		assertEquals(3, model.getColumnCount());
		assertEquals(Arrays.asList("First", "Last", "Age"),
				Arrays.asList(model.getColumnName(0), model.getColumnName(1), model.getColumnName(2)));
		assertEquals("ann", model.getValueAt(0, 0));
		assertEquals(Integer.class, model.getColumnClass(2));
		assertEquals(22, table.getRowHeight());

		LineNumberTablePane pane = (LineNumberTablePane) table.getTableWithScrollPane();
		model.addValue(new Person("Cid", null));
		// The row header follows model adds and clears and numbers rows from 1, so the added third
		// row reads 3.
		assertEquals(3, pane.getRowHeaderTable().getRowCount());
		assertEquals(3, pane.getRowHeaderTable().getValueAt(2, 0));
		assertEquals(22, pane.getRowHeaderTable().getRowHeight());
		model.deleteAll();
		assertEquals(0, pane.getRowHeaderTable().getRowCount());
	}

	@Test
	public void editFiresTriggerAndConvertsTextForNumberField() {
		UITable table = new UITable("person-table.xml", people("Ann"));
		BeanTableModel model = table.getTableModel();

		model.setValueAt("Anna", 0, 0);
		// Editing column 0 is expected to fire the config's trigger, which rewrites lastName.
		// Reading firstName by field name still gives the lowercased value.
		assertEquals("AAAA", model.getValueAt(0, "lastName"));
		assertEquals("anna", model.getValueAt(0, "firstName"));

		model.setValueAt("Zed", 0, 1);
		// The text 42 must land in the int age property, so the model converts edit text to the
		// field's type.
		model.setValueAt("42", 0, 2);
		Person person = (Person) model.getValue(0);
		assertEquals("Zed", person.getLastName());
		assertEquals(42, person.getAge());
	}

	@Test
	public void deleteValuesRemovesExactlyTheRowsAsked() {
		UITable table = new UITable("person-table.xml", people("A", "B", "C", "D"));
		BeanTableModel model = table.getTableModel();
		// Indexes refer to rows as passed: removing 1 and 3 from A, B, C, D leaves A and C.
		// Shifting after the first removal would not give that.
		model.deleteValues(new int[] { 1, 3 });
		assertArrayEquals(new Object[] { "a", "c" }, new Object[] { model.getValueAt(0, 0), model.getValueAt(1, 0) });
		assertEquals(2, model.getRowCount());
	}

	@Test
	public void sortedSelectionMarginScrollingAndClicksWithNoSelectionFindTheRightRows() {
		UITable table = new UITable("person-table.xml", people("D", "C", "B", "A"));
		// A click at 5,5 before any row is selected. The test needs only that it does not throw.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));

		table.getRowSorter().setSortKeys(Arrays.asList(new RowSorter.SortKey(0, SortOrder.ASCENDING)));
		table.setRowSelectionByValue(table.getTableModel().getValue(0));
		// Model row 0 holds D, which the ascending sort puts last, so selecting by value must map
		// to view row 3.
		assertEquals(3, table.getSelectedRow());

		List<SuperVO> rows = new ArrayList<SuperVO>();
		for (int i = 0; i < 30; i++) {
			rows.add(new Person("P" + i, null));
		}
		UITable tall = new UITable("person-table.xml", rows);
		tall.setRowMargin(10);
		LineNumberTablePane pane = (LineNumberTablePane) tall.getTableWithScrollPane();
		pane.setSize(300, 100);
		// setSize alone lays nothing out, so the pane and viewport are laid out to give the view
		// its size before scrolling.
		pane.doLayout();
		pane.getViewport().doLayout();
		// At 22 pixels a row, row 15 starts near y 330, far below a 100-pixel pane, so the check
		// needs a real scroll.
		pane.scrollRowToVisible(15);
		assertTrue(tall.getVisibleRect().contains(tall.getCellRect(15, 0, true)));
	}
}
