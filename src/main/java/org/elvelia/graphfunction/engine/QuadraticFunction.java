package org.elvelia.graphfunction.engine;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.EventObject;
import java.util.Vector;

import org.elvelia.graph.engine.CoordinateSystem;
import org.elvelia.graph.engine.Graphable;
import org.elvelia.graph.event.GraphableListener;

/**
 * y = a x^2 + b x + c, drawn across the visible area. Its roots (root 1 the smaller, root 2 NaN
 * unless there are two distinct ones) and its vertex serve the root and vertex forms. The drag
 * mode picks the cursor shown over it and how a drag transforms it.
 */
public class QuadraticFunction extends GraphFunction
{
	protected double a, b, c;
	protected DragMode dragMode = new DragMode(DragMode.NONE);
	protected Cursor cursor = Cursor.getDefaultCursor();
	/**
	 * The world point and coefficients at the press; every drag event rebuilds from these, so the
	 * steps do not add up.
	 */
	protected Point2D.Double pressed = new Point2D.Double();
	protected double pressedA, pressedB, pressedC;

	public QuadraticFunction()
	{
		this(1, 0, 0);
	}

	public QuadraticFunction(double a, double b, double c)
	{
		this.a = a;
		this.b = b;
		this.c = c;
	}

	public double getCoeffA() { return a; }
	public double getCoeffB() { return b; }
	public double getCoeffC() { return c; }

	public void setCoeffA(double a) { setCoeffs(a, b, c); }
	public void setCoeffB(double b) { setCoeffs(a, b, c); }
	public void setCoeffC(double c) { setCoeffs(a, b, c); }

	public void setCoeffs(double a, double b, double c)
	{
		if (this.a == a && this.b == b && this.c == c) return;
		this.a = a;
		this.b = b;
		this.c = c;
		notifyChange(true);
	}

	public double yval(double x)
	{
		// Horner form of a x^2 + b x + c.
		return (a * x + b) * x + c;
	}

	/** True when y = 0 for some real x (for every x when y = 0). */
	public boolean hasRoots()
	{
		// Linear case: there is one root when b is nonzero, every x when b and c are both zero,
		// and none otherwise.
		if (MathUtil.equalsDouble(a, 0)) return !MathUtil.equalsDouble(b, 0) || MathUtil.equalsDouble(c, 0);
		// A discriminant slightly below zero from rounding still counts, so that a touching double
		// root is found.
		return b * b - 4 * a * c >= -MathUtil.TOLERANCE;
	}

	/** The smaller root, the double root, or the root of a linear function; else NaN. */
	public double getRoot1()
	{
		return root(false);
	}

	/** The larger of two distinct roots; else NaN. */
	public double getRoot2()
	{
		return root(true);
	}

	private double root(boolean second)
	{
		// The linear root -c/b is root 1 only; a constant function has no root, even y = 0.
		if (MathUtil.equalsDouble(a, 0)) return second || MathUtil.equalsDouble(b, 0) ? Double.NaN : -c / b;
		double d = b * b - 4 * a * c;
		// Root 2 needs a discriminant clearly above zero, so a near double root yields a single
		// root.
		if (d < -MathUtil.TOLERANCE || second && d <= MathUtil.TOLERANCE) return Double.NaN;
		// signum(a) keeps root 1 the smaller when 2a is negative. For 1, -3, 2: d = 1, root 1 = (3
		// - 1) / 2 = 1, root 2 = 2.
		return (-b + (second ? 1 : -1) * Math.signum(a) * Math.sqrt(Math.max(d, 0))) / (2 * a);
	}

	public boolean hasVertex()
	{
		return !MathUtil.equalsDouble(a, 0);
	}

	public double getVertexX()
	{
		// For 1, -3, 2 the vertex is x = 1.5, y = 2 - 9/4 = -0.25.
		return hasVertex() ? -b / (2 * a) : Double.NaN;
	}

	public double getVertexY()
	{
		return hasVertex() ? c - b * b / (4 * a) : Double.NaN;
	}

	public DragMode getDragMode()
	{
		return dragMode;
	}

	public void setDragMode(DragMode dragMode)
	{
		this.dragMode = dragMode;
		notifyChange(false);
	}

	/** Picks the cursor for the drag mode. */
	public void changeCursor()
	{
		// Only updates the stored cursor; setDragMode in this class does not call it.
		int m = dragMode.getValue(), type = Cursor.DEFAULT_CURSOR;
		if (m == DragMode.HORIZONTAL_SHIFT || m == DragMode.VERTICAL_SHIFT) type = Cursor.MOVE_CURSOR;
		else if (m == DragMode.HORIZONTAL_COMPRESSION) type = Cursor.E_RESIZE_CURSOR;
		else if (m == DragMode.VERTICAL_STRETCH) type = Cursor.N_RESIZE_CURSOR;
		else if (m == DragMode.REFLECT_X || m == DragMode.REFLECT_FUNCTION) type = Cursor.HAND_CURSOR;
		cursor = Cursor.getPredefinedCursor(type);
	}

	public Cursor getCursor()
	{
		return cursor;
	}

	/** Tells the listeners; coeffsChanged says whether the coefficients changed. */
	public void notifyChange(boolean coeffsChanged)
	{
		notifyChange();
	}

	/** Passes the event on to this function's listeners. */
	public void notifyChange(EventObject e)
	{
		// A copy is walked, so listeners may add or remove listeners while being told.
		Vector v = (Vector) graphableListeners.clone();
		for (int i = 0; i < v.size(); i++)
			((GraphableListener) v.elementAt(i)).graphableChanged(e);
	}

	/** The curve's display point at display x px, its y kept near the visible area. */
	private Point2D.Double displayPoint(double px)
	{
		CoordinateSystem cs = getGraphArea().getCoordinateSystem();
		Rectangle r = getGraphArea().getDisplayBounds();
		Point2D.Double p = new Point2D.Double(px, 0);
		cs.transformToWorld(p, p);
		p.y = yval(p.x);
		cs.transformToDisplay(p, p);
		// Clamps y to 1000 pixels beyond the display, so steep parts keep bounded coordinates
		// while still leaving the visible area.
		p.y = Math.max(r.y - 1000, Math.min(r.y + r.height + 1000, p.y));
		return p;
	}

	public void draw(Graphics2D g)
	{
		if (!isVisible() || getGraphArea() == null) return;
		Rectangle r = getGraphArea().getDisplayBounds();
		Path2D.Double path = new Path2D.Double();
		// Samples every 2 pixels and goes 2 past the right edge, so the last segment reaches the
		// border.
		for (int px = r.x; px <= r.x + r.width + 2; px += 2) {
			Point2D.Double p = displayPoint(px);
			if (px == r.x) path.moveTo(p.x, p.y);
			else path.lineTo(p.x, p.y);
		}
		// The colour and stroke are restored afterwards, so later drawing sees the caller's
		// settings.
		Color saveColor = g.getColor();
		Stroke saveStroke = g.getStroke();
		g.setColor(getColor());
		g.setStroke(isSelected() ? getSelectedLineStroke() : getLineStroke());
		g.draw(path);
		g.setColor(saveColor);
		g.setStroke(saveStroke);
	}

	/** Within 4 pixels of the curve. */
	public boolean isPointInProximity(Point location)
	{
		if (!isVisible() || getGraphArea() == null) return false;
		// Distance is measured to the sampled polyline from x - 6 to x + 6, so steep parts near
		// the pointer also count.
		Point2D.Double p = displayPoint(location.x - 6);
		for (int dx = -5; dx <= 6; dx++) {
			Point2D.Double q = displayPoint(location.x + dx);
			if (Line2D.ptSegDist(p.x, p.y, q.x, q.y, location.x, location.y) < 4) return true;
			p = q;
		}
		return false;
	}

	/** Keeps the world point and the coefficients at the press; only modes 6 to 9 drag. */
	public boolean mousePressed(Point location)
	{
		getGraphArea().getCoordinateSystem().transformToWorld(location, pressed);
		pressedA = a;
		pressedB = b;
		pressedC = c;
		int m = dragMode.getValue();
		// Relies on the four drag modes being consecutive values.
		return m >= DragMode.HORIZONTAL_SHIFT && m <= DragMode.VERTICAL_STRETCH;
	}

	/** Transforms the function as it was at the press so that the pressed point follows the pointer. */
	public boolean mouseDragged(Point location)
	{
		Point2D.Double p = new Point2D.Double();
		getGraphArea().getCoordinateSystem().transformToWorld(location, p);
		double dx = p.x - pressed.x, k;
		int m = dragMode.getValue();
		// Shifting by dx: a(x - dx)^2 + b(x - dx) + c. For 1, 0, 0 and dx = 2 this gives 1, -4, 4.
		if (m == DragMode.HORIZONTAL_SHIFT)
			setCoeffs(pressedA, pressedB - 2 * pressedA * dx, (pressedA * dx - pressedB) * dx + pressedC);
		else if (m == DragMode.VERTICAL_SHIFT)
			setCoeffs(pressedA, pressedB, pressedC + p.y - pressed.y);
		else if (m == DragMode.HORIZONTAL_COMPRESSION) {
			// Near x = 0 the ratio is undefined or zero, so the drag is taken without a change.
			if (MathUtil.equalsDouble(pressed.x, 0) || MathUtil.equalsDouble(p.x, 0)) return true;
			// f(kx) at the pointer x equals the value at the pressed x; for a press at 2 and a
			// pointer at 1, k = 2 narrows the curve.
			k = pressed.x / p.x;
			setCoeffs(pressedA * k * k, pressedB * k, pressedC);
		} else if (m == DragMode.VERTICAL_STRETCH) {
			// A press near y = 0 cannot set a ratio, so nothing changes.
			if (MathUtil.equalsDouble(pressed.y, 0)) return true;
			k = p.y / pressed.y;
			setCoeffs(pressedA * k, pressedB * k, pressedC * k);
		} else return false;
		return true;
	}

	public boolean mouseReleased(Point location)
	{
		// The release applies the final position just as a drag would.
		return mouseDragged(location);
	}

	/** "<html>y = a x<sup>2</sup> + b x + c", left open like the other functions' expressions. */
	public String getExpression(int form)
	{
		// The form is not used; b and c show their sign as the operator and their size after it.
		return "<html>y = " + MathUtil.roundTenth(a, 2) + "x<sup>2</sup> " + (b < 0 ? "- " : "+ ")
			+ MathUtil.roundTenth(Math.abs(b), 2) + "x " + (c < 0 ? "- " : "+ ") + MathUtil.roundTenth(Math.abs(c), 2);
	}

	public Graphable getCopy()
	{
		// Copies the coefficients, colour and expression form only, not the drag mode or the
		// listeners.
		QuadraticFunction f = new QuadraticFunction(a, b, c);
		f.setColor(getColor());
		f.setExpressionForm(getExpressionForm());
		return f;
	}
}
