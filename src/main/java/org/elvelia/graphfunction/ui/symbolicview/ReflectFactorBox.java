package org.elvelia.graphfunction.ui.symbolicview;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.elvelia.graphfunction.engine.TransformedQuadraticFunction;
import org.elvelia.graphfunction.ui.ValueBox;

/**
 * The reflection factor, -1 or 1, of the transformed function: a click or an arrow step turns
 * it over; it takes no typing.
 */
public class ReflectFactorBox extends ValueBox
{
	public ReflectFactorBox(TransformedQuadraticFunction function)
	{
		// Typing is turned off, so only a click or an arrow step can change the sign.
		field.setEditable(false);
		field.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) { increment(); }
		});
		setSource(function);
	}

	protected double getSourceValue() { return ((TransformedQuadraticFunction) source).getAmountDragged(); }
	/**
	 * Any value snaps to -1 or 1, and zero counts as 1.
	 */
	protected void setSourceValue(double v) { ((TransformedQuadraticFunction) source).setAmountDragged(v < 0 ? -1 : 1); }

	public void increment()
	{
		if (source == null || !editable) return;
		setSourceValue(-getSourceValue());
		update();
	}

	public void decrement()
	{
		// Both steps flip the sign, so 1 becomes -1 and then 1 again in either direction.
		increment();
	}
}
