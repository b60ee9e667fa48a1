package org.elvelia.graphfunction.ui.symbolicview;

import org.elvelia.graphfunction.engine.TransformedQuadraticFunction;
import org.elvelia.graphfunction.ui.ValueBox;

/**
 * The amount of the transformed function's drag: a new amount transforms the original anew.
 */
public class QuadDragFactorBox extends ValueBox
{
	public QuadDragFactorBox(TransformedQuadraticFunction function)
	{
		// The box is bound at construction, so it shows the amount without waiting for a later
		// setSource.
		setSource(function);
	}

	protected double getSourceValue() { return ((TransformedQuadraticFunction) source).getAmountDragged(); }
	protected void setSourceValue(double v) { ((TransformedQuadraticFunction) source).setAmountDragged(v); }
}
