/*
 * A linear equation or inequality over two polynomials. Each operation applies the same change to
 * both sides. The constructor registers the equation on both sides, so every side change runs
 * expressionChanged, which passes it on to the equation's own listeners. An operation on both
 * sides therefore notifies twice. getLogicalType works on the net lhs − rhs to classify relations
 * that no longer hold a variable, and toString picks the sign character from inequalityForm.
 */
package org.elvelia.algebra.polynomial;

import java.util.Enumeration;
import java.util.Vector;

import org.elvelia.algebra.engine.ExpressionEvent;
import org.elvelia.algebra.engine.ExpressionListener;
import org.elvelia.algebra.engine.Parameter;
import org.elvelia.algebra.number.Rational;

/**
 * lhs (sign) rhs. The operations change both sides in place; each change of a side comes back
 * through expressionChanged and is passed on to the equation's own listeners.
 */
public class RationalLinearEquation implements ExpressionListener
{
    private RationalLinearPolynomial lhs;
    private RationalLinearPolynomial rhs;
    /** 0 '=', 1 '<', 2 '≤', 3 '>', 4 '≥' */
    protected int inequalityForm = 0;
    private Vector listeners = new Vector();

    public RationalLinearEquation(RationalLinearPolynomial lhs, RationalLinearPolynomial rhs)
    {
        this.lhs = lhs;
        this.rhs = rhs;
        // Without these registrations, changes made through getLhs or getRhs would not reach the
        // equation's listeners.
        lhs.addExpressionListener(this);
        rhs.addExpressionListener(this);
    }

    public RationalLinearPolynomial getLhs()
    {
        return lhs;
    }

    public RationalLinearPolynomial getRhs()
    {
        return rhs;
    }

    public int getInequalityForm()
    {
        return inequalityForm;
    }

    public void setInequalityForm(int inequalityForm)
    {
        this.inequalityForm = inequalityForm;
    }

    public void plus(RationalLinearTerm t)
    {
        lhs.plus(t);
        rhs.plus(t);
    }

    public void minus(RationalLinearTerm t)
    {
        // Negates the coefficient and reuses plus, so subtracting 3x is done as adding (-3)x to
        // both sides.
        plus(new RationalLinearTerm(t.getCoefficient().multiply(new Rational(-1, 1)),
                                    t.getVariable()));
    }

    public void multiply(Rational r)
    {
        lhs.multiply(r);
        rhs.multiply(r);
    }

    public void divide(Rational r)
    {
        // Multiplies by the reciprocal 1/r. An r of zero throws ArithmeticException in Rational
        // before either side changes.
        multiply(new Rational(1, 1).divide(r));
    }

    /** Adds the other equation's sides to these. */
    public void add(RationalLinearEquation e)
    {
        lhs.plus(e.getLhs());
        rhs.plus(e.getRhs());
    }

    /** Subtracts the other equation's sides from these. */
    public void subtract(RationalLinearEquation e)
    {
        lhs.minus(e.getLhs());
        rhs.minus(e.getRhs());
    }

    public void substitute(Parameter variable, RationalLinearPolynomial p)
    {
        lhs.substitute(variable, p);
        rhs.substitute(variable, p);
    }

    /**
     * 0 while a variable keeps a non-zero net coefficient; else 1 when the constant relation
     * always holds, 2 when an equation never holds, 3 when an inequality never holds.
     */
    public int getLogicalType()
    {
        // The clone has its own term vector and no listeners, so the minus below leaves lhs
        // untouched and fires nothing outside.
        RationalLinearPolynomial net = (RationalLinearPolynomial) lhs.clone();
        net.minus(rhs);
        int sign = 0;
        Enumeration terms = net.getChildren();
        while(terms.hasMoreElements()) {
            RationalLinearTerm t = (RationalLinearTerm) terms.nextElement();
            if(t.getVariable() != null)
                return 0;
            // Only a constant term gets this far. Its denominator is positive, so the numerator
            // carries its sign. With no terms left the net is 0 and sign stays 0. For example 3 <
            // 5 gives net -2, form 1 holds, and the result is 1.
            sign = t.getCoefficient().getNumerator();
        }
        boolean holds;
        if(inequalityForm == 1)
            holds = sign < 0;
        else if(inequalityForm == 2)
            holds = sign <= 0;
        else if(inequalityForm == 3)
            holds = sign > 0;
        else if(inequalityForm == 4)
            holds = sign >= 0;
        else
            holds = sign == 0;
        return holds ? 1 : (inequalityForm == 0 ? 2 : 3);
    }

    public void addExpressionListener(ExpressionListener l)
    {
        if(!listeners.contains(l))
            listeners.add(l);
    }

    protected void notifyChanged()
    {
        ExpressionEvent e = new ExpressionEvent(this);
        for(int i = 0; i < listeners.size(); i++)
            ((ExpressionListener) listeners.get(i)).expressionChanged(e);
    }

    public void expressionChanged(ExpressionEvent e)
    {
        notifyChanged();
    }

    public String toString()
    {
        // The character index follows the inequalityForm codes 0 to 4. Any other value throws
        // StringIndexOutOfBoundsException.
        return lhs + " " + "=<\u2264>\u2265".charAt(inequalityForm) + " " + rhs;
    }
}
