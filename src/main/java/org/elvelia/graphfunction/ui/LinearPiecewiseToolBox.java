/*
 * One button builds a LinearSegment and adds it to the list's last selected object when that
 * object is a LinearPiecewise. syncGrid must have supplied a grid before the first click, because
 * the new piece's length is the grid's x interval.
 */
package org.elvelia.graphfunction.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.elvelia.graph.ui.Grid;
import org.elvelia.graphfunction.engine.GraphFunctionList;
import org.elvelia.graphfunction.engine.LinearPiecewise;
import org.elvelia.graphfunction.engine.LinearSegment;

/**
 * The piecewise tools: "Add Piece" adds to the selected piecewise function a piece one grid
 * interval long that starts where its last piece ends, at that piece's end value and slope.
 */
public class LinearPiecewiseToolBox extends JPanel implements ActionListener
{
	private GraphFunctionList list;
	private Grid grid;
	JButton addButton = new JButton("Add Piece");

	public LinearPiecewiseToolBox()
	{
		super(new FlowLayout());
		addButton.setToolTipText("Add a piece after the last piece of the selected function");
		addButton.addActionListener(this);
		add(addButton);
	}

	public void setGraphFunctionList(GraphFunctionList list)
	{
		this.list = list;
	}

	public void syncGrid(Grid grid)
	{
		this.grid = grid;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Nothing happens without a list, or when the last selected object is another kind of
		// function.
		if (list == null || !(list.getLastSelectedObject() instanceof LinearPiecewise)) return;
		LinearPiecewise pw = (LinearPiecewise) list.getLastSelectedObject();
		// The last piece is the one whose domain ends furthest right, not the one added last; when
		// two ends are equal, the earlier piece stays.
		LinearSegment last = null;
		for (int i = 0; i < pw.getSegmentCount(); i++)
			if (last == null || pw.getSegment(i).getDomain().getEnd() > last.getDomain().getEnd())
				last = pw.getSegment(i);
		// With no pieces, the new one starts at x = 0 at height 0 with slope 0.
		double start = 0, y = 0, slope = 0;
		if (last != null) {
			start = last.getDomain().getEnd();
			y = last.yval(start, false);
			slope = last.getSlope();
		}
		// y - slope * start keeps the new line through (start, y): slope 2, start 3 and y 5 give 5
		// - 6 = -1.
		pw.add(new LinearSegment(slope, y - slope * start, start, true,
			start + grid.getIntervalX(), false));
	}
}
