/*
 * Follows whichever LinearEquation the list selects and remembers its slope. On each change to
 * that equation it shows an information dialog only when the slope goes from nonzero to 0.
 * Selecting something that is not a LinearEquation stops the following until one is selected
 * again.
 */
package org.elvelia.rttapplets.fanalyzer;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.elvelia.graph.event.GraphableListAdapter;
import org.elvelia.graphfunction.engine.GraphFunctionList;
import org.elvelia.graphfunction.engine.LinearEquation;

/**
 * Watches the selected equation of a list; when its slope becomes 0 it tells the user, in a
 * message dialog on the owner, what a horizontal line means for the solution.
 */
public class ZeroSlopeDialog
{
	public static final String TITLE = "Zero Slope";
	public static final String MESSAGE = "The slope is 0, so the line is horizontal: y has the same"
		+ " value for every x.\nThe equation then has no single solution: it holds for every x"
		+ " or for no x at all.";

	private Component owner;
	private GraphFunctionList list;
	private LinearEquation current;
	private double lastSlope;

	public ZeroSlopeDialog(Component owner, GraphFunctionList list)
	{
		this.owner = owner;
		this.list = list;
		follow(list.getFirstSelectedObject());
		list.addGraphableListListener(new GraphableListAdapter() {
			public void listGraphableSelected(EventObject e) { follow(e.getSource()); }
			public void listGraphableChanged(EventObject e)
			{
				// Changes to other functions in the list are ignored. While current is null no
				// source can match, because an EventObject's source is never null.
				if (e.getSource() != current) return;
				double slope = current.getSlope();
				// A slope that stays at 0 over several changes shows nothing more. The slopes 2,
				// 0, 0 show one dialog, and 2, 0, 1, 0 show two.
				if (slope == 0 && lastSlope != 0) showMessage();
				lastSlope = slope;
			}
		});
	}

	private void follow(Object selected)
	{
		current = selected instanceof LinearEquation ? (LinearEquation) selected : null;
		if (current != null) lastSlope = current.getSlope();
	}

	private void showMessage()
	{
		// The modal dialog is queued on the event thread, so the change notification that
		// triggered it returns first instead of blocking until the user closes the dialog.
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				JOptionPane.showMessageDialog(owner, MESSAGE, TITLE, JOptionPane.INFORMATION_MESSAGE);
			}
		});
	}
}
