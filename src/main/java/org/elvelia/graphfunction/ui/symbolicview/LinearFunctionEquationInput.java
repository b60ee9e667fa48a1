/*
 * Lays out y = slope x + intercept with two value boxes, the slope box selected and stepped by
 * 0.5. The nested SlopeBox and InterceptBox reach the function through linear, so their source may
 * be the LinearFunction itself or an equation holding one. LinearEquationInput reuses both.
 */
package org.elvelia.graphfunction.ui.symbolicview;

import org.elvelia.graphfunction.engine.FunctionEquation;
import org.elvelia.graphfunction.engine.GraphFunction;
import org.elvelia.graphfunction.engine.LinearFunction;
import org.elvelia.graphfunction.ui.ValueBox;

/**
 * "y = [slope] x + [intercept]" of a LinearFunction, or of the function of a linear equation.
 */
public class LinearFunctionEquationInput extends FunctionInput
{
	public LinearFunctionEquationInput()
	{
		super();
	}

	public LinearFunctionEquationInput(boolean editable)
	{
		super(editable);
	}

	public void setGraphFunction(GraphFunction f)
	{
		// A function with no linear function inside is ignored and the current subject stays.
		if (f != null && linear(f) == null) return;
		super.setGraphFunction(f);
	}

	protected void setupSymbolic()
	{
		removeAllBoxes();
		setupFunctionName();
		addLabel("=");
		ValueBox box = new SlopeBox();
		box.setIncrementInterval(0.5);
		addValueBox(box);
		setSelected(box);
		addLabel("x +");
		addValueBox(new InterceptBox());
	}

	public void adjustPreferredSize()
	{
		setPreferredSize(null);
	}

	/** The linear function of a source: itself, or the function of an equation. */
	static LinearFunction linear(Object source)
	{
		// An equation is replaced by its function; anything that is then not a LinearFunction,
		// null included, gives null.
		if (source instanceof FunctionEquation) source = ((FunctionEquation) source).getFunction();
		return source instanceof LinearFunction ? (LinearFunction) source : null;
	}

	static class SlopeBox extends ValueBox
	{
		protected double getSourceValue() { return linear(source).getSlope(); }
		protected void setSourceValue(double v) { linear(source).setSlope(v); }
	}

	static class InterceptBox extends ValueBox
	{
		protected double getSourceValue() { return linear(source).getYIntercept(); }
		protected void setSourceValue(double v) { linear(source).setYIntercept(v); }
	}
}
