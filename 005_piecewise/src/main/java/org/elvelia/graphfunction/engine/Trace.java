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
 * A dot at (x, f(x)) on each visible function of a list, x being the variable; it is drawn again
 * as the variable moves.
 */
public class Trace implements Graphable
{
	private GraphFunctionList list;
	private Value variable;
	private GraphArea graphArea;
	private Vector listeners = new Vector();

	public Trace(GraphFunctionList list, Value variable)
	{
		this.list = list;
		this.variable = variable;
		variable.addValueListener(new ValueListener() {
			public void valueChanged(ValueEvent e)
			{
				EventObject ev = new EventObject(Trace.this);
				Vector v = (Vector) listeners.clone();
				for (int i = 0; i < v.size(); i++)
					((GraphableListener) v.elementAt(i)).graphableChanged(ev);
			}
		});
	}

	public void draw(Graphics2D g)
	{
		if (graphArea == null) return;
		double x = variable.getValue();
		Color saveColor = g.getColor();
		for (int i = 0; i < list.size(); i++) {
			GraphFunction f = (GraphFunction) list.elementAt(i);
			double y = f.yval(x);
			if (!f.isVisible() || Double.isNaN(y) || Double.isInfinite(y)) continue;
			Point2D p = new Point2D.Double();
			graphArea.getCoordinateSystem().transformToDisplay(new Point2D.Double(x, y), p);
			Ellipse2D dot = new Ellipse2D.Double(p.getX() - 5, p.getY() - 5, 10, 10);
			g.setColor(f.getColor());
			g.fill(dot);
			g.setColor(Color.black);
			g.draw(dot);
		}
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
		if (!listeners.contains(l)) listeners.add(l);
	}

	public void removeGraphableListener(GraphableListener l)
	{
		listeners.remove(l);
	}
}
