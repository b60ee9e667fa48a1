package org.elvelia.graphfunction.ui.symbolicview;

import org.elvelia.graphfunction.engine.TransformedQuadraticFunction;

/**
 * The factor (x - root n) of the transformed function itself (not of its original); a new root
 * moves the transformed function only, and the drag amount is read off it again.
 */
public class TransformedRootFactorBox extends RootFactorBox
{
	public TransformedRootFactorBox(TransformedQuadraticFunction function, int n)
	{
		// Only narrows the argument type; all other behaviour is inherited from RootFactorBox.
		super(function, n);
	}
}
