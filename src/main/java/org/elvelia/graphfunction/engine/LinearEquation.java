/*
 * Models a linear equation m·x + b = r, where r is held in a separate Value, solves it for x, and
 * draws it on a graph area. Drawing runs in a fixed order. The shaded region for inequality forms
 * comes first so that super.draw paints over it, and the solution segment is drawn last, on top.
 * The inequality form, solution color and stroke come from inherited state, and forms 1 to 4 pick
 * which side of the solution point is highlighted. When the slope is zero, the two listener
 * callbacks keep the y-intercept and the result value equal in both directions.
 */
package org.elvelia.graphfunction.engine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.EventObject;

import org.elvelia.graph.engine.CoordinateSystem;
import org.elvelia.graph.engine.GraphArea;
import org.elvelia.graph.engine.Graphable;
import org.elvelia.graph.event.GraphableListener;
import org.elvelia.graphfunction.event.ValueEvent;
import org.elvelia.graphfunction.event.ValueListener;

public class LinearEquation extends FunctionEquation

implements GraphableListener, ValueListener
{
	
	/**
	 * Wide outer band of the zero-slope line, drawn in the function color.
	 */
	protected BasicStroke bigStroke = new BasicStroke(5);
	/**
	 * Narrower stroke drawn over bigStroke, so the solution color shows as a stripe inside the
	 * function color.
	 */
	protected BasicStroke yellowStroke = new BasicStroke(3);
	/**
	 * When true, the shaded polygon spans the whole visible line and uses the striped texture;
	 * when false it is a translucent fill bounded by the solution point.
	 */
	protected boolean bStripeShadedArea = false;
	/**
	 * Built by setupShadedAreaPaint from the current color; it stays null while striping is off.
	 */
	protected TexturePaint shadedAreaPaint;
	public LinearEquation()
	{
		this(new LinearFunction(), new Value());
	}
	public LinearEquation(Value result)
	{
		this(new LinearFunction(), result);
	}
	public LinearEquation(LinearFunction function)
	{
		this(function, new Value());
	}
	/**
	 * Every other constructor ends here; the function is set before the result value, and the
	 * texture is built last because it reads the color.
	 */
	public LinearEquation(LinearFunction function, Value result)
	{
		setLinear(function);
		setResultValue(result);
		setupShadedAreaPaint();

	}
	/**
	 * Draws a 20 by 20 tile: the equation color at alpha 50 as background, crossed by a two-pixel
	 * white diagonal from top-left to bottom-right, which TexturePaint repeats as stripes. Does
	 * nothing while striping is off, so shadedAreaPaint keeps its previous value.
	 */
	protected void setupShadedAreaPaint()
	{
		if(bStripeShadedArea == false) return;
		BufferedImage img = new BufferedImage(20,20,
				BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.getGraphics();
		Color c;
		c = getColor();
		g.setColor(new Color(c.getRed(),c.getGreen(),
				c.getBlue(),50));
		g.fillRect(0,0,20,20);
		c = Color.WHITE;
		g.setColor(new Color(c.getRed(),c.getGreen(),
				c.getBlue(),255));
		g.drawLine(0,0,20,20);
		g.drawLine(1,0,20,19);
		shadedAreaPaint = new TexturePaint(img,
				new Rectangle2D.Double(0,0,20,20));
	}
	/**
	 * Sets the color and rebuilds the shaded area paint
	 */
	public void setColor(Color c)
	{
		super.setColor(c);
		// The tile has the old color baked into its pixels, so it must be redrawn.
		setupShadedAreaPaint();

	}
	/**
	 * Gets the linear function of this equation
	 *
	 * @return the linear function
	 */
	public LinearFunction getLinear()
	{
		// The cast relies on the function having been set through setLinear.
		return (LinearFunction) super.getFunction();
	}
	/**
	 * Sets the linear function of this equation
	 *
	 * @param f The new linear function
	 */
	public void setLinear(LinearFunction f)
	{
		super.setFunction(f);
	}


	public void draw(Graphics2D g)
	{
		drawShadedArea(g);
		super.draw(g);
		drawSolutionLine(g);
	}
	/**
	 * Draws the highlighted part of the line for an inequality: the function's screen end points
	 * are cut at the solution point (x, r) so only the half meeting the inequality remains. The
	 * zero-slope band is drawn first, even for a plain equation.
	 */
	private void drawSolutionLine(Graphics2D g)
	{
		drawNoSlope(g);
		// 0: plain equation, nothing to draw
		if(inequalityForm == 0) return;

		CoordinateSystem cs = getGraphArea().getCoordinateSystem();
		LinearFunction lfunction = (LinearFunction)function;

		Point2D.Double point = new Point2D.Double();
		double xval = getSolution();
		double yval = getResultValue().getValue();
		// Nothing is drawn when either coordinate is NaN, which getSolution returns when there is
		// no function.
		if(Double.isNaN(xval) || Double.isNaN(yval)) return;
		cs.transformToDisplay(new Point2D.Double(xval,yval), point);

		Point2D start = new Point2D.Double();
		Point2D end = new Point2D.Double();
		lfunction.getEndPointsScreen(start, end, g);

		// Forms 1 and 2 keep the part of the line above the result value: with a positive slope
		// that is from the solution to the end point, otherwise from the start point to the
		// solution.
		if(inequalityForm == 1 ||
		   inequalityForm == 2)
		{
			if(lfunction.getSlope() > 0)
			{
				// Example: slope 2, intercept 1, result 5 gives solution x = 2, so for form 1 the
				// segment runs from the screen position of (2, 5) to the end point.
				start = point;
			}
			else
			{
				end = point;
			}
		}
		else if(inequalityForm == 3 ||
				inequalityForm == 4)
		{
			// Forms 3 and 4 keep the part below the result value, which is the mirror image of the
			// case above.
			if(lfunction.getSlope() > 0)
			{
				end = point;
			}
			else
			{
				start = point;
			}

		}

		// Stroke and color are saved and restored so later painting on the shared Graphics2D is
		// unaffected.
		Stroke saveStroke = g.getStroke();
		Color saveColor = g.getColor();
		g.setStroke(getStroke());
		g.setColor(solutionColor);
		g.draw(new Line2D.Double(start, end));
		g.setStroke(saveStroke);
		g.setColor(saveColor);
		
	}
	/**
	 * For a horizontal line, draws a band at y = result across the function's world x range: a
	 * wide stroke in the function color with a narrower solutionColor stroke inside it. Returns at
	 * once for any nonzero slope.
	 */
	private void drawNoSlope(Graphics2D g)
	{
		LinearFunction lfunction = (LinearFunction)function;

		if(lfunction.getSlope() != 0) return;

		CoordinateSystem cs = lfunction.getGraphArea().getCoordinateSystem();
		
		Point2D startPoint = new Point2D.Double();
		Point2D endPoint = new Point2D.Double();
		
		lfunction.getEndPointsWorld(startPoint, endPoint, g);
		
		// Lets just replace the yIntercept by the result value
		double result = getResultValue().getValue();
		startPoint.setLocation(startPoint.getX(),result);
		endPoint.setLocation(endPoint.getX(),result);
		
		Point2D start = new Point2D.Double();
		Point2D end = new Point2D.Double();
		cs.transformToDisplay(startPoint, start);
		cs.transformToDisplay(endPoint, end);
		
		Stroke saveStroke = g.getStroke();
		Color saveColor = g.getColor();

		g.setStroke(bigStroke);
		g.setColor(lfunction.getColor());
		g.draw(new Line2D.Double(start, end));

		g.setStroke(yellowStroke);
		g.setColor(solutionColor);
		g.draw(new Line2D.Double(start, end));

		g.setStroke(saveStroke);
		g.setColor(saveColor);
		
	}
	/**
	 * Gets the solution attribute of the LinearEquation object
	 *
	 * @return The solution value
	 */
	public double getSolution()
	{
		// Solves m·x + b = r as x = (r − b)/m; for example m = 2, b = 1, r = 5 gives x = 2. A null
		// function or result yields NaN.
		if(function == null) return Double.NaN;
		if(valueResult == null) return Double.NaN;
		double m = ((LinearFunction)function).getSlope();
		// With a zero slope the solution is taken as infinite
		if(m == 0d) return Double.POSITIVE_INFINITY; 
		double b = ((LinearFunction)function).getYIntercept();
		return (valueResult.getValue() - b)/m;
	}
	/**
	 * Converts the mouse position to world coordinates and sets the result to the saved original
	 * result plus the vertical distance from the function's stored click location. Example:
	 * original 3, click at world y 1, pointer now at y 2.5 gives a result of 4.5. Returns false
	 * only when there is no function.
	 */
	protected boolean mouseDraggedEquationPoint(Point location)
	{
		CoordinateSystem cs = getGraphArea().getCoordinateSystem();
		if(function == null) return false;
		LinearFunction f = (LinearFunction)function;
		Point2D.Double transformedLocation = new Point2D.Double();
		cs.transformToWorld(location, transformedLocation); 
		double changeY = transformedLocation.y - f.clickLocation.y;

		valueResult.setValue(originalValueResult.getValue() + changeY);

		return true;

	}

	/**
	 * Gets the slope attribute of the LinearEquation object
	 *
	 * @return The slope value
	 */
	public double getSlope()
	{
		return ((LinearFunction)function).getSlope();
	}

	/**
	 * Gets the yIntercept attribute of the LinearEquation object
	 *
	 * @return The yIntercept value
	 */
	public double getYIntercept()
	{
		return ((LinearFunction)function).getYIntercept();
	}
	/**
	 * Sets the slope attribute of the LinearEquation object
	 *
	 * @param slope The new slope value
	 */
	public void setSlope(double slope)
	{
		((LinearFunction)function).setSlope(slope);
	}

	/**
	 * Sets the yIntercept attribute of the LinearEquation object
	 *
	 * @param yIntercept The new yIntercept value
	 */
	public void setYIntercept(double yIntercept)
	{
		((LinearFunction)function).setYIntercept(yIntercept);
	}

	/**
	 * The copy gets a fresh Value holding the same number plus the function's getCopy result, so
	 * setting the copy's result does not change this one. Color, move permission and expression
	 * form carry over, and setColor on the copy rebuilds its texture.
	 */
	public Graphable getCopy() {
		LinearEquation res = new LinearEquation((LinearFunction)(function.getCopy()),
                                            new Value(valueResult.getValue()));
                res.setColor(getColor());
                res.setAllowMoveEquationPoint(allowMoveEquationPoint);
                res.setExpressionForm(getExpressionForm());
		return res;
	}
	/* GraphableListener interface */
	@Override
	public void graphableChanged(EventObject e) {
		super.graphableChanged(e);
		double m = getSlope();
		double yintercept = ((LinearFunction)function).getYIntercept();
		double value = valueResult.getValue();
		// With a zero slope the line is y = b, so the result must equal the intercept; a change to
		// the function pulls the result onto the new intercept.
		if(m == 0 && yintercept != value) valueResult.setValue(yintercept);
	}
	@Override
	public void graphableRemoved(EventObject e) {
	}
	/* ValueListener */
	@Override
	public void valueChanged(ValueEvent e) {
		super.valueChanged(e);
		double m = getSlope();
		double yintercept = ((LinearFunction)function).getYIntercept();
		double value = valueResult.getValue();
		// Mirror of graphableChanged: a new result value becomes the intercept. Each side sets
		// only when the two differ, so any callback triggered by that set finds them equal and
		// stops.
		if(m == 0 && yintercept != value) setYIntercept(value);
	}

	/**
	 * Fills the inequality region in screen coordinates. Polygon p is the main shading in the
	 * equation's color; pYellow, painted over it, covers the strip between the solution segment
	 * and the graph area's lower or upper edge. All points are truncated to int pixels.
	 */
	protected void drawShadedArea(Graphics2D g)
	{
		if(inequalityForm == 0) return;
		
		if(isVisible() == false) return;
		
		GraphArea ga = getGraphArea();
		CoordinateSystem cs = ga.getCoordinateSystem();
		Point2D leftScreen = ga.getLowerLeftCornerDisplay();
		Point2D rightScreen = ga.getUpperRightCornerDisplay();
		
		LinearFunction lfunction = (LinearFunction)function;
		
		Point2D start = new Point2D.Double();
		Point2D end = new Point2D.Double();

		Point2D solutionPoint = new Point2D.Double(getSolution(), getResultValue().getValue());
		Point2D solution = new Point2D.Double();
		cs.transformToDisplay(solutionPoint, solution);
		
		lfunction.getEndPointsScreen(start, end, g);

		Polygon p;
		p = new Polygon();
		
		// Striped mode starts the polygon along the whole visible line; otherwise it starts at the
		// solution point.
		if(bStripeShadedArea) 
		{
			p.addPoint((int)start.getX(),(int)start.getY());
			p.addPoint((int)end.getX(),(int)end.getY());
		}
		else	p.addPoint((int)solution.getX(), (int)solution.getY());
			

		Polygon pYellow = new Polygon();
		pYellow.addPoint((int)solution.getX(), (int)solution.getY());

		// 1, 2: shade toward the lower edge of the graph area
		if(inequalityForm == 1 ||
		   inequalityForm == 2)
		{
			if(bStripeShadedArea)
			{
				p.addPoint((int)end.getX(),(int)leftScreen.getY());
				p.addPoint((int)start.getX(),(int)leftScreen.getY());				
			}
			else
			{
				// With a positive slope the solution segment for forms 1 and 2 runs toward end, so
				// p takes the start side and pYellow takes the end side.
				if(lfunction.getSlope() > 0)
				{
					p.addPoint((int)start.getX(),(int)start.getY());
					p.addPoint((int)start.getX(),(int)leftScreen.getY());
				}
				else
				{
					p.addPoint((int)end.getX(),(int)end.getY());
					p.addPoint((int)end.getX(),(int)leftScreen.getY());
				}
				p.addPoint((int)solution.getX(),(int)leftScreen.getY());
			}
			
			if(lfunction.getSlope() > 0)
			{
				pYellow.addPoint((int)end.getX(), (int)end.getY());
				pYellow.addPoint((int)end.getX(), (int)leftScreen.getY());				
			}
			else
			{
				pYellow.addPoint((int)start.getX(), (int)start.getY());
				pYellow.addPoint((int)start.getX(), (int)leftScreen.getY());
			}
			pYellow.addPoint((int)solution.getX(), (int)leftScreen.getY());
		}
		// 3, 4: shade toward the upper edge of the graph area
		else if(inequalityForm == 3 ||
		        inequalityForm == 4)
		{
			if(bStripeShadedArea)
			{
				p.addPoint((int)end.getX(),(int)rightScreen.getY());
				p.addPoint((int)start.getX(),(int)rightScreen.getY());	
			}
			else
			{
				// The sides swap compared with forms 1 and 2, matching the segment chosen in
				// drawSolutionLine.
				if(lfunction.getSlope() > 0)
				{
					p.addPoint((int)end.getX(),(int)end.getY());
					p.addPoint((int)end.getX(),(int)rightScreen.getY());
				}
				else
				{
					p.addPoint((int)start.getX(),(int)start.getY());
					p.addPoint((int)start.getX(),(int)rightScreen.getY());
				}
				p.addPoint((int)solution.getX(),(int)rightScreen.getY());
			}
			
			if(lfunction.getSlope() > 0)
			{
				pYellow.addPoint((int)start.getX(), (int)start.getY());
				pYellow.addPoint((int)start.getX(), (int)rightScreen.getY());
			}
			else
			{
				pYellow.addPoint((int)end.getX(), (int)end.getY());
				pYellow.addPoint((int)end.getX(), (int)rightScreen.getY());

			}
			pYellow.addPoint((int)solution.getX(), (int)rightScreen.getY());
		}

		Stroke saveStroke = g.getStroke();
		Color saveColor = g.getColor();
		if(bStripeShadedArea==true)
		{
			g.setPaint(shadedAreaPaint);
		}
		else
		{
			Color c = getColor();
			g.setColor(new Color(c.getRed(), c.getGreen(), 
					c.getBlue(),50));
		}
		g.fill(p);
		// setColor also replaces the texture paint, so the yellow overlay is a plain translucent
		// fill.
		g.setColor(new Color(255,255,160,128));
		g.fill(pYellow);

		g.setStroke(saveStroke);
		g.setColor(saveColor);	
		
	}

}
