package org.elvelia.graphfunction.ui.symbolicview;

import org.elvelia.graphfunction.engine.QuadraticFunction;
import org.elvelia.graphfunction.ui.ValueBox;

/**
 * a of the vertex form a(x - h)^2 + k; a new a keeps the vertex.
 */
public class CoeffAVertexBox extends ValueBox
{
	public CoeffAVertexBox()
	{
		numDecimalsValue = 2;
	}

	protected double getSourceValue() { return ((QuadraticFunction) source).getCoeffA(); }

	protected void setSourceValue(double v)
	{
		QuadraticFunction f = (QuadraticFunction) source;
		// The vertex is read before the coefficients change.
		double h = f.getVertexX(), k = f.getVertexY();
		// This is a(x - h)^2 + k expanded: h = 1, k = 2 and a = 3 give 3, -6, 5.
		f.setCoeffs(v, -2 * v * h, v * h * h + k);
	}
}
