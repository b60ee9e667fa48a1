/*
 * Draws a marker dot for a trace variable on the list's selected function. A listener on the
 * variable turns each value change into a graphableChanged event for this object's listeners,
 * which prompts a redraw. draw then reads the selection, unwraps a FunctionEquation to its inner
 * function and evaluates that at the variable. Both setGraphFunctionList and setGraphArea must be
 * called before anything is drawn, and it takes no mouse input.
 */
package org.elvelia.graphfunction.engine;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.EventObject;
import java.util.Vector;

import org.elvelia.graph.engine.GraphArea;
import org.elvelia.graph.engine.Graphable;
import org.elvelia.graph.event.GraphableListener;
import org.elvelia.graphfunction.event.ValueEvent;
import org.elvelia.graphfunction.event.ValueListener;

/**
 * A dot at (x, f(x)) for x = the variable and f the function of the list's selected equation (or
 * the selected function itself); it is drawn again as the variable moves.
 */
public class EquationTrace implements Graphable
{
	private Value variable;
	protected GraphFunctionList list;
	protected GraphArea graphArea;
	private Vector listeners = new Vector();

	public EquationTrace(Value variable)
	{
		this.variable = variable;
		variable.addValueListener(new ValueListener() {
			public void valueChanged(ValueEvent e)
			{
				EventObject ev = new EventObject(EquationTrace.this);
				// Listeners are called on a copy, so one may add or remove listeners while the
				// event is being delivered.
				Vector v = (Vector) listeners.clone();
				for (int i = 0; i < v.size(); i++)
					((GraphableListener) v.elementAt(i)).graphableChanged(ev);
			}
		});
	}

	public void setGraphFunctionList(GraphFunctionList list)
	{
		this.list = list;
	}

	public void draw(Graphics2D g)
	{
		if (list == null || graphArea == null) return;
		// With nothing selected, o is null and the cast yields null, which drawDot ignores.
		Object o = list.getFirstSelectedObject();
		drawDot(g, o instanceof FunctionEquation ? ((FunctionEquation) o).getFunction()
			: (GraphFunction) o);
	}

	/** The dot on f at x = the variable, when f is visible and has a value there. */
	protected void drawDot(Graphics2D g, GraphFunction f)
	{
		if (f == null || !f.isVisible()) return;
		double x = variable.getValue();
		double y = f.yval(x);
		// Where f has no finite value at x, no dot is drawn.
		if (Double.isNaN(y) || Double.isInfinite(y)) return;
		Point2D p = new Point2D.Double();
		graphArea.getCoordinateSystem().transformToDisplay(new Point2D.Double(x, y), p);
		// A 10-pixel circle centred on the point, filled in the function's colour with a black
		// rim.
		Ellipse2D dot = new Ellipse2D.Double(p.getX() - 5, p.getY() - 5, 10, 10);
		Color saveColor = g.getColor();
		g.setColor(f.getColor());
		g.fill(dot);
		g.setColor(Color.black);
		g.draw(dot);
		g.setColor(saveColor);
	}

	public GraphArea getGraphArea()
	{
		return graphArea;
	}

	public void setGraphArea(GraphArea graphArea)
	{
		this.graphArea = graphArea;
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
		// Adding the same listener twice keeps one entry.
		if (!listeners.contains(l)) listeners.add(l);
	}

	public void removeGraphableListener(GraphableListener l)
	{
		listeners.remove(l);
	}
}
