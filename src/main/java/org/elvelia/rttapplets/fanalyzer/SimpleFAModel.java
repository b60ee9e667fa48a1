package org.elvelia.rttapplets.fanalyzer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.EventObject;

import javax.swing.JPanel;

import org.elvelia.graph.event.GraphableListener;
import org.elvelia.graph.event.SelectableListListener;
import org.elvelia.graphfunction.engine.GraphFunction;
import org.elvelia.graphfunction.engine.GraphFunctionList;
import org.elvelia.graphfunction.engine.LinearEquation;
import org.elvelia.graphfunction.engine.LinearFunction;
import org.elvelia.graphfunction.engine.Value;
import org.elvelia.graphfunction.event.GraphFunctionView;
import org.elvelia.graphfunction.event.ValueEvent;
import org.elvelia.graphfunction.event.ValueListener;

/**
 * Draws the selected linear equation as tiles along the bottom edge: one bar per unit of slope,
 * each as tall as the variable's value, then one square per whole unit of intercept. Negative
 * parts are shown by white stripes, not by position.
 */
public class SimpleFAModel
	extends JPanel
	implements ValueListener, GraphableListener, SelectableListListener, GraphFunctionView, MouseListener
{
	/**
	 * Used as the dy/dx ratio of every stripe, so 1.0 makes the stripes run at 45 degrees.
	 */
	private static double TAN45 = 1.0;
	Value variable;
	LinearEquation function;
	GraphFunctionList glist;
	int sideLength = 25;
	int spacing = 5;
	Color slopeColor = new Color(255, 0, 0);
	Color slopeFractionColor = new Color(255, 100, 100);
	Color interceptColor = new Color(0, 255, 0);
	Color interceptFractionColor = new Color(100, 255, 100);
	Color lineColor = Color.black;
	
	public static int DELETE_ONCLICK = 1;
	public static int NOTHING_ONCLICK = 0;
	
	/**
	 * Clicks do nothing until setClickBehavior(DELETE_ONCLICK) is called.
	 */
	private int clickMode = NOTHING_ONCLICK;

	public SimpleFAModel()
	{
		this(null, null);
	}

	public SimpleFAModel(Value newVariable, LinearFunction graphFunction)
	{
		addMouseListener(this);
		setVariable(newVariable);
		setGraphFunction(graphFunction);
	}

	/**
	 * Detaches from the previous variable first, so its changes no longer trigger repaints here. A
	 * null variable leaves the panel drawing only its title.
	 */
	public void setVariable(Value newVariable)
	{
		if (variable != null) {
			variable.removeValueListener(this);
		}
		
		variable = newVariable;
		
		if (variable != null) {
			variable.addValueListener(this);
		}
	}
	
	public Value getVariable()
	{
	    return variable;
	}
	
	/**
	 * Any non-null function must be a LinearEquation, or the cast throws ClassCastException. Null
	 * clears the model.
	 */
	public void setGraphFunction(GraphFunction graphFunction)
	{
		if (function != null) {
			function.removeGraphableListener(this);
		}
		
		function = (LinearEquation)graphFunction;
		
		if (graphFunction != null) {
			graphFunction.addGraphableListener(this);
		}
	}
	
	public void setGraphFunctionList(GraphFunctionList list)
	{
		if (glist != null) {
			glist.removeGraphableListListener(this);
		}

		glist = list;
	
		if (glist != null) {
			glist.addGraphableListListener(this);

			// Adopts the list's current selection on attach, so the panel has a function before
			// any selection event arrives.
			Object current = list.getFirstSelectedObject();
			if (current instanceof GraphFunction) {
				setGraphFunction((GraphFunction)current);
			}
		}
	}

	public void setClickBehavior(int mode)
	{
		clickMode = mode;
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		// The title is drawn in the function's color when there is one. It is drawn even when the
		// early return below skips the tiles.
		if (function != null) {
			g.setColor(function.getColor());
		}

	    g.setFont(g.getFont().deriveFont(12f));
	    
		g.drawString("Modeling with Tiles", getWidth()-180, 20);
		
		if (function == null ||
			variable == null)
		{
			return;
		}
		
		Graphics2D g2 = (Graphics2D)g;
		double slope = function.getSlope();
		double yintercept = function.getYIntercept();
		double value = variable.getValue();
		
		g2.getPaint();
		g2.getColor();
		
		boolean isSlopeStriped = false;
		boolean isInterceptStriped = false;
		
		int xcursor = spacing;
		int ycursor = getHeight();
		Rectangle2D.Double shape = new Rectangle2D.Double();
		Line2D.Double tempLine = new Line2D.Double();
		
		// draw stripes for negative slope/intercept
		if (slope * value < 0.0) {
			isSlopeStriped = true;
		}
		if (yintercept < 0.0) {
			isInterceptStriped = true;
		}
		
		value = Math.abs(value);
		yintercept = Math.abs(yintercept);
		slope = Math.abs(slope);

		// Splits the value into whole and fractional tile height; e.g. 2.5 gives 2 full tiles plus
		// a half tile.
		int valueInt = (int)value;
		double valueFractional = value - valueInt;
		
		// One bar is drawn per slope unit, with the last one narrower. Slope 2.3 gives bars at
		// tslope 2.3, 1.3 and 0.3, with widths 25, 25 and 7. A slope of 0 draws no bars.
		for (double tslope=slope;tslope>0;tslope--) {
			int barwidth;
			//Process the width of the bar, for slope less than 1, width varies
			if (tslope>=1.0) {
				barwidth = sideLength;
			} else {
				barwidth = (int) (sideLength*tslope);
			}
			
			/* FIRST PART OF BAR PAINTING */
			//Paint the ints of the slope value
			g2.setColor(slopeColor);
			shape.setRect(xcursor, ycursor-sideLength*valueInt, barwidth, sideLength*valueInt);
			g2.fill(shape);

			//Paint the fractional part of the slope value
			g2.setColor(slopeFractionColor);
			// The lighter fractional tile sits directly above the whole tiles; value 2.5 fills
			// from height - 62.5 down to height - 50.
			shape.setRect(xcursor, ycursor-sideLength*value, barwidth, sideLength*valueFractional);
			g2.fill(shape);
			
			//Paint off the stripes
			if (isSlopeStriped) {
				shape.setRect(xcursor, ycursor-sideLength*value, barwidth, sideLength*value);
				drawStripes(g2,shape);
			}
			//End of PART 1, Careful with sideLength * (not int)

			/* SECOND PART OF BAR PAINTING */
			double boxheight = sideLength * Math.ceil(value);
			// set the bounds for both outer ring and inner lines
			shape.setRect(xcursor, ycursor-sideLength*Math.ceil(value),
				sideLength, boxheight-1);			
			
			// draw the outer very dark bounding ring
			g2.setColor( lineColor );
			g2.draw(shape);

			// draw the inner lines
			// Paint the grid of the area of the bar
			for(int tline=1;tline<(int)Math.ceil(value);tline++) {
				tempLine.setLine(xcursor,ycursor-tline*sideLength,xcursor+sideLength,ycursor-tline*sideLength);
				g2.draw(tempLine);
			}
			//End of PART 2, Careful with sideLength * (not int)

			xcursor += sideLength+spacing;
		}
		
		// Only whole intercept units become tiles: 3.7 draws 3, and any magnitude below 1 draws
		// none.
		for (double tintercept=Math.floor(yintercept);tintercept>0;tintercept--) {
			//Paint the intercept part
			shape.setRect(
				xcursor, ycursor-sideLength, 
				sideLength, sideLength-1);
			
			// fill the intercept tile
			g2.setColor(interceptColor);
			g2.fill(shape);
			
			if (isInterceptStriped) {
				drawStripes(g2,shape);
			}
			
			g2.setColor( lineColor );
			g2.draw(shape);
			
			xcursor += sideLength + spacing;
		}
	}

	// draw stripes onto the shape described by stripeShape
	// Modeling with tiles
	// stripes are color: white, line weight 5, +45 degrees
	// lines are spaced 10 pixels apart (evenly)
	void drawStripes(Graphics2D g2, Rectangle2D stripeShape)
	{
		// Only the stroke is restored afterwards. The antialiasing hint and the white color stay
		// set on g2, so callers set their color again after calling this.
		Stroke saveStroke = g2.getStroke();
		
		g2.setRenderingHint(
			RenderingHints.KEY_ANTIALIASING, 
			RenderingHints.VALUE_ANTIALIAS_ON);
			
  		g2.setStroke( new BasicStroke( 5 ) );  		
		g2.setColor(Color.white);

		double startx = stripeShape.getX();
		double starty = stripeShape.getY();
		double width = stripeShape.getWidth();
		double height = stripeShape.getHeight();
		double bottom = (starty + height);
		double right = startx + width;

		// do vertical part of "V"
		for (double ypos = starty; ypos < bottom; ypos += 10)
		{
			// start point at starty, increment each point by 10

			// if the line still extends below bottom			
			if (ypos + width * TAN45 < bottom)
			{
				// end point at startx + width, and increment by
				// width times tan(45);
				g2.draw(new Line2D.Double(
					startx, ypos,
					startx + width, ypos + (width * TAN45)));			
			}
			else
			{
				// Just draw to the bottom, right out to the right edge
				double xEnd = (bottom - ypos) / TAN45;

				// xEnd is how far right the line gets before it meets the bottom edge.
				g2.draw(new Line2D.Double(
					startx, ypos,
					startx + xEnd, bottom));
			}
		}

		// do the horizontal part of "V"

		for (double xpos = startx; xpos <= right; xpos += 10)
		{
			// if the end point still extends to the right
			if (xpos + (height * TAN45) > right)
			{
				g2.draw(new Line2D.Double(
					xpos, starty,
					startx + width, starty +
						(right - xpos * TAN45) ));
			}
			else
			{
				// draw it to the bottom
				g2.draw(new Line2D.Double(
					xpos, starty,
					xpos + (height *
						TAN45), bottom));			
			}						
		}
		
		g2.setStroke(saveStroke);
	}
	
	// GraphableListListener
	public void listGraphableAdded(EventObject e)
	{
		repaint();
	}

	// GraphableListListener
	public void listGraphableChanged(EventObject e)
	{
		repaint();
	}

	// GraphableListListener
	public void listGraphableRemoved(EventObject e)
	{
		repaint();
	}

	// GraphableListListener
	public void listGraphableSelected(EventObject e)
	{
		// The event source is taken as the newly selected function and must be a LinearEquation.
		setGraphFunction((GraphFunction)e.getSource());
		repaint();
	}
	
	// GraphableListListener
	public void listGraphableDeselected(EventObject e)
	{
	}

	// GraphableListener
	public void graphableChanged(EventObject e)
	{
	}
	
	// GraphableListener
	public void graphableRemoved(EventObject e)
	{
		// Dropping the removed function makes the next paint show only the title.
		function = null;
	}
	
	// ValueListener
	public void valueChanged(ValueEvent e)
	{
		repaint();
	}

	// Mouselistener
	public void mouseClicked(MouseEvent e)
	{
		// Hit areas use the ceil of each magnitude, so a partial bar or tile is clickable like a
		// whole one.
		if (clickMode == DELETE_ONCLICK && function != null && variable != null)
		{
			int x = e.getX();
			int y = e.getY();

			int slope = (int) Math.ceil(Math.abs(function.getSlope()));
			int value = (int) Math.ceil(Math.abs(variable.getValue()));
			int intercept = (int) Math.ceil(Math.abs(function.getYIntercept()));
			int wavelength = spacing + sideLength;
			// With default sizes, column k spans k*30+5 to k*30+30, and x % wavelength > spacing
			// excludes the 5 px gaps. The slope area is the first slope columns up to value tiles
			// high; the intercept area is the following columns, bottom row only.
			int height = getHeight();

			//work on x
			if(x <= wavelength*slope && e.getY()> height - value*sideLength && x % wavelength > spacing){
				// remove one slope
				double oldslope = function.getSlope();
				double newslope;
				// Each click moves the slope one unit toward zero, e.g. 2.5 to 1.5 or -2.5 to
				// -1.5, and a magnitude below one to zero.
				if (oldslope > 0) {
					newslope = Math.max(oldslope-1, 0);
				} else {
					newslope = Math.min(oldslope+1, 0);
				}
				function.setSlope(newslope);
			}
			// work on y
			else if(x >= wavelength*slope && x <=  wavelength*slope + wavelength*intercept && y >= height-sideLength && x % wavelength > spacing){
				// remove one intercept
				double oldint = function.getYIntercept();
				double newint;
				// Each click moves the intercept one unit toward zero, like the slope above.
				if (oldint > 0) {
					newint = Math.max(oldint-1, 0);
				} else {
					newint = Math.min(oldint+1, 0);
				}
				function.setYIntercept(newint);
			}
		}
	}
	
	// Mouselistener
	public void mousePressed(MouseEvent e) {}
	// Mouselistener
    public void mouseReleased(MouseEvent e) {}
	// Mouselistener
	public void mouseEntered(MouseEvent e) {}
	// Mouselistener
	public void mouseExited(MouseEvent e) {}
}
