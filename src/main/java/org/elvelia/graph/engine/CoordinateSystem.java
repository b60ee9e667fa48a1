package org.elvelia.graph.engine;

import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Maps world points to display pixels: the world origin sits at the origin offset (in pixels),
 * the scale is pixels per world unit, and world y grows upward. Every change tells the change
 * listeners.
 */
public class CoordinateSystem
{
	private double originX, originY;
	private double scaleX = 20, scaleY = 20;
	private Vector listeners = new Vector();

	public void transformToDisplay(Point2D world, Point2D display)
	{
		// Display y is subtracted because it grows downward. With origin (200, 150) and scale 20,
		// world (1, 2) maps to (220, 110).
		display.setLocation(originX + world.getX() * scaleX, originY - world.getY() * scaleY);
	}

	public void transformToWorld(Point2D display, Point2D world)
	{
		// The inverse of transformToDisplay. A zero scale gives infinite or NaN world values.
		world.setLocation((display.getX() - originX) / scaleX, (originY - display.getY()) / scaleY);
	}

	public Point2D getScale()
	{
		// A new point on each call; changing it leaves this system as it is.
		return new Point2D.Double(scaleX, scaleY);
	}

	public void setScale(Point2D scale)
	{
		scaleX = scale.getX();
		scaleY = scale.getY();
		fireChanged();
	}

	public Point2D getOriginOffsetDisplay()
	{
		return new Point2D.Double(originX, originY);
	}

	public void setOriginOffsetDisplay(Point2D origin)
	{
		originX = origin.getX();
		originY = origin.getY();
		fireChanged();
	}

	public void setOriginOffsetDisplay(Point2D origin, Point2D scale)
	{
		originX = origin.getX();
		originY = origin.getY();
		// The origin is set without an event of its own, so setScale fires once for both changes.
		setScale(scale);
	}

	public void addChangeListener(ChangeListener l)
	{
		// A listener added twice is kept once.
		if (!listeners.contains(l)) listeners.add(l);
	}

	protected void fireChanged()
	{
		ChangeEvent e = new ChangeEvent(this);
		// The loop runs over a copy, so listeners added during an event are first told of the next
		// change.
		Vector v = (Vector) listeners.clone();
		for (int i = 0; i < v.size(); i++)
			((ChangeListener) v.elementAt(i)).stateChanged(e);
	}
}
