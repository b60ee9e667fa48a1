/*
 * Builds the text from the variable's value and the list's first selected object, unwrapped to a
 * LinearFunction by LinearFunctionEquationInput.linear. Both setters move their listener from the
 * old source to the new one and refresh. Each later change of the list or variable refreshes
 * again.
 */
package org.elvelia.graphfunction.ui.symbolicview;

import java.util.EventObject;

import javax.swing.JLabel;

import org.elvelia.graph.event.GraphableListAdapter;
import org.elvelia.graphfunction.engine.GraphFunctionList;
import org.elvelia.graphfunction.engine.LinearFunction;
import org.elvelia.graphfunction.engine.MathUtil;
import org.elvelia.graphfunction.engine.Value;
import org.elvelia.graphfunction.event.ValueEvent;
import org.elvelia.graphfunction.event.ValueListener;

/**
 * The selected equation's linear function evaluated at the variable, as "m(x) + b = y", e.g.
 * "2(1.5) + 1 = 4"; it follows the variable, the function and the selection.
 */
public class LinearEvalLabel extends JLabel
{
	private GraphFunctionList list;
	private Value variable;
	private GraphableListAdapter listListener = new GraphableListAdapter() {
		public void listGraphableChanged(EventObject e) { updateText(); }
		public void listGraphableSelected(EventObject e) { updateText(); }
		public void listGraphableRemoved(EventObject e) { updateText(); }
	};
	private ValueListener valueListener = new ValueListener() {
		public void valueChanged(ValueEvent e) { updateText(); }
	};

	public void setGraphFunctionList(GraphFunctionList newList)
	{
		if (list != null) list.removeGraphableListListener(listListener);
		list = newList;
		if (list != null) list.addGraphableListListener(listListener);
		updateText();
	}

	public void setVariableValue(Value v)
	{
		if (variable != null) variable.removeValueListener(valueListener);
		variable = v;
		if (v != null) v.addValueListener(valueListener);
		updateText();
	}

	private void updateText()
	{
		LinearFunction f = list == null ? null
			: LinearFunctionEquationInput.linear(list.getFirstSelectedObject());
		if (f == null || variable == null) {
			// A space rather than empty text keeps the label a line tall while there is nothing to
			// show.
			setText(" ");
			return;
		}
		double x = variable.getValue(), b = f.getYIntercept();
		// The intercept's sign becomes the operator and its absolute value follows, so an
		// intercept of -1 reads "- 1" rather than "+ -1". Slope and intercept use the function's
		// own precisions; x and y use the default rounding.
		setText(MathUtil.roundTenth(f.getSlope(), f.getSlopePrecision()) + "("
			+ MathUtil.roundTenth(x) + ") " + (b < 0 ? "- " : "+ ")
			+ MathUtil.roundTenth(Math.abs(b), f.getYInterceptPrecision()) + " = "
			+ MathUtil.roundTenth(f.yval(x)));
	}
}
