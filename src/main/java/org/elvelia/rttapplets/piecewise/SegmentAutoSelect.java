/*
 * From construction on, it listens to the variable. On each change, if the list's first selected
 * object is a LinearPiecewise, it asks that object for the segment at the variable's value and
 * makes that the selected segment.
 */
package org.elvelia.rttapplets.piecewise;

import org.elvelia.graphfunction.engine.GraphFunctionList;
import org.elvelia.graphfunction.engine.LinearPiecewise;
import org.elvelia.graphfunction.engine.LinearSegment;
import org.elvelia.graphfunction.engine.Value;
import org.elvelia.graphfunction.event.ValueEvent;
import org.elvelia.graphfunction.event.ValueListener;

/**
 * As the variable moves, selects in the list's selected piecewise function the piece whose
 * domain holds x.
 */
public class SegmentAutoSelect implements ValueListener
{
	private GraphFunctionList list;
	private Value variable;

	public SegmentAutoSelect(GraphFunctionList list, Value variable)
	{
		this.list = list;
		this.variable = variable;
		variable.addValueListener(this);
	}

	public void valueChanged(ValueEvent e)
	{
		Object f = list.getFirstSelectedObject();
		if (!(f instanceof LinearPiecewise)) return;
		LinearSegment s = ((LinearPiecewise) f).getSegmentAt(variable.getValue());
		// When no segment covers x, this code leaves the earlier selected segment in place.
		if (s != null) ((LinearPiecewise) f).setSelectedSegment(s);
	}
}
