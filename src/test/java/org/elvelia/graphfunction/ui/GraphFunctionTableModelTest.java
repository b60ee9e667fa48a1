/*
 * Checks that GraphFunctionTableModel keeps one row per function in a GraphFunctionList, with
 * column 1 holding the HTML expression and column 0 empty here. It also checks that a slope edit
 * updates only that function's row.
 */
package org.elvelia.graphfunction.ui;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.elvelia.graphfunction.engine.GraphFunctionList;
import org.elvelia.graphfunction.engine.LinearFunction;
import org.junit.Test;

public class GraphFunctionTableModelTest
{
	@Test
	public void rowsFollowTheList()
	{
		GraphFunctionList list = new GraphFunctionList();
		GraphFunctionTableModel model = new GraphFunctionTableModel(list);
		final Vector events = new Vector();
		model.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e)
			{
				// Records each event's row range, with "?" added to any event that is not an
				// UPDATE, so inserts and deletes stand out in the string.
				events.add(e.getFirstRow() + ".." + e.getLastRow() + (e.getType() == TableModelEvent.UPDATE ? "" : "?"));
			}
		});
		LinearFunction a = new LinearFunction(2, -3), b = new LinearFunction();
		list.add(a);
		list.add(b);
		assertEquals(2, model.getRowCount());
		assertEquals("<html>y = 2x - 3", model.getValueAt(0, 1));
		assertEquals("", model.getValueAt(1, 0));
		events.clear();
		b.setSlope(0.5);
		assertEquals("[1..1]", events.toString()); // only its row: the table's selection stays
		assertEquals("<html>y = 0.5x + 0", model.getValueAt(1, 1));
		// b, the last one added, is selected, so removing the selection leaves one row.
		list.removeAllSelected();
		assertEquals(1, model.getRowCount());
	}
}
