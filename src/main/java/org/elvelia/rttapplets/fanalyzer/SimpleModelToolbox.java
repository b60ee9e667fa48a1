package org.elvelia.rttapplets.fanalyzer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import org.elvelia.graphfunction.engine.GraphFunctionList;
import org.elvelia.graphfunction.engine.LinearEquation;

/**
 * Buttons for the tile model: add an x tile (slope + 1) or a unit tile (intercept + 1) to the
 * selected equation, and a toggle under which a click on a tile removes it.
 */
public class SimpleModelToolbox extends JPanel implements ActionListener
{
	private GraphFunctionList list;
	private SimpleFAModel model;
	JButton xTileButton = new JButton("Add x Tile");
	JButton unitTileButton = new JButton("Add Unit Tile");
	JToggleButton deleteButton = new JToggleButton("Delete Tiles");

	public SimpleModelToolbox()
	{
		xTileButton.addActionListener(this);
		unitTileButton.addActionListener(this);
		deleteButton.addActionListener(this);
		add(xTileButton);
		add(unitTileButton);
		add(deleteButton);
	}

	public void setGraphFunctionList(GraphFunctionList list)
	{
		this.list = list;
	}

	public void setAreaModelView(SimpleFAModel model)
	{
		this.model = model;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == deleteButton) {
			// A selected toggle means clicks delete tiles; with no model set, the toggle changes
			// nothing.
			if (model != null) model.setClickBehavior(deleteButton.isSelected()
				? SimpleFAModel.DELETE_ONCLICK : SimpleFAModel.NOTHING_ONCLICK);
			return;
		}
		// Acts on the last selected entry. No list, no selection, or a non-linear entry leaves
		// everything unchanged.
		Object o = list == null ? null : list.getLastSelectedObject();
		if (!(o instanceof LinearEquation)) return;
		LinearEquation eq = (LinearEquation) o;
		// Any other source is the unit tile button, which adds one to the intercept.
		if (e.getSource() == xTileButton) eq.setSlope(eq.getSlope() + 1);
		else eq.setYIntercept(eq.getYIntercept() + 1);
	}
}
