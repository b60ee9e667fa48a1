/*
 * Pairs a function with a result value and draws them as an equation or inequality. Setting the
 * function or the result moves this object's listener from the old one to the new one. Any change
 * either of them reports comes back out as this equation's notifyChange. draw paints the inner
 * function, a dashed line at the result's height, the painter's dots and the solution point from
 * the subclass's getSolution. Mouse input goes either to the subclass's solution-point drag or to
 * the inner function, chosen at press time.
 */
package org.elvelia.graphfunction.engine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.EventObject;
import java.util.Vector;

import org.elvelia.graph.engine.CoordinateSystem;
import org.elvelia.graph.engine.GraphArea;
import org.elvelia.graph.event.GraphableListener;
import org.elvelia.graphfunction.event.ValueEvent;
import org.elvelia.graphfunction.event.ValueListener;

/**
 * result (sign) f(x), with the sign by inequalityForm: 0 '=', 1 '<', 2 '&le;', 3 '>', 4 '&ge;'.
 * Draws the function, the line y = result and the solution point; changes of the function or the
 * result are passed on as changes of the equation. A painter marks the points (x, f(x)) that a
 * variable visits while it is on.
 */
public abstract class FunctionEquation extends GraphFunction implements GraphableListener, ValueListener
{
	/**
	 * Indexed by inequalityForm, so the form must stay within 0 to 4; the entries are HTML
	 * entities for the html label.
	 */
	private static final String[] SIGNS = { "=", "&lt;", "&#8804;", "&gt;", "&#8805;" };

	protected GraphFunction function;
	protected Value valueResult;
	/**
	 * Snapshot of the result taken when a solution-point drag begins; this class only writes it.
	 */
	protected Value originalValueResult;
	protected int inequalityForm = 0;
	protected Color solutionColor = new Color(255, 200, 0);
	protected boolean allowMoveEquationPoint = true;

	private boolean draggingEquationPoint;
	private Value painterVariable;
	private boolean painterOn;
	private Vector paintedPoints = new Vector();
	/**
	 * While the painter is on, each change of the painter variable stores the world point (x,
	 * f(x)) and notifies, so the dot appears at the next draw; points pile up until resetPainter.
	 */
	private ValueListener painterListener = new ValueListener() {
		public void valueChanged(ValueEvent e)
		{
			if (!painterOn || function == null) return;
			double x = painterVariable.getValue();
			paintedPoints.add(new Point2D.Double(x, function.yval(x)));
			notifyChange();
		}
	};

	public abstract double getSolution();

	/** Handles a drag of the solution point begun by a press near it. */
	protected abstract boolean mouseDraggedEquationPoint(Point location);

	public GraphFunction getFunction()
	{
		return function;
	}

	public void setFunction(GraphFunction f)
	{
		// Unhooks from the old function first, so its later changes stop reaching this equation.
		if (function != null) function.removeGraphableListener(this);
		function = f;
		if (f != null) {
			// The inner function takes the equation's colour and graph area, so it draws where and
			// how the equation does.
			f.setColor(getColor());
			f.setGraphArea(getGraphArea());
			f.addGraphableListener(this);
		}
		notifyChange();
	}

	public Value getResultValue()
	{
		return valueResult;
	}

	public void setResultValue(Value v)
	{
		if (valueResult != null) valueResult.removeValueListener(this);
		valueResult = v;
		if (v != null) v.addValueListener(this);
		notifyChange();
	}

	public int getInequalityForm()
	{
		return inequalityForm;
	}

	public void setInequalityForm(int form)
	{
		if (inequalityForm == form) return;
		inequalityForm = form;
		notifyChange();
	}

	public void setAllowMoveEquationPoint(boolean allow)
	{
		allowMoveEquationPoint = allow;
	}

	public Stroke getStroke()
	{
		return isSelected() ? getSelectedLineStroke() : getLineStroke();
	}

	public void setColor(Color c)
	{
		super.setColor(c);
		if (function != null) function.setColor(c);
	}

	public void setGraphArea(GraphArea ga)
	{
		super.setGraphArea(ga);
		if (function != null) function.setGraphArea(ga);
	}

	protected void setSelected(boolean selected)
	{
		// Written directly, so the inner function fires no change of its own; the single event
		// comes from super.setSelected.
		if (function != null) function.selected = selected;
		super.setSelected(selected);
	}

	public double yval(double x)
	{
		return function == null ? Double.NaN : function.yval(x);
	}

	/** "<html>result sign right-hand side", left open like the function's expression. */
	public String getExpression(int form)
	{
		String rhs = function == null ? "" : function.getExpression(form);
		// Strips the function label down to its right-hand side: "<html>y = 2x + 1" becomes "2x +
		// 1", which then follows the rounded result and the sign.
		if (rhs.startsWith("<html>")) rhs = rhs.substring(6);
		if (rhs.startsWith("y = ")) rhs = rhs.substring(4);
		if (rhs.endsWith("</html>")) rhs = rhs.substring(0, rhs.length() - 7);
		return "<html>" + MathUtil.roundTenth(valueResult.getValue()) + " "
			+ SIGNS[inequalityForm] + " " + rhs;
	}

	/* painter */

	public void setPainter(Value variable, boolean on)
	{
		if (painterVariable != null) painterVariable.removeValueListener(painterListener);
		painterVariable = variable;
		if (variable != null) variable.addValueListener(painterListener);
		painterOn = on;
	}

	/**
	 * Only switches the painter on; points are recorded only once setPainter has supplied a
	 * variable.
	 */
	public void setPainterOn()
	{
		painterOn = true;
	}

	public void resetPainter()
	{
		paintedPoints.clear();
		notifyChange();
	}

	/* drawing */

	public void draw(Graphics2D g)
	{
		if (!isVisible() || function == null || getGraphArea() == null) return;
		function.draw(g);
		CoordinateSystem cs = getGraphArea().getCoordinateSystem();
		Point2D left = getGraphArea().getLowerLeftCornerDisplay();
		Point2D right = getGraphArea().getUpperRightCornerDisplay();
		Point2D p = new Point2D.Double();
		Color saveColor = g.getColor();
		Stroke saveStroke = g.getStroke();

		// Only the y of this display point is used, for a horizontal line across the visible
		// width.
		cs.transformToDisplay(new Point2D.Double(0, valueResult.getValue()), p);
		g.setColor(getColor());
		// Dashed: 6 pixels on, 4 off.
		g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10,
				new float[] { 6, 4 }, 0));
		g.draw(new Line2D.Double(left.getX(), p.getY(), right.getX(), p.getY()));

		g.setStroke(new BasicStroke(1));
		for (int i = 0; i < paintedPoints.size(); i++) {
			cs.transformToDisplay((Point2D) paintedPoints.elementAt(i), p);
			g.fill(new Ellipse2D.Double(p.getX() - 3, p.getY() - 3, 6, 6));
		}

		// Drawn last, so the solution point sits on top; skipped when getSolution gives NaN or
		// infinity.
		Point2D s = solutionPointDisplay();
		if (s != null) {
			Ellipse2D dot = new Ellipse2D.Double(s.getX() - 5, s.getY() - 5, 10, 10);
			g.setColor(solutionColor);
			g.fill(dot);
			g.setColor(Color.black);
			g.draw(dot);
		}
		g.setColor(saveColor);
		g.setStroke(saveStroke);
	}

	private Point2D solutionPointDisplay()
	{
		double x = getSolution();
		if (Double.isNaN(x) || Double.isInfinite(x)) return null;
		Point2D p = new Point2D.Double();
		getGraphArea().getCoordinateSystem().transformToDisplay(
			new Point2D.Double(x, valueResult.getValue()), p);
		return p;
	}

	/* mouse */

	private boolean nearEquationPoint(Point location)
	{
		// Near means within 7 display pixels of the solution point.
		Point2D s = getGraphArea() == null ? null : solutionPointDisplay();
		return s != null && s.distance(location) < 7;
	}

	public boolean isPointInProximity(Point location)
	{
		if (!isVisible() || function == null) return false;
		return nearEquationPoint(location) || function.isPointInProximity(location);
	}

	public boolean mousePressed(Point location)
	{
		if (function == null) return false;
		// The drag mode is fixed at press time; the press still goes to the inner function either
		// way.
		draggingEquationPoint = allowMoveEquationPoint && nearEquationPoint(location);
		if (draggingEquationPoint) originalValueResult = new Value(valueResult.getValue());
		return function.mousePressed(location);
	}

	public boolean mouseDragged(Point location)
	{
		if (function == null) return false;
		if (draggingEquationPoint) return mouseDraggedEquationPoint(location);
		return function.mouseDragged(location);
	}

	public boolean mouseReleased(Point location)
	{
		if (function == null) return false;
		// A solution-point drag ends with one more drag step at the release point, and the inner
		// function's mouseReleased is then not called.
		boolean used = draggingEquationPoint ? mouseDraggedEquationPoint(location)
			: function.mouseReleased(location);
		draggingEquationPoint = false;
		return used;
	}

	/* GraphableListener: the function changed */

	public void graphableChanged(EventObject e)
	{
		notifyChange();
	}

	/**
	 * Removal of the inner function is not acted on.
	 */
	public void graphableRemoved(EventObject e)
	{
	}

	/* ValueListener: the result changed */

	public void valueChanged(ValueEvent e)
	{
		notifyChange();
	}
}
