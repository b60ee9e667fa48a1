/*
 * Base panel for an interactive grapher. As a listener on its function list, it hands each added
 * function to the subclass's setupNewFunctionProperties and does nothing for changes, removals,
 * selections or deselections. Apart from that, it keeps ActionListeners and gives each one an
 * ACTION_PERFORMED event whose command is the name given at construction, but only when
 * notifyInteractiveListeners is called. Subclasses supply the list, the variable and the setup for
 * each function.
 */
package org.elvelia.rttapplets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JPanel;

import org.elvelia.graph.event.GraphableListListener;
import org.elvelia.graphfunction.engine.GraphFunction;
import org.elvelia.graphfunction.engine.GraphFunctionList;
import org.elvelia.graphfunction.engine.Value;

/**
 * The panel of an interactive grapher. Registered with its function list, it sets up each added
 * function (setupNewFunctionProperties); the host registers interactive listeners to hear of the
 * user's changes.
 */
public abstract class RTTInteractiveGrapherPanel extends JPanel implements GraphableListListener
{
	protected String interactiveName;
	private Vector interactiveListeners = new Vector();

	public RTTInteractiveGrapherPanel(String name)
	{
		interactiveName = name;
		setName(name);
	}

	public abstract GraphFunctionList getGraphableList();

	public abstract Value getVariable();

	protected abstract void setupNewFunctionProperties(GraphFunction f);

	public void addInteractiveListener(ActionListener l)
	{
		interactiveListeners.add(l);
	}

	public void notifyInteractiveListeners()
	{
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, interactiveName);
		// The listeners are called on a copy, so a listener added during the loop is not called in
		// this round and first hears the next notification.
		Vector v = (Vector) interactiveListeners.clone();
		for (int i = 0; i < v.size(); i++)
			((ActionListener) v.elementAt(i)).actionPerformed(e);
	}

	public void listGraphableAdded(EventObject e)
	{
		// The event's source is taken to be the added function; a source of any other type ends in
		// a ClassCastException.
		setupNewFunctionProperties((GraphFunction) e.getSource());
	}

	public void listGraphableChanged(EventObject e) {}
	public void listGraphableRemoved(EventObject e) {}
	public void listGraphableSelected(EventObject e) {}
	public void listGraphableDeselected(EventObject e) {}
}
