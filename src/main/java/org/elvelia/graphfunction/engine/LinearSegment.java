/*
 * Models a line y = slope·x + yIntercept limited to a SegmentDomain, and draws it in a GraphArea.
 * Unbounded ends get arrowheads, and selected segments show circular endpoint handles that are
 * filled when the end is closed. Mouse editing works in a fixed order. isPointInProximity picks
 * moveMode (start, end or whole line), mousePressed records the world click point and a DragState
 * snapshot, and each mouseDragged rebuilds slope, intercept and domain from that snapshot plus the
 * world-space drag offset. A domain listener turns domain edits into notifyChange calls, and it is
 * detached while a drag rewrites the domain.
 */
package org.elvelia.graphfunction.engine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import org.elvelia.graph.engine.CoordinateSystem;
import org.elvelia.graph.engine.GraphArea;
import org.elvelia.graph.engine.Graphable;
import org.elvelia.graphfunction.event.DomainEvent;
import org.elvelia.graphfunction.event.DomainListener;

public class LinearSegment extends LinearFunction implements Segment
{
	/**
	 * Holds the start, end and closed flags; setDomain moves domainListener onto whichever domain
	 * is installed here.
	 */
	protected SegmentDomain segmentDomain;

	protected static final int MOVE_START = 1;
	protected static final int MOVE_END = 2;
	protected static final int MOVE_LINE = 3;
	/**
	 * Set by isPointInProximity, read by mouseDragged, and swapped between start and end by
	 * fixDomain.
	 */
	protected int moveMode;
	/**
	 * When false, endpoint handles are never drawn, even if the segment is selected.
	 */
	protected boolean handles = true;

	/**
	 * World coordinates of the press; drag offsets are measured from here, and fixDomain resets
	 * it.
	 */
	Point2D.Double clickLocation = new Point2D.Double();

	/**
	 * Snapshot taken at press; drags apply offsets to it rather than to the current state, so
	 * repeated drag events do not accumulate.
	 */
	LinearSegment.DragState original = null;

	// The maximum slope of a drawn linear segment
	private double topSlope = 1e8;

	/**
	 * Built lazily by draw the first time an unbounded end must be shown.
	 */
	private GeneralPath arrowHead;

	/**
	 * When set, the parent's selection state, not this segment's, decides whether handles appear.
	 */
	private GraphFunction parent;

	public LinearSegment()
	{
		this(0, 10);
	}

	public LinearSegment(double start, double end)
	{
		// Defaults to y = x, closed at start and open at end.
		this(1, 0, start, true, end, false);
	}

	public LinearSegment(double x0, double y0, double x1, double y1)
	{
		// Slope is rise over run, and the intercept is slope·(0 − x0) + y0; e.g. (1,2),(3,6) gives
		// slope 2 and intercept 2·(−1)+2 = 0. Equal x values divide by zero in double arithmetic.
		this((y1 - y0) / (x1 - x0), (y1 - y0) / (x1 - x0) * (0 - x0) + y0, x0, true, x1, false);
	}

	public LinearSegment(double slope, double yIntercept, double start,
			boolean closedStart, double end, boolean closedEnd)
	{
		super(slope, yIntercept);
		setDomain(new SegmentDomain(start, end));
		getDomain().setClosedStart(closedStart);
		getDomain().setClosedEnd(closedEnd);
		// fix and the drag code round the slope to multiples of this interval, here hundredths.
		setSlopeInterval(.01);
	}

	/**
	 * Only domainChanged is forwarded as notifyChange; multiple-domain and no-domain events are
	 * ignored.
	 */
	protected DomainListener domainListener = new DomainListener()
	{
		public void domainChanged(DomainEvent e)
		{
			notifyChange();
		}

		public void multipleDomains(DomainEvent e)
		{
		}

		public void noDomain(DomainEvent e)
		{
		}
	};

	public SegmentDomain getDomain()
	{
		return segmentDomain;
	}

	/**
	 * With checkDomain false the line is evaluated anywhere, which endpoint placement in
	 * isPointInProximity and getExpression relies on.
	 */
	public double yval(double xval, boolean checkDomain)
	{
		if(checkDomain == false) {			
			return xval * slope + yIntercept;
		} else {
			return yval(xval);
		}
	}
	
	public double yval(double xval)
	{
		double retval = Double.NaN;
		// The test is half-open, start ≤ x < end, whatever the closed flags say; for domain 0..10,
		// yval(10) is NaN.
		if (segmentDomain.getStart() <= xval && xval < segmentDomain.getEnd())
			retval = xval * slope + yIntercept;
		else
			retval = Double.NaN;

		return retval;
	}

	public void fix()
	{
		// Rounds to the nearest interval multiple: 1.237/0.01 + 0.5 = 124.2, floor 124, giving
		// 1.24.
		if (getSlopeInterval() != 0)
			slope = Math
					.floor(slope / getSlopeInterval() + 0.5)
					* getSlopeInterval();

		segmentDomain.fix();
	}

	public void loadString(String instring)
	{
	}

	public String getString()
	{
		return "Not Implemented";
	}
	
	public void draw(Graphics2D g)
	{        
		boolean parentSelected = isSelected();
		GraphArea ga = getGraphArea();
        CoordinateSystem cs = ga.getCoordinateSystem();
        
        if(parent != null)
        	parentSelected = parent.isSelected();

        // A domain whose start exceeds its end draws nothing.
        if(segmentDomain.getStart() > segmentDomain.getEnd())
        	return;

        drawGhost(g);

        double sdStart = segmentDomain.getStart();
        boolean startInf = false;
        
        if(Double.isInfinite(sdStart))
        {
        	startInf = true;
        	Point2D.Double screenReference = new Point2D.Double();

        	// An infinite start is replaced by the world x at display x = 0, so the drawn line
        	// begins at the left edge.
        	cs.transformToWorld(new Point2D.Double(0, 0), screenReference);
        	sdStart = screenReference.x;
        }
        
        double sdEnd = segmentDomain.getEnd();
        boolean endInf = false;
        
        if(Double.isInfinite(sdEnd))
        {
        	endInf = true;
        	Point2D.Double screenReference = new Point2D.Double();
        	Rectangle clip = g.getClipBounds();
        	// An infinite end is replaced by the world x at the right edge of the current clip.
        	cs.transformToWorld(new Point2D.Double(clip.x + clip.width, 0), screenReference);
        	sdEnd = screenReference.x;
        }

        Point2D startPoint = new Point2D.Double(sdStart, slope * sdStart + yIntercept);
        Point2D endPoint = new Point2D.Double(sdEnd, slope * sdEnd + yIntercept);
        Point2D.Double tStartPoint = new Point2D.Double();
        Point2D.Double tEndPoint = new Point2D.Double();

        cs.transformToDisplay(startPoint, tStartPoint);
        cs.transformToDisplay(endPoint, tEndPoint);

        Color saveColor = g.getColor();
        Stroke saveStroke = g.getStroke();
        
        g.setColor(getColor());
        // The thicker selected stroke needs both the parent (or this segment when no parent is
        // set) and this segment selected.
        if(parentSelected && isSelected()) {
        	g.setStroke(getSelectedLineStroke());        	
        } else {
        	g.setStroke(getLineStroke());
        }
        g.draw(new Line2D.Double(tStartPoint, tEndPoint));
        
        if(startInf || endInf)
        {
        	if(arrowHead == null)
        		createArrowHead();

            AffineTransform infSaveTransform = g.getTransform();

        	// atan keeps the angle in (−π/2, π/2). The end arrow uses it directly and the start
        	// arrow adds π, so the two arrows point opposite ways along the line.
        	double angle = Math.atan(
        			(tEndPoint.y - tStartPoint.y) /
        			(tEndPoint.x - tStartPoint.x));
        	
        	if(endInf)
        	{
        		g.translate(tEndPoint.x, tEndPoint.y);
        		g.rotate(angle);
        		g.draw(arrowHead);
        		
        		// Restoring the transform after each arrow keeps the start arrow's translation
        		// from stacking on the end arrow's.
        		g.setTransform(infSaveTransform);
        	}
        	
        	if(startInf)
        	{
        		g.translate(tStartPoint.x, tStartPoint.y);
        		g.rotate(angle + Math.PI);
        		g.draw(arrowHead);
        		
        		g.setTransform(infSaveTransform);
        	}
        }
        
        Shape handleShape;

        // getLineStroke must return a BasicStroke here, or the cast throws ClassCastException.
        float lineThickness = ((BasicStroke)getLineStroke()).getLineWidth();
        g.setColor(Color.black);
        if(parentSelected && handles)
        {
            if(parentSelected)
            {
	        	// Handles are circles of line width + 4 pixels, centred on each finite endpoint.
	        	double handleSize = lineThickness + 4;
		        
	            if(startInf == false) {
	            	handleShape = new Ellipse2D.Double(
	            			tStartPoint.x - handleSize/2.0, 
	            			tStartPoint.y - handleSize/2.0, 
	            			handleSize, handleSize);
	                g.setStroke(new BasicStroke(1));
	                // A filled circle marks a closed end and an outline marks an open end.
	                if(segmentDomain.getClosedStart())
	                    g.fill(handleShape);
	                else
	                    g.draw(handleShape);
	            }
	            
	            if(endInf == false) {
	            	handleShape = new Ellipse2D.Double(
		            		tEndPoint.x - handleSize/2.0,
		            		tEndPoint.y - handleSize/2.0,
		            		handleSize, handleSize);
	                g.setStroke(new BasicStroke(1));
	                if(segmentDomain.getClosedEnd())
	                    g.fill(handleShape);
	                else
	                    g.draw(handleShape);
	            }
            }
        }
        g.setColor(saveColor);
        g.setStroke(saveStroke);
	}
	
	/**
	 * The path is an open chevron whose tip lies 3 pixels behind the origin on the −x side. After
	 * draw rotates it, the chevron points along the line at the endpoint.
	 */
	public void createArrowHead()
	{
		arrowHead = new GeneralPath();		
		arrowHead.moveTo(-15f,  5f);
		arrowHead.lineTo(-3f, 0f);
		arrowHead.lineTo(-15f, -5f);
	}


	public boolean isPointInProximity(Point location)
	{
		boolean retval = false;

		GraphArea ga = getGraphArea();
        CoordinateSystem cs = ga.getCoordinateSystem();

        Point2D coordScale = cs.getScale();

        // Computes the line's on-screen angle by scaling the slope with the coordinate system's x
        // and y scales.
        double angle = Math.atan((slope * coordScale.getY()) / coordScale.getX());
        
	    Point2D.Double interceptInScreen = new Point2D.Double();
        cs.transformToDisplay(new Point2D.Double(0, yIntercept), interceptInScreen);
        
        // Takes the vertical pixel gap between the mouse and the line at location.x and multiplies
        // it by cos(angle), which gives the perpendicular distance in pixels.
        double dist_from_line = Math.cos(angle) *
                    (location.y - (interceptInScreen.y - 
                    		((location.x - interceptInScreen.x) * Math.tan(angle))));

        if(Math.abs(dist_from_line) < 6)
        {
        	// Projects the mouse point onto the line so the endpoint and range tests below use
        	// positions along the segment.
        	Point2D.Double projection = new Point2D.Double(
        			location.x - Math.sin(angle) * dist_from_line,
        			location.y - Math.cos(angle) * dist_from_line);
        	
        	Point2D.Double startInScreen = new Point2D.Double();
        	Point2D.Double endInScreen = new Point2D.Double();

        	cs.transformToDisplay(new Point2D.Double(segmentDomain.getStart(), yval(segmentDomain.getStart(), false)), startInScreen);	        		      	
        	cs.transformToDisplay(new Point2D.Double(segmentDomain.getEnd(), yval(segmentDomain.getEnd(), false)), endInScreen);
	        
	        // The start is tested before the end, so on a segment shorter than 6 pixels the start
	        // wins.
	        if(startInScreen.distance(projection) < 6) {
	        	moveMode = MOVE_START;
	            retval = true;
	            // Dragging one end keeps the other end fixed, which an unbounded segment cannot do,
	            // so the whole line is moved instead.
	            if(isInfinite())
	            	moveMode = MOVE_LINE;
	        } else if(endInScreen.distance(projection) < 6) {
	        	moveMode = MOVE_END;
	        	retval = true;
	        	if(isInfinite())
	        		moveMode = MOVE_LINE;
	        } else if(projection.x >= startInScreen.x && projection.x <= endInScreen.x) {
	            moveMode = MOVE_LINE;
	        	retval = true;	        			        	        	
	        }
        }
        return retval;
	}


	public boolean mousePressed(Point location)
	{
		CoordinateSystem cs = getGraphArea().getCoordinateSystem();
		super.mousePressed(location);
		cs.transformToWorld(location, clickLocation);
		original = new LinearSegment.DragState(this);
		return true;
	}	
	
	public boolean mouseDragged(Point location)
	{
		CoordinateSystem cs = getGraphArea().getCoordinateSystem();
		// Detaching the listener stops each setStart/setEnd below from firing its own
		// notifyChange; one notifyChange follows at the end.
		segmentDomain.removeDomainListener(domainListener);

		Point2D.Double transformedLocation = new Point2D.Double();
		cs.transformToWorld(location, transformedLocation);
		double changeX = transformedLocation.x - clickLocation.x;
		double changeY = transformedLocation.y - clickLocation.y;
		
		double m;
		
		if(moveMode == MOVE_LINE) {
			// Subtracting slope·changeX keeps the same line under the shifted domain, and adding
			// changeY lifts it. For slope 2, intercept 0 and a drag of (1,3), the new intercept is
			// 1.
			yIntercept = original.yIntercept - original.slope * changeX;
			segmentDomain.setStart(original.start + changeX);
			segmentDomain.setEnd(original.end + changeX);
			yIntercept += changeY;
			
		} else if(moveMode == MOVE_START) {
	        // If the new start would reach or pass the end, slope, intercept and start stay
	        // unchanged for this event.
	        if (original.start + changeX < original.end)            
	        {		        	
	            // Chooses the slope through the moved start and the fixed original end. For slope
	            // 1 on 0..10 dragged by (0,5), this gives (10 − 5)/10 = 0.5.
	            m = (original.slope * (original.end - original.start) - changeY) /
	                (original.end - original.start - changeX);

	            // WARNING: This allows undefined slope as a possibility

	            slope = m;
	            if (getSlopeInterval() != 0)
	                slope = Math
	                        .floor(slope / getSlopeInterval() + 0.5)
	                        * getSlopeInterval();
	            // b' = b + end·(m − m') keeps y at original.end unchanged, so the far endpoint
	            // stays put.
	            yIntercept = original.yIntercept + original.end * (original.slope - slope);
	            segmentDomain.setStart(original.start + changeX);
	        }						
		} else if(moveMode == MOVE_END) {
			if(original.end + changeX > original.start)
			{
				m = (original.slope * (original.start - original.end) - changeY) /
					(original.start - original.end - changeX);

				// Slopes steeper than topSlope reject the event, and the listener is reattached
				// before returning.
				if(Math.abs(m) > topSlope)
				{
					segmentDomain.addDomainListener(domainListener);
					return false;
				}

				// WARNING: This allows undefined slope as a possibility

				slope = m;
				if (getSlopeInterval() != 0)
					slope = Math
							.floor(slope / getSlopeInterval() + 0.5)
							* getSlopeInterval();

				// Mirrors the start case: the original start point stays fixed while the end
				// moves.
				yIntercept = original.yIntercept + original.start * (original.slope - slope);
				segmentDomain.setEnd(original.end + changeX);
			}					
		}
		
		// fixDomain may swap ends first, then fix rounds the slope again and fixes the domain.
		fixDomain(transformedLocation);
		fix();
		
		segmentDomain.addDomainListener(domainListener);
		notifyChange();
		return true;
	}
	
	public boolean mouseReleased(Point location)
	{
		super.mouseReleased(location);
		// Applies the release point as a final drag so the segment ends exactly where the mouse
		// was let go.
		mouseDragged(location);
		return false;
	}	

	public Graphable getCopy()
	{
		// Copies line, domain bounds, closed flags and color only; parent, handles and drag state
		// start fresh.
		LinearSegment retval = new LinearSegment(slope, yIntercept, 
				segmentDomain.getStart(), segmentDomain.getClosedStart(),
				segmentDomain.getEnd(), segmentDomain.getClosedEnd());
		retval.setColor(getColor());
		return retval;
	}
	
	private void fixDomain(Point2D.Double transformedLocation)
	{
		// Ends are swapped only when start exceeds end by more than 0.1 world units and the slope
		// is within topSlope. The move mode swaps too, so the dragged end keeps following the
		// mouse.
		if (segmentDomain.getStart() > segmentDomain.getEnd() + 0.1
				&& Math.abs(slope) < topSlope)
		{
			// The segment to be dealt with does not have undefined slope
			double end = segmentDomain.getEnd();
			segmentDomain.setEnd(segmentDomain.getStart());
			segmentDomain.setStart(end);
			if(moveMode == MOVE_START)
				moveMode = MOVE_END;
			else if(moveMode == MOVE_END)
					moveMode = MOVE_START;
			
			// Re-baselines the snapshot and click point on the swapped state, so later offsets are
			// measured from the swap.
			original = new LinearSegment.DragState(this);
			clickLocation = transformedLocation;
		}
	}

	public void setExpression(String expression) {
	}		
	
	/**
	 * Moves domainListener from the old domain to the new one; null is accepted on either side.
	 */
	public void setDomain(SegmentDomain domain)
	{
		if (segmentDomain != null)
			segmentDomain.removeDomainListener(domainListener);

		segmentDomain = domain;
		if (segmentDomain != null)
			segmentDomain.addDomainListener(domainListener);
	}

	public void addDomainListener(DomainListener list)
	{
		segmentDomain.addDomainListener(list);
	}

	public void removeDomainListener(DomainListener list)
	{
		segmentDomain.removeDomainListener(list);
	}

	public void setParent(GraphFunction parent)
	{
		this.parent = parent;		
	}
	
	public String getExpression(int form)
	{        
		// Closed and open ends get different HTML comparison entities in the domain text.
		String startOp;
        if(getDomain().getClosedStart())
        	startOp = "<font face=\"Symbol\">&#8804;</font>";
        else
        	startOp = "&#60;";
        
        String endOp;
        if(getDomain().getClosedEnd())
        	endOp = "<font face=\"Symbol\">&#8804;</font>";
        else        	
        	endOp = "&#60;";
        
        String strDomain = "  for " + MathUtil.roundTenth(getDomain().getStart())
        		+ startOp + " x " + endOp
        		+ MathUtil.roundTenth(getDomain().getEnd());
        
		// 3: point-slope form
		if ( form == 3 )
		{
			// Point-slope form anchors at the start, falls back to the end if the start is
			// infinite, and uses 0 when both are.
			double x0 = getDomain().getStart();
			if(Double.isInfinite(x0))
				x0 = getDomain().getEnd();
			if(Double.isInfinite(x0))
				x0 = 0;
			double y0 = yval(x0, false);
			
			return "<html>"
					+ MathUtil.roundTenth(slope, getSlopePrecision())
					
					+ " ( x - "
					+ MathUtil.roundTenth(x0)
					+ " ) + "
					+ MathUtil.roundTenth(y0)
					+ strDomain
					+ "</html>"
					;
		}
		// 1: slope-intercept form
		else if(form == 1)
			return "<html>"
				+ MathUtil.roundTenth(slope, getSlopePrecision()) + " x" 
				+ " + " + MathUtil.roundTenth(yIntercept, getYInterceptPrecision())
				+ strDomain
				+ "</html>";
		else
			return super.getExpression(form) + strDomain;		
	}

	public boolean isInfinite()
	{
		if(Double.isInfinite(getDomain().getStart()) ||
				Double.isInfinite(getDomain().getEnd()))
			return true;
		else
			return false;
	}
	
	/**
	 * Captures line and domain values at press time so mouseDragged can rebuild from fixed
	 * originals.
	 */
	class DragState
	{
		double slope;
		double yIntercept;
		double start;
		double end;
		Point2D.Double startPoint;
		Point2D.Double endPoint;

		public DragState(LinearSegment parent)
		{
			slope = parent.slope;
			yIntercept = parent.yIntercept;

			start = parent.getDomain().getStart();
			end = parent.getDomain().getEnd();

			startPoint = new Point2D.Double(start, parent.yval(start));
			endPoint = new Point2D.Double(end, parent.yval(end));
		}
	}

}
