package org.elvelia.graphfunction.ui.symbolicview;

import org.elvelia.graphfunction.engine.QuadraticFunction;
import org.elvelia.graphfunction.ui.ValueBox;

/**
 * h of the vertex form a(x - h)^2 + k; a new h keeps a and k.
 */
public class VertexXBox extends ValueBox
{
	public VertexXBox()
	{
		numDecimalsValue = 2;
	}

	protected double getSourceValue() { return ((QuadraticFunction) source).getVertexX(); }

	protected void setSourceValue(double h)
	{
		QuadraticFunction f = (QuadraticFunction) source;
		double a = f.getCoeffA();
		// Expands a(x - h)^2 + k into b = -2ah and c = ah^2 + k. For example, a = 2, h = 3 and k =
		// 1 give 2, -12 and 19.
		f.setCoeffs(a, -2 * a * h, a * h * h + f.getVertexY());
	}
}
