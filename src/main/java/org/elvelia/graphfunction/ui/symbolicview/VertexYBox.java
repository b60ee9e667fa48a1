package org.elvelia.graphfunction.ui.symbolicview;

import org.elvelia.graphfunction.engine.QuadraticFunction;
import org.elvelia.graphfunction.ui.ValueBox;

/**
 * k of the vertex form a(x - h)^2 + k; a new k keeps a and h.
 */
public class VertexYBox extends ValueBox
{
	public VertexYBox()
	{
		numDecimalsValue = 2;
	}

	protected double getSourceValue() { return ((QuadraticFunction) source).getVertexY(); }

	protected void setSourceValue(double k)
	{
		QuadraticFunction f = (QuadraticFunction) source;
		// Shifting c by the change in k moves the graph straight up or down, so a, b and h stay as
		// they are.
		f.setCoeffC(f.getCoeffC() + k - f.getVertexY());
	}
}
