package org.elvelia.graph.engine;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * The part of a window the graph is drawn in: its rectangle in display pixels and the coordinate
 * system that maps the world onto it.
 */
public class GraphArea
{
	/**
	 * One coordinate system for the area's whole life, so listeners added to it stay attached.
	 */
	private CoordinateSystem coordinateSystem = new CoordinateSystem();
	private Rectangle displayBounds = new Rectangle();
	private boolean originCentered = true;

	public CoordinateSystem getCoordinateSystem()
	{
		return coordinateSystem;
	}

	public Rectangle getDisplayBounds()
	{
		// Returns a copy; only setDisplayBounds moves the area, and it copies the values in.
		return new Rectangle(displayBounds);
	}

	public void setDisplayBounds(Rectangle r)
	{
		displayBounds.setBounds(r);
	}

	/** (left, bottom) of the area in display pixels. */
	public Point2D getLowerLeftCornerDisplay()
	{
		// Display y grows downward, so the bottom is y + height. Bounds (0, 0, 400, 300) give (0,
		// 300).
		return new Point2D.Double(displayBounds.x, displayBounds.y + displayBounds.height);
	}

	/** (right, top) of the area in display pixels. */
	public Point2D getUpperRightCornerDisplay()
	{
		return new Point2D.Double(displayBounds.x + displayBounds.width, displayBounds.y);
	}

	public boolean isOriginCentered()
	{
		return originCentered;
	}

	/** True (the default): the window keeps the origin at its centre when resized. */
	public void setOriginCentered(boolean centered)
	{
		originCentered = centered;
	}
}
