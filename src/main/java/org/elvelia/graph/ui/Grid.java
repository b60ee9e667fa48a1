/*
 * Paints a background grid and the axes into a graph area's display rectangle. draw converts the
 * display corners to world coordinates and walks the multiples of each interval inside that range.
 * It converts each multiple back to a display position and draws a full-height or full-width line
 * there. It then draws both axes through the world origin, places the labels and restores the
 * graphics colour.
 */
package org.elvelia.graph.ui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import org.elvelia.graph.engine.CoordinateSystem;
import org.elvelia.graph.engine.GraphArea;

/**
 * Grid lines every interval in world units (1 by default) and the two axes, drawn darker, with
 * their labels ("x" and "y" by default) at their ends.
 */
public class Grid
{
	protected double intervalX = 1.0, intervalY = 1.0;
	protected Color lineColor = new Color(215, 215, 215);
	protected Color axisColor = Color.darkGray;
	protected String xAxisLabel = "x", yAxisLabel = "y";

	public String getXAxisLabel()
	{
		return xAxisLabel;
	}

	public void setXAxisLabel(String label)
	{
		xAxisLabel = label;
	}

	public String getYAxisLabel()
	{
		return yAxisLabel;
	}

	public void setYAxisLabel(String label)
	{
		yAxisLabel = label;
	}

	public void setInterval(double x, double y)
	{
		intervalX = x;
		intervalY = y;
	}

	public double getIntervalX()
	{
		return intervalX;
	}

	public void draw(Graphics2D g, GraphArea ga)
	{
		CoordinateSystem cs = ga.getCoordinateSystem();
		Rectangle r = ga.getDisplayBounds();
		Point2D ll = new Point2D.Double(), ur = new Point2D.Double(), p = new Point2D.Double();
		// The loops take the min and max of these two corners, so they work whichever way round
		// each world axis runs.
		cs.transformToWorld(ga.getLowerLeftCornerDisplay(), ll);
		cs.transformToWorld(ga.getUpperRightCornerDisplay(), ur);
		Point2D scale = cs.getScale();
		Color saveColor = g.getColor();

		g.setColor(lineColor);
		// Lines closer than 3 pixels would only blacken the area.
		if (intervalX * Math.abs(scale.getX()) >= 3) {
			// Starts at the first multiple at or above the left edge: world x from -2.5 to 3.2
			// with interval 1 gives ceil(-2.5) = -2, so lines fall at -2, -1, 0, 1, 2 and 3.
			for (long i = (long) Math.ceil(Math.min(ll.getX(), ur.getX()) / intervalX);
					i * intervalX <= Math.max(ll.getX(), ur.getX()); i++) {
				cs.transformToDisplay(new Point2D.Double(i * intervalX, 0), p);
				g.draw(new Line2D.Double(p.getX(), r.y, p.getX(), r.y + r.height));
			}
		}
		// A zero or negative interval fails this test, so the loop below never runs.
		if (intervalY * Math.abs(scale.getY()) >= 3) {
			for (long i = (long) Math.ceil(Math.min(ll.getY(), ur.getY()) / intervalY);
					i * intervalY <= Math.max(ll.getY(), ur.getY()); i++) {
				cs.transformToDisplay(new Point2D.Double(0, i * intervalY), p);
				g.draw(new Line2D.Double(r.x, p.getY(), r.x + r.width, p.getY()));
			}
		}

		g.setColor(axisColor);
		// Both axes pass through the display point of world (0, 0), wherever that lies.
		cs.transformToDisplay(new Point2D.Double(0, 0), p);
		g.draw(new Line2D.Double(p.getX(), r.y, p.getX(), r.y + r.height));
		g.draw(new Line2D.Double(r.x, p.getY(), r.x + r.width, p.getY()));
		FontMetrics fm = g.getFontMetrics();
		// The x label sits 4 pixels in from the right edge, just above the x axis; the y label
		// goes beside the y axis at the top.
		g.drawString(xAxisLabel, (float) (r.x + r.width - fm.stringWidth(xAxisLabel) - 4),
			(float) (p.getY() - 4));
		g.drawString(yAxisLabel, (float) (p.getX() + 5), (float) (r.y + fm.getAscent() + 2));
		g.setColor(saveColor);
	}
}
