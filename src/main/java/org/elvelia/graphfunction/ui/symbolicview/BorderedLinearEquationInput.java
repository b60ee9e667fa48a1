/*
 * Frames a linear equation input in gray, then in the subject's colour once one is set. A null or
 * refused function leaves the colour as it was.
 */
package org.elvelia.graphfunction.ui.symbolicview;

import java.awt.Color;

import javax.swing.BorderFactory;

import org.elvelia.graphfunction.engine.GraphFunction;

/**
 * A LinearEquationInput framed in its equation's colour.
 */
public class BorderedLinearEquationInput extends LinearEquationInput
{
	public BorderedLinearEquationInput()
	{
		super();
		setBorder(BorderFactory.createLineBorder(Color.gray, 2));
	}

	public void setGraphFunction(GraphFunction f)
	{
		super.setGraphFunction(f);
		if (subject != null) setBorder(BorderFactory.createLineBorder(subject.getColor(), 2));
	}
}
