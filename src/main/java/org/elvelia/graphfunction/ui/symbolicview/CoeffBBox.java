/*
 * A value box bound to coefficient b through getCoeffB and setCoeffB. The source must be a
 * QuadraticFunction, as both accessors cast it.
 */
package org.elvelia.graphfunction.ui.symbolicview;

import org.elvelia.graphfunction.engine.QuadraticFunction;
import org.elvelia.graphfunction.ui.ValueBox;

/**
 * The coefficient b of the source QuadraticFunction.
 */
public class CoeffBBox extends ValueBox
{
	public CoeffBBox()
	{
		numDecimalsValue = 2;
	}

	protected double getSourceValue() { return ((QuadraticFunction) source).getCoeffB(); }
	protected void setSourceValue(double v) { ((QuadraticFunction) source).setCoeffB(v); }
}
