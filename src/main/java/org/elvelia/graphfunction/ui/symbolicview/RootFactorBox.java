package org.elvelia.graphfunction.ui.symbolicview;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;

import org.elvelia.graphfunction.engine.MathUtil;
import org.elvelia.graphfunction.engine.QuadraticFunction;
import org.elvelia.graphfunction.ui.ValueBox;

/**
 * The factor (x - root n) of the source QuadraticFunction, with the root as the value: squared for
 * a double root (root 2 is NaN then). A new root keeps a and the other root (a double root moves
 * whole; a linear function keeps its slope).
 */
public class RootFactorBox extends ValueBox
{
	protected int n;
	protected JLabel prefix = new JLabel("(x - "), suffix = new JLabel(")");

	public RootFactorBox(QuadraticFunction function, int n)
	{
		this.n = n;
		numDecimalsValue = 2;
		setEditable(editable);
		setSource(function);
	}

	protected double getSourceValue()
	{
		QuadraticFunction f = (QuadraticFunction) source;
		return n == 1 ? f.getRoot1() : f.getRoot2();
	}

	protected void setSourceValue(double v)
	{
		QuadraticFunction f = (QuadraticFunction) source;
		double a = f.getCoeffA(), other = n == 1 ? f.getRoot2() : f.getRoot1();
		// With a = 0 the function is bx + c, whose root is -c/b. Setting c = -b·v puts the root at
		// v and keeps the slope. For example, b 2 and v 3 give c -6.
		if (MathUtil.equalsDouble(a, 0)) f.setCoeffC(-f.getCoeffB() * v);
		else {
			// A NaN other root marks a double root. Moving it keeps it double, at v.
			if (Double.isNaN(other)) other = v;
			// This expands a(x - v)(x - other). For example, a 1, v 2 and other 3 give
			// coefficients 1, -5, 6.
			f.setCoeffs(a, -a * (v + other), a * v * other);
		}
	}

	public void update()
	{
		super.update();
		QuadraticFunction f = (QuadraticFunction) source;
		// The square shows only on the first root, and only when the second is NaN and the
		// function has a vertex.
		if (suffix != null) suffix.setText(f != null && n == 1 && f.hasVertex() && Double.isNaN(f.getRoot2()) ? ")\u00B2" : ")");
	}

	public void setEditable(boolean editable)
	{
		super.setEditable(editable);
		// Field initialisers have not run yet when the superclass constructor calls this method,
		// so prefix and suffix are still null.
		if (prefix == null) return;
		// Adding the same labels again just puts them back at the two ends.
		add(prefix, BorderLayout.WEST);
		add(suffix, BorderLayout.EAST);
	}

	public void setFont(Font font)
	{
		super.setFont(font);
		if (prefix != null) prefix.setFont(font);
		if (suffix != null) suffix.setFont(font);
	}
}
