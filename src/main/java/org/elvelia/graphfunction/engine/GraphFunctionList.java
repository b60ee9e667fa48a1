package org.elvelia.graphfunction.engine;

import java.awt.Graphics2D;
import java.awt.Point;
import java.util.EventObject;
import java.util.Vector;

import org.elvelia.graph.engine.GraphArea;
import org.elvelia.graph.engine.Graphable;
import org.elvelia.graph.event.GraphableListListener;
import org.elvelia.graph.event.GraphableListener;

/**
 * The functions of a program, one of them selected at a time. Each added function gets the next
 * colour and the list's graph area; list listeners hear of additions, changes, removals and
 * selection (the event source is the function). As a Graphable it draws its visible functions and
 * gives the mouse to the topmost one under it.
 */
public class GraphFunctionList extends Vector implements Graphable
{
	/**
	 * Event kinds for fireList; any kind other than the first four fires listGraphableDeselected.
	 */
	private static final int ADDED = 0, CHANGED = 1, REMOVED = 2, SELECTED = 3, DESELECTED = 4;

	private ColorFactory colorFactory = new ColorFactory();
	private GraphArea graphArea;
	private Vector listListeners = new Vector();
	private Vector graphableListeners = new Vector();
	private GraphFunction mouseTarget;

	/**
	 * A function's change reaches list listeners with the function as source, then graphable
	 * listeners with the list as source.
	 */
	private GraphableListener functionListener = new GraphableListener() {
		public void graphableChanged(EventObject e)
		{
			fireList(CHANGED, e.getSource());
			fireGraphableChanged();
		}
		public void graphableRemoved(EventObject e) {}
	};

	public ColorFactory getColorFactory()
	{
		return colorFactory;
	}

	/**
	 * Adds a GraphFunction (any caller's add lands here): gives it the next colour and the graph
	 * area, tells listListeners, then selects it.
	 */
	public synchronized boolean add(Object o)
	{
		// Anything but a GraphFunction throws ClassCastException before the list changes.
		GraphFunction f = (GraphFunction) o;
		// Every add takes the next palette colour, replacing the function's own colour.
		f.setColor(colorFactory.getNextColor());
		if (graphArea != null) f.setGraphArea(graphArea);
		super.add(f);
		f.list = this;
		f.addGraphableListener(functionListener);
		// ADDED comes before the selection, so listeners know the function before they hear it
		// selected.
		fireList(ADDED, f);
		select(indexOf(f));
		fireGraphableChanged();
		return true;
	}

	/** Selects the function at index and deselects every other one. */
	public void select(int index)
	{
		// An index outside the list throws ArrayIndexOutOfBoundsException.
		GraphFunction f = (GraphFunction) elementAt(index);
		for (int i = 0; i < size(); i++) {
			GraphFunction other = (GraphFunction) elementAt(i);
			if (other != f && other.isSelected()) {
				// Every DESELECTED event fires before the SELECTED event.
				other.setSelected(false);
				fireList(DESELECTED, other);
			}
		}
		// Selecting the function already selected only deselects the others and fires no SELECTED.
		if (f.isSelected()) return;
		f.setSelected(true);
		fireList(SELECTED, f);
	}

	public Object getFirstSelectedObject()
	{
		int i = getFirstSelectedIndex();
		return i < 0 ? null : elementAt(i);
	}

	public Object getLastSelectedObject()
	{
		for (int i = size() - 1; i >= 0; i--)
			if (((GraphFunction) elementAt(i)).isSelected()) return elementAt(i);
		return null;
	}

	public int getFirstSelectedIndex()
	{
		for (int i = 0; i < size(); i++)
			if (((GraphFunction) elementAt(i)).isSelected()) return i;
		return -1;
	}

	/** False when a visible function has more than one value at x (two pieces holding x). */
	public boolean checkFunctionOnce(double x)
	{
		for (int i = 0; i < size(); i++) {
			GraphFunction f = (GraphFunction) elementAt(i);
			if (f.isVisible() && f.countValuesAt(x) > 1) return false;
		}
		return true;
	}

	public int indexOf(Graphable g)
	{
		return super.indexOf(g);
	}

	/**
	 * Removes the selected functions (listGraphableRemoved, then each function's own
	 * graphableRemoved), then selects the last function left.
	 */
	public void removeAllSelected()
	{
		// Walks backwards so removals do not shift the indexes still to visit.
		for (int i = size() - 1; i >= 0; i--) {
			GraphFunction f = (GraphFunction) elementAt(i);
			if (!f.isSelected()) continue;
			removeElementAt(i);
			// Unhooked first so the removed function's notices no longer reach the list. The
			// direct field write sends no change notice.
			f.removeGraphableListener(functionListener);
			f.list = null;
			f.selected = false;
			// List listeners hear REMOVED before the function's own listeners hear
			// graphableRemoved.
			fireList(REMOVED, f);
			f.notifyRemoved();
		}
		// The last function left becomes the selection; an empty list is left with none.
		if (size() > 0) select(size() - 1);
		fireGraphableChanged();
	}

	public void addGraphableListListener(GraphableListListener l)
	{
		if (!listListeners.contains(l)) listListeners.add(l);
	}

	public void removeGraphableListListener(GraphableListListener l)
	{
		listListeners.remove(l);
	}

	private void fireList(int type, Object source)
	{
		EventObject e = new EventObject(source);
		// Iterates a copy so a listener may add or remove listeners while being told.
		Vector v = (Vector) listListeners.clone();
		for (int i = 0; i < v.size(); i++) {
			GraphableListListener l = (GraphableListListener) v.elementAt(i);
			if (type == ADDED) l.listGraphableAdded(e);
			else if (type == CHANGED) l.listGraphableChanged(e);
			else if (type == REMOVED) l.listGraphableRemoved(e);
			else if (type == SELECTED) l.listGraphableSelected(e);
			else l.listGraphableDeselected(e);
		}
	}

	/* Graphable */

	public void draw(Graphics2D g)
	{
		// Drawn in list order, so later functions lie on top.
		for (int i = 0; i < size(); i++) {
			GraphFunction f = (GraphFunction) elementAt(i);
			if (f.isVisible()) f.draw(g);
		}
	}

	public GraphArea getGraphArea()
	{
		return graphArea;
	}

	public void setGraphArea(GraphArea graphArea)
	{
		this.graphArea = graphArea;
		for (int i = 0; i < size(); i++)
			((GraphFunction) elementAt(i)).setGraphArea(graphArea);
	}

	private GraphFunction functionAt(Point location)
	{
		// Searched backwards, so the topmost function gets the mouse.
		for (int i = size() - 1; i >= 0; i--) {
			GraphFunction f = (GraphFunction) elementAt(i);
			if (f.isVisible() && f.isPointInProximity(location)) return f;
		}
		return null;
	}

	public boolean isPointInProximity(Point location)
	{
		return functionAt(location) != null;
	}

	public boolean mousePressed(Point location)
	{
		// The target is kept, so the drag and release go to the pressed function even after the
		// pointer leaves it.
		mouseTarget = functionAt(location);
		if (mouseTarget == null) return false;
		// The press selects the function before handing the press on to it.
		mouseTarget.select();
		return mouseTarget.mousePressed(location);
	}

	public boolean mouseDragged(Point location)
	{
		return mouseTarget != null && mouseTarget.mouseDragged(location);
	}

	public boolean mouseReleased(Point location)
	{
		boolean used = mouseTarget != null && mouseTarget.mouseReleased(location);
		// Cleared on every release, so the next drag without a press does nothing.
		mouseTarget = null;
		return used;
	}

	public void addGraphableListener(GraphableListener l)
	{
		if (!graphableListeners.contains(l)) graphableListeners.add(l);
	}

	public void removeGraphableListener(GraphableListener l)
	{
		graphableListeners.remove(l);
	}

	private void fireGraphableChanged()
	{
		EventObject e = new EventObject(this);
		Vector v = (Vector) graphableListeners.clone();
		for (int i = 0; i < v.size(); i++)
			((GraphableListener) v.elementAt(i)).graphableChanged(e);
	}
}
