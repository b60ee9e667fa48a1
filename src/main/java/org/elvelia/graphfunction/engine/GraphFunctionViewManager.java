/*
 * Keeps a set of views showing whichever function the list has selected. A list listener pushes
 * each newly selected function to every view. setGraphFunctionList and addGraphFunctionView push
 * the current selection at once, so views and list may be joined in either order.
 */
package org.elvelia.graphfunction.engine;

import java.util.EventObject;
import java.util.Vector;

import org.elvelia.graph.event.GraphableListAdapter;
import org.elvelia.graphfunction.event.GraphFunctionView;

/**
 * Gives each of its views the list's selected function, now and on every selection (null once
 * nothing is left selected).
 */
public class GraphFunctionViewManager
{
	private GraphFunctionList list;
	private Vector views = new Vector();

	private GraphableListAdapter listListener = new GraphableListAdapter() {
		public void listGraphableSelected(EventObject e)
		{
			showAll((GraphFunction) e.getSource());
		}
		public void listGraphableRemoved(EventObject e)
		{
			// A removal clears the views only when no selection is left; a list that selects again
			// after removing reaches the views through listGraphableSelected.
			if (list.getFirstSelectedObject() == null) showAll(null);
		}
	};

	public void setGraphFunctionList(GraphFunctionList newList)
	{
		if (list != null) list.removeGraphableListListener(listListener);
		list = newList;
		if (list != null) {
			list.addGraphableListListener(listListener);
			showAll((GraphFunction) list.getFirstSelectedObject());
		}
	}

	public void addGraphFunctionView(GraphFunctionView view)
	{
		views.add(view);
		if (list != null) view.setGraphFunction((GraphFunction) list.getFirstSelectedObject());
	}

	private void showAll(GraphFunction f)
	{
		for (int i = 0; i < views.size(); i++)
			((GraphFunctionView) views.elementAt(i)).setGraphFunction(f);
	}
}
