package org.elvelia.graphfunction.ui;

import java.util.EventObject;

import javax.swing.table.AbstractTableModel;

import org.elvelia.graph.engine.Graphable;
import org.elvelia.graph.event.GraphableListAdapter;
import org.elvelia.graphfunction.engine.GraphFunction;
import org.elvelia.graphfunction.engine.GraphFunctionList;

/**
 * One row per function of the list: column 0 empty (the renderer paints the function's colour),
 * column 1 the function's expression. Follows the list: an added or removed function reloads the
 * rows, a changed one updates only its row (so the table's selection stays).
 */
public class GraphFunctionTableModel extends AbstractTableModel
{
	private GraphFunctionList list;
	private String[] columnNames = { "", "Function" };

	public GraphFunctionTableModel(GraphFunctionList list)
	{
		this.list = list;
		// A null list gives an empty table with nothing to listen to.
		if (list == null) return;
		list.addGraphableListListener(new GraphableListAdapter() {
			public void listGraphableAdded(EventObject e) { fireTableDataChanged(); }
			public void listGraphableRemoved(EventObject e) { fireTableDataChanged(); }
			public void listGraphableChanged(EventObject e)
			{
				int i = GraphFunctionTableModel.this.list.indexOf((Graphable) e.getSource());
				// A function not in the list (-1) fires no update.
				if (i >= 0) fireTableRowsUpdated(i, i);
			}
		});
	}

	public int getRowCount()
	{
		return list == null ? 0 : list.size();
	}

	public int getColumnCount()
	{
		return 2;
	}

	public String getColumnName(int column)
	{
		// A column outside 0..1 throws ArrayIndexOutOfBoundsException.
		return columnNames[column];
	}

	public void setColumnName(int column, String name)
	{
		columnNames[column] = name;
		// A structure change makes the table rebuild its columns, so any widths set on them are
		// lost.
		fireTableStructureChanged();
	}

	public Class getColumnClass(int column)
	{
		return String.class;
	}

	public Object getValueAt(int row, int column)
	{
		if (column == 0) return "";
		// Every element of the list is taken to be a GraphFunction; any other type throws
		// ClassCastException.
		return ((GraphFunction) list.elementAt(row)).getExpression();
	}
}
