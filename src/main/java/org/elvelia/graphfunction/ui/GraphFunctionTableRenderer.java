/*
 * Draws each table cell from the function at the same index in the list given by
 * setGraphFunctionList, so the list must keep the table's row order. Without a list, every cell
 * gets the plain table colours and a plain font.
 */
package org.elvelia.graphfunction.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.elvelia.graphfunction.engine.GraphFunction;
import org.elvelia.graphfunction.engine.GraphFunctionList;

/**
 * Paints column 0 in the row's function colour; the selected function's expression is bold.
 */
public class GraphFunctionTableRenderer extends DefaultTableCellRenderer
{
	private GraphFunctionList list;

	public void setGraphFunctionList(GraphFunctionList list)
	{
		this.list = list;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The superclass sets the text and colours first; the background and font set below
		// override them.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// A row at or past the list's size gets no function and is drawn like a cell without a
		// list.
		GraphFunction f = list != null && row < list.size() ? (GraphFunction) list.elementAt(row) : null;
		if (column == 0 && f != null) setBackground(f.getColor());
		else setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		// Bold follows the function's own selected flag, not the table's row selection.
		setFont(table.getFont().deriveFont(f != null && f.isSelected() ? Font.BOLD : Font.PLAIN));
		return this;
	}
}
