package org.elvelia.graph.engine;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;

import org.elvelia.graph.event.GraphableListener;

/**
 * Rescales an axis by dragging on the graph: in drag mode 8 a horizontal drag rescales x, in
 * mode 9 a vertical drag rescales y (right or up enlarges, 100 pixels doubling), the origin
 * staying where it is on screen. In mode 0 it is off; on, it takes every press in the window.
 */
public class AxisScale implements Graphable
{
	public static final int OFF = 0, SCALE_X = 8, SCALE_Y = 9;

	private int dragMode;
	private GraphArea graphArea;
	private Point press;
	private Point2D pressScale;

	public void setDragMode(int mode)
	{
		dragMode = mode;
	}

	public int getDragMode()
	{
		return dragMode;
	}

	public void draw(Graphics2D g)
	{
	}

	public void setGraphArea(GraphArea graphArea)
	{
		this.graphArea = graphArea;
	}

	public GraphArea getGraphArea()
	{
		return graphArea;
	}

	public boolean isPointInProximity(Point location)
	{
		// In a scale mode every point counts as near. Presses come here unless a graphable added
		// later also claims the point.
		return dragMode == SCALE_X || dragMode == SCALE_Y;
	}

	public boolean mousePressed(Point location)
	{
		press = location;
		// The scale at the press is kept, and each drag scales from it, so moves do not compound.
		// A drag 100 pixels right turns 20 into 40; going back to 50 pixels gives 20 × 2^0.5 ≈
		// 28.3.
		pressScale = graphArea.getCoordinateSystem().getScale();
		return true;
	}

	public boolean mouseDragged(Point location)
	{
		if (press == null) return false;
		double sx = pressScale.getX(), sy = pressScale.getY();
		// Display y grows downward, so press.y - location.y is positive for an upward drag. The
		// origin offset is untouched, so the origin keeps its place on screen.
		if (dragMode == SCALE_X) sx *= Math.pow(2, (location.x - press.x) / 100.0);
		else if (dragMode == SCALE_Y) sy *= Math.pow(2, (press.y - location.y) / 100.0);
		graphArea.getCoordinateSystem().setScale(new Point2D.Double(sx, sy));
		return true;
	}

	public boolean mouseReleased(Point location)
	{
		// The release position is applied as a last drag. With press cleared, drags return false
		// until the next press.
		mouseDragged(location);
		press = null;
		return true;
	}

	public void addGraphableListener(GraphableListener l)
	{
	}

	public void removeGraphableListener(GraphableListener l)
	{
	}
}
