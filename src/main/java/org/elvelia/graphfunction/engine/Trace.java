package org.elvelia.graphfunction.engine;

import java.awt.Graphics2D;

/**
 * A dot at (x, f(x)) on each visible function of a list, x being the variable; it is drawn again
 * as the variable moves.
 */
public class Trace extends EquationTrace
{
	public Trace(GraphFunctionList list, Value variable)
	{
		// The variable is given before the list.
		super(variable);
		setGraphFunctionList(list);
	}

	public void draw(Graphics2D g)
	{
		// Nothing is drawn until both the list and the graph area are set.
		if (list == null || graphArea == null) return;
		for (int i = 0; i < list.size(); i++)
			drawDot(g, (GraphFunction) list.elementAt(i));
	}
}
