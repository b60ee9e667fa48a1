package org.elvelia.graphfunction.engine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Point;
import java.awt.Stroke;
import java.util.EventObject;
import java.util.Vector;

import org.elvelia.graph.engine.GraphArea;
import org.elvelia.graph.engine.Graphable;
import org.elvelia.graph.event.GraphableListener;

/**
 * A function drawn in a graph area: colour, visibility, selection (through the list that holds
 * it), expression form and the listeners told of each change.
 */
public abstract class GraphFunction implements Graphable
{
	protected Color color = Color.blue;
	protected boolean visible = true;
	protected boolean selected = false;
	protected GraphArea graphArea;
	protected int expressionForm = 0;
	protected Stroke lineStroke = new BasicStroke(2);
	protected Stroke selectedLineStroke = new BasicStroke(4);
	/**
	 * The GraphableListeners told by notifyChange and notifyRemoved.
	 */
	protected Vector graphableListeners = new Vector();
	/** The list holding this function, set by GraphFunctionList.add. */
	GraphFunctionList list;

	public abstract String getExpression(int form);

	public abstract Graphable getCopy();

	public String getExpression()
	{
		return getExpression(getExpressionForm());
	}

	/** The function's value at x; NaN where it has none. */
	public double yval(double x)
	{
		// By default the function has no value anywhere.
		return Double.NaN;
	}

	/** How many values the function has at x (a piecewise function counts its pieces there). */
	public int countValuesAt(double x)
	{
		// One value or none unless a subclass counts more.
		return Double.isNaN(yval(x)) ? 0 : 1;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color c)
	{
		color = c;
		// Notifies even when the colour is unchanged, unlike setVisible.
		notifyChange();
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visible)
	{
		if (this.visible == visible) return;
		this.visible = visible;
		notifyChange();
	}

	public boolean isSelected()
	{
		return selected;
	}

	/** Makes this function its list's selection (or just marks it when it is in no list). */
	public void select()
	{
		// Going through the list deselects the others and fires the list's selection events.
		int index = list == null ? -1 : list.indexOf(this);
		if (index >= 0) list.select(index);
		else setSelected(true);
	}

	protected void setSelected(boolean selected)
	{
		// An unchanged state sends no notice.
		if (this.selected == selected) return;
		this.selected = selected;
		notifyChange();
	}

	public GraphArea getGraphArea()
	{
		return graphArea;
	}

	public void setGraphArea(GraphArea graphArea)
	{
		// No change notice is sent.
		this.graphArea = graphArea;
	}

	public int getExpressionForm()
	{
		return expressionForm;
	}

	public void setExpressionForm(int form)
	{
		if (expressionForm == form) return;
		expressionForm = form;
		notifyChange();
	}

	public Stroke getLineStroke()
	{
		return lineStroke;
	}

	public Stroke getSelectedLineStroke()
	{
		return selectedLineStroke;
	}

	public boolean isPointInProximity(Point location)
	{
		return false;
	}

	public boolean mousePressed(Point location)
	{
		return false;
	}

	public boolean mouseDragged(Point location)
	{
		return false;
	}

	public boolean mouseReleased(Point location)
	{
		return false;
	}

	public void addGraphableListener(GraphableListener l)
	{
		if (!graphableListeners.contains(l)) graphableListeners.add(l);
	}

	public void removeGraphableListener(GraphableListener l)
	{
		graphableListeners.remove(l);
	}

	/** Tells every listener graphableChanged(new EventObject(this)). */
	public void notifyChange()
	{
		EventObject e = new EventObject(this);
		// Iterates a copy so a listener may add or remove listeners while being told.
		Vector v = (Vector) graphableListeners.clone();
		for (int i = 0; i < v.size(); i++)
			((GraphableListener) v.elementAt(i)).graphableChanged(e);
	}

	/** Tells every listener graphableRemoved; the list calls it when it removes the function. */
	protected void notifyRemoved()
	{
		EventObject e = new EventObject(this);
		Vector v = (Vector) graphableListeners.clone();
		for (int i = 0; i < v.size(); i++)
			((GraphableListener) v.elementAt(i)).graphableRemoved(e);
	}
}
