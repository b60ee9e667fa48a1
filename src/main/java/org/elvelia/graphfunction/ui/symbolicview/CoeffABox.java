/*
 * A value box bound to coefficient a through getCoeffA and setCoeffA. The source must be a
 * QuadraticFunction, as both accessors cast it.
 */
package org.elvelia.graphfunction.ui.symbolicview;

import org.elvelia.graphfunction.engine.QuadraticFunction;
import org.elvelia.graphfunction.ui.ValueBox;

/**
 * The coefficient a of the source QuadraticFunction.
 */
public class CoeffABox extends ValueBox
{
	public CoeffABox()
	{
		numDecimalsValue = 2;
	}

	protected double getSourceValue() { return ((QuadraticFunction) source).getCoeffA(); }
	protected void setSourceValue(double v) { ((QuadraticFunction) source).setCoeffA(v); }
}
