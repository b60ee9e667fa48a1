/*
 * Swaps the label between two fixed texts. It shows the inequality text when the function is a
 * FunctionEquation with a nonzero inequality form, else the function text. setGraphFunction moves
 * the listener from the old function to the new one and refreshes at once, and each later change
 * of the function refreshes again.
 */
package org.elvelia.graphfunction.ui.symbolicview;

import java.util.EventObject;

import javax.swing.JLabel;

import org.elvelia.graph.event.GraphableListener;
import org.elvelia.graphfunction.engine.FunctionEquation;
import org.elvelia.graphfunction.engine.GraphFunction;
import org.elvelia.graphfunction.event.GraphFunctionView;

/**
 * Shows the function text while its function is an equation (inequality form 0) and the
 * inequality text otherwise, following the function's changes.
 */
public class FunctionInequalityLabel extends JLabel implements GraphFunctionView
{
	private String functionText, inequalityText;
	private GraphFunction function;
	private GraphableListener listener = new GraphableListener() {
		public void graphableChanged(EventObject e) { updateText(); }
		// Removal changes nothing here; the label keeps its last text until another function is
		// set.
		public void graphableRemoved(EventObject e) {}
	};

	public FunctionInequalityLabel(String functionText, String inequalityText)
	{
		super(functionText);
		this.functionText = functionText;
		this.inequalityText = inequalityText;
	}

	public void setGraphFunction(GraphFunction f)
	{
		if (function != null) function.removeGraphableListener(listener);
		function = f;
		if (f != null) f.addGraphableListener(listener);
		updateText();
	}

	private void updateText()
	{
		boolean inequality = function instanceof FunctionEquation
			&& ((FunctionEquation) function).getInequalityForm() != 0;
		setText(inequality ? inequalityText : functionText);
	}
}
