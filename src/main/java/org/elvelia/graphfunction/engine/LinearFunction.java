package org.elvelia.graphfunction.engine;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import org.elvelia.graph.engine.CoordinateSystem;
import org.elvelia.graph.engine.GraphArea;
import org.elvelia.graph.engine.Graphable;

/**
 * y = slope x + yIntercept, drawn across the visible area; a drag moves the line with the mouse.
 */
public class LinearFunction extends GraphFunction
{
	protected double slope;
	protected double yIntercept;
	/** World point of the last press. */
	protected Point2D.Double clickLocation = new Point2D.Double();
	/**
	 * Step the slope is rounded to and shown with; 0.1 means one decimal.
	 */
	protected double slopeInterval = 0.1;
	/**
	 * Intercept at the press. Drags are measured from it, so rounding in one step does not carry
	 * into the next.
	 */
	private double pressIntercept;
	/** A copy of the function as it was when the drag began; null when no drag is on. */
	private GraphFunction ghost;

	public LinearFunction()
	{
		this(1.0, 0.0);
	}

	public LinearFunction(double slope, double yIntercept)
	{
		this.slope = slope;
		this.yIntercept = yIntercept;
	}

	public double getSlope()
	{
		return slope;
	}

	public void setSlope(double slope)
	{
		// Setting the same value sends no change event. LinearEquation's listeners depend on this
		// to stop when the intercept and the result agree.
		if (this.slope == slope) return;
		this.slope = slope;
		notifyChange();
	}

	public double getYIntercept()
	{
		return yIntercept;
	}

	public void setYIntercept(double yIntercept)
	{
		if (this.yIntercept == yIntercept) return;
		this.yIntercept = yIntercept;
		notifyChange();
	}

	public double yval(double x)
	{
		return slope * x + yIntercept;
	}

	public double getSlopeInterval()
	{
		return slopeInterval;
	}

	public void setSlopeInterval(double interval)
	{
		slopeInterval = interval;
	}

	/** Decimals the slope is shown with: as many as the slope interval has (1 for 0.1). */
	public int getSlopePrecision()
	{
		if (slopeInterval <= 0) return 1;
		// Examples: interval 0.01 gives -log10 = 2, so 2 decimals; 0.25 gives 0.60, rounded up to
		// 1; an interval of 1 or more gives 0. The tolerance keeps a log a hair above a whole
		// number from adding a decimal.
		return Math.max(0, (int) Math.ceil(-Math.log10(slopeInterval) - MathUtil.TOLERANCE));
	}

	public int getYInterceptPrecision()
	{
		return 1;
	}

	/** The line's world points at the left and right edges of the visible area. */
	public void getEndPointsWorld(Point2D start, Point2D end, Graphics2D g)
	{
		GraphArea ga = getGraphArea();
		CoordinateSystem cs = ga.getCoordinateSystem();
		// Only the x of the two corners is used: the left and right edges. Their y is replaced by
		// the line's value.
		cs.transformToWorld(ga.getLowerLeftCornerDisplay(), start);
		cs.transformToWorld(ga.getUpperRightCornerDisplay(), end);
		start.setLocation(start.getX(), yval(start.getX()));
		end.setLocation(end.getX(), yval(end.getX()));
	}

	/** The same ends in display pixels. */
	public void getEndPointsScreen(Point2D start, Point2D end, Graphics2D g)
	{
		getEndPointsWorld(start, end, g);
		CoordinateSystem cs = getGraphArea().getCoordinateSystem();
		cs.transformToDisplay(start, start);
		cs.transformToDisplay(end, end);
	}

	/** "<html>y = m x + b", left open: callers may append more HTML. */
	public String getExpression(int form)
	{
		// The sign is written apart from the absolute intercept, so an intercept of -2 reads "- 2"
		// and not "+ -2".
		return "<html>y = " + MathUtil.roundTenth(slope, getSlopePrecision()) + "x "
			+ (yIntercept < 0 ? "- " : "+ ")
			+ MathUtil.roundTenth(Math.abs(yIntercept), getYInterceptPrecision());
	}

	public void draw(Graphics2D g)
	{
		if (!isVisible() || getGraphArea() == null) return;
		Point2D start = new Point2D.Double(), end = new Point2D.Double();
		getEndPointsScreen(start, end, g);
		Color saveColor = g.getColor();
		Stroke saveStroke = g.getStroke();
		g.setColor(getColor());
		g.setStroke(isSelected() ? getSelectedLineStroke() : getLineStroke());
		g.draw(new Line2D.Double(start, end));
		g.setColor(saveColor);
		g.setStroke(saveStroke);
	}

	public boolean isPointInProximity(Point location)
	{
		if (!isVisible() || getGraphArea() == null) return false;
		Point2D start = new Point2D.Double(), end = new Point2D.Double();
		// The graphics argument is not used for the end points, so null is passed.
		getEndPointsScreen(start, end, null);
		// ptLineDist measures to the infinite line through the two ends, with a 5 pixel margin.
		return new Line2D.Double(start, end).ptLineDist(location) < 5;
	}

	public boolean mousePressed(Point location)
	{
		getGraphArea().getCoordinateSystem().transformToWorld(location, clickLocation);
		pressIntercept = yIntercept;
		// The ghost is a snapshot at the press. It gets the same graph area so it can be drawn.
		ghost = (GraphFunction) getCopy();
		ghost.setGraphArea(getGraphArea());
		return true;
	}

	/** Moves the line so that the pressed point follows the mouse. */
	public boolean mouseDragged(Point location)
	{
		Point2D.Double p = new Point2D.Double();
		getGraphArea().getCoordinateSystem().transformToWorld(location, p);
		// Keeps the pressed point under the mouse. Example: slope 2, pressed at x 1 and dragged to
		// x 2 at the same height, so the intercept drops by 2.
		setYIntercept(pressIntercept + (p.y - clickLocation.y) - slope * (p.x - clickLocation.x));
		return true;
	}

	public boolean mouseReleased(Point location)
	{
		ghost = null;
		return true;
	}

	/** Draws, faint, where the function was when the drag began. */
	public void drawGhost(Graphics2D g)
	{
		if (ghost == null) return;
		Composite saveComposite = g.getComposite();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
		ghost.draw(g);
		g.setComposite(saveComposite);
	}

	public Graphable getCopy()
	{
		LinearFunction f = new LinearFunction(slope, yIntercept);
		f.setColor(getColor());
		f.setSlopeInterval(slopeInterval);
		f.setExpressionForm(getExpressionForm());
		return f;
	}
}
