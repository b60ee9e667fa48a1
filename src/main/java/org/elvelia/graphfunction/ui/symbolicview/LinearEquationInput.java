/*
 * Lays out an equation as four boxes in order: result value, inequality sign, slope and
 * y-intercept, the last two shared with LinearFunctionEquationInput. Only LinearEquation subjects
 * are taken. The sign box takes no typing. A click, or an arrow step while it is selected, moves
 * it through the five forms, wrapping at either end.
 */
package org.elvelia.graphfunction.ui.symbolicview;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;

import org.elvelia.graphfunction.engine.FunctionEquation;
import org.elvelia.graphfunction.engine.GraphFunction;
import org.elvelia.graphfunction.engine.LinearEquation;
import org.elvelia.graphfunction.ui.ValueBox;

/**
 * A linear equation as "[result] [sign] [slope] x + [intercept]" (boxes 0 to 3). The sign box
 * cycles the inequality forms =, <, &le;, >, &ge; when clicked or stepped while editable.
 */
public class LinearEquationInput extends FunctionInput
{
	private static final String[] SIGNS = { "=", "<", "\u2264", ">", "\u2265" };

	public LinearEquationInput()
	{
		super();
	}

	public LinearEquationInput(boolean editable)
	{
		super(editable);
	}

	public LinearEquationInput(LinearEquation subject)
	{
		super(subject);
	}

	public void setGraphFunction(GraphFunction f)
	{
		// Any other non-null function is ignored and the current subject stays.
		if (f != null && !(f instanceof LinearEquation)) return;
		super.setGraphFunction(f);
	}

	protected void setupSymbolic()
	{
		removeAllBoxes();
		addValueBox(new ResultBox());
		addValueBox(new SignBox());
		ValueBox box = new LinearFunctionEquationInput.SlopeBox();
		box.setIncrementInterval(0.5);
		addValueBox(box);
		// The slope starts as the box the arrows step, in steps of 0.5.
		setSelected(box);
		addLabel("x +");
		addValueBox(new LinearFunctionEquationInput.InterceptBox());
	}

	public void adjustPreferredSize()
	{
		setPreferredSize(null);
	}

	static class ResultBox extends ValueBox
	{
		protected double getSourceValue() { return ((FunctionEquation) source).getResultValue().getValue(); }
		protected void setSourceValue(double v) { ((FunctionEquation) source).getResultValue().setValue(v); }
	}

	/** The inequality form as a sign; a click steps it. */
	static class SignBox extends ValueBox
	{
		SignBox()
		{
			// The overriding setEditable below passes false to the base box every time, so this
			// only sets the click flag, border and cursor.
			setEditable(true);
			label.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e)
				{
					if (!editable) return;
					// Firing "active" first makes the enclosing input select this box, so the
					// arrows step the sign afterwards.
					firePropertyChange("active", false, true);
					increment();
				}
			});
		}

		protected double getSourceValue() { return ((FunctionEquation) source).getInequalityForm(); }

		protected void setSourceValue(double v)
		{
			((FunctionEquation) source).setInequalityForm(((int) Math.round(v) % 5 + 5) % 5);
		}

		protected String getText()
		{
			// The form indexes SIGNS: 0 is =, 1 is <, 2 is ≤, 3 is >, 4 is ≥.
			return SIGNS[(int) getSourceValue()];
		}

		public void setEditable(boolean editable)
		{
			super.setEditable(false);
			this.editable = editable;
			label.setBorder(editable ? BorderFactory.createRaisedBevelBorder()
				: BorderFactory.createEmptyBorder(2, 2, 2, 2));
			label.setCursor(editable ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : null);
		}
	}
}
