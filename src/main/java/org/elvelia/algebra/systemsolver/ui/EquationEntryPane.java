/*
 * A Swing panel for typing one equation with integer coefficients. getEquation builds new
 * polynomials on each call: a and b become x and y terms on the left, c the constant on the right,
 * and these are wrapped in an SSEquation.
 */
package org.elvelia.algebra.systemsolver.ui;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.elvelia.algebra.engine.Parameter;
import org.elvelia.algebra.number.Rational;
import org.elvelia.algebra.polynomial.RationalLinearPolynomial;
import org.elvelia.algebra.polynomial.RationalLinearTerm;
import org.elvelia.algebra.systemsolver.engine.SSEquation;

/**
 * "[a] x + [b] y [sign] [c]"; an empty field counts as 0. The sign is a chooser only when
 * inequalities are allowed, else "=".
 */
public class EquationEntryPane extends JPanel
{
    IntegerTextField a = new IntegerTextField(3);
    IntegerTextField b = new IntegerTextField(3);
    IntegerTextField c = new IntegerTextField(3);
    JComboBox sign;

    public EquationEntryPane(boolean inequalitiesAllowed)
    {
        add(a);
        add(new JLabel("x  +"));
        add(b);
        add(new JLabel("y"));
        if(inequalitiesAllowed) {
            // The items follow the inequality form codes 0 to 4, so the selected index can be
            // passed straight to setInequalityForm.
            sign = new JComboBox(new String[] {"=", "<", "\u2264", ">", "\u2265"});
            add(sign);
        } else {
            add(new JLabel("="));
        }
        add(c);
    }

    public SSEquation getEquation()
    {
        RationalLinearPolynomial lhs = new RationalLinearPolynomial();
        // A zero coefficient leaves no term, because RationalLinearPolynomial drops zero sums. For
        // example a = 0 and b = 2 gives the left side 2y.
        lhs.plus(new RationalLinearTerm(new Rational(a.getValue(0), 1), new Parameter("x")));
        lhs.plus(new RationalLinearTerm(new Rational(b.getValue(0), 1), new Parameter("y")));
        RationalLinearPolynomial rhs = new RationalLinearPolynomial();
        rhs.plus(new RationalLinearTerm(new Rational(c.getValue(0), 1), null));
        SSEquation equation = new SSEquation(lhs, rhs);
        // sign is null only when inequalities were not allowed.
        if(sign != null)
            equation.setInequalityForm(sign.getSelectedIndex());
        return equation;
    }
}
