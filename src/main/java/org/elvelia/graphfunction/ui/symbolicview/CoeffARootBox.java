package org.elvelia.graphfunction.ui.symbolicview;

import org.elvelia.graphfunction.engine.QuadraticFunction;
import org.elvelia.graphfunction.ui.ValueBox;

/**
 * The leading factor of the root form: a, or b for a linear function. A new value scales the
 * function, so its roots stay.
 */
public class CoeffARootBox extends ValueBox
{
	public CoeffARootBox()
	{
		numDecimalsValue = 2;
	}

	protected double getSourceValue()
	{
		QuadraticFunction f = (QuadraticFunction) source;
		// Without a vertex, b is taken as the leading factor.
		return f.hasVertex() ? f.getCoeffA() : f.getCoeffB();
	}

	protected void setSourceValue(double v)
	{
		QuadraticFunction f = (QuadraticFunction) source;
		// Every coefficient is scaled by new over old: a = 2 set to 6 gives k = 3, which triples
		// a, b and c.
		double k = v / getSourceValue();
		f.setCoeffs(f.getCoeffA() * k, f.getCoeffB() * k, f.getCoeffC() * k);
	}
}
