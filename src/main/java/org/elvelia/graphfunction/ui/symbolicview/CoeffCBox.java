/*
 * A value box bound to coefficient c through getCoeffC and setCoeffC. The source must be a
 * QuadraticFunction, as both accessors cast it.
 */
package org.elvelia.graphfunction.ui.symbolicview;

import org.elvelia.graphfunction.engine.QuadraticFunction;
import org.elvelia.graphfunction.ui.ValueBox;

/**
 * The coefficient c of the source QuadraticFunction.
 */
public class CoeffCBox extends ValueBox
{
	public CoeffCBox()
	{
		numDecimalsValue = 2;
	}

	protected double getSourceValue() { return ((QuadraticFunction) source).getCoeffC(); }
	protected void setSourceValue(double v) { ((QuadraticFunction) source).setCoeffC(v); }
}
