package org.elvelia.algebra.polynomial;

import java.util.Enumeration;
import java.util.Vector;

import org.elvelia.algebra.engine.ExpressionEvent;
import org.elvelia.algebra.engine.ExpressionListener;
import org.elvelia.algebra.engine.Parameter;
import org.elvelia.algebra.number.Rational;

/**
 * One side of a linear equation: a sum of terms, at most one per variable and one constant,
 * kept in variable order with the constant last. Zero terms are dropped, so an empty side is 0.
 * Every change is told to the ExpressionListeners.
 */
public class RationalLinearPolynomial
{
    private Vector terms = new Vector();
    private Vector listeners = new Vector();

    public Enumeration getChildren()
    {
        return terms.elements();
    }

    /**
     * The coefficient of variable (null: the constant), zero when there is no such term.
     */
    public Rational getCoefficient(Parameter variable)
    {
        for(int i = 0; i < terms.size(); i++) {
            // Comparing keys lets the constant (null variable) be looked up the same way as named
            // variables.
            if(key(term(i).getVariable()).equals(key(variable)))
                return term(i).getCoefficient();
        }
        // A missing term reads as zero, never as null.
        return new Rational(0, 1);
    }

    public void plus(RationalLinearTerm t)
    {
        put(t);
        fireChanged();
    }

    public void plus(RationalLinearPolynomial p)
    {
        // All terms are merged first, then a single event fires.
        for(int i = 0; i < p.terms.size(); i++)
            put(p.term(i));
        fireChanged();
    }

    public void minus(RationalLinearPolynomial p)
    {
        for(int i = 0; i < p.terms.size(); i++)
            put(scaled(p.term(i), new Rational(-1, 1)));
        fireChanged();
    }

    public void multiply(Rational r)
    {
        // Rebuilds into a fresh vector so that put merges and drops terms again. Multiplying by 0
        // leaves an empty side, which reads as 0.
        Vector old = terms;
        terms = new Vector();
        for(int i = 0; i < old.size(); i++)
            put(scaled((RationalLinearTerm) old.get(i), r));
        fireChanged();
    }

    /**
     * Replaces the variable by the polynomial p (which must not hold that variable).
     */
    public void substitute(Parameter variable, RationalLinearPolynomial p)
    {
        // With no such term, nothing changes and no event fires.
        Rational c = getCoefficient(variable);
        if(c.isZero())
            return;
        // Adding -c·v cancels the variable, and put drops the zero term. Then c·p is added: 2x
        // with x = y + 1 gives 2y + 2.
        put(new RationalLinearTerm(c.multiply(new Rational(-1, 1)), variable));
        for(int i = 0; i < p.terms.size(); i++)
            put(scaled(p.term(i), c));
        fireChanged();
    }

    public Object clone()
    {
        // Copies the term list but not the listeners. Terms and Rationals are only ever replaced,
        // never changed, so the two lists stay independent.
        RationalLinearPolynomial p = new RationalLinearPolynomial();
        p.terms = new Vector(terms);
        return p;
    }

    public void addExpressionListener(ExpressionListener l)
    {
        if(!listeners.contains(l))
            listeners.add(l);
    }

    private void fireChanged()
    {
        ExpressionEvent e = new ExpressionEvent(this);
        for(int i = 0; i < listeners.size(); i++)
            ((ExpressionListener) listeners.get(i)).expressionChanged(e);
    }

    /**
     * Adds a term into its place, combined with a like term; a zero sum leaves no term.
     */
    private void put(RationalLinearTerm t)
    {
        String k = key(t.getVariable());
        int i = 0;
        while(i < terms.size() && key(term(i).getVariable()).compareTo(k) < 0)
            i++;
        // A like term is merged: 2x into 3x gives 5x, and 2x into -2x leaves no term.
        if(i < terms.size() && key(term(i).getVariable()).equals(k)) {
            t = new RationalLinearTerm(term(i).getCoefficient().plus(t.getCoefficient()),
                                       t.getVariable());
            terms.remove(i);
        }
        if(!t.getCoefficient().isZero())
            terms.add(i, t);
    }

    private RationalLinearTerm term(int i)
    {
        return (RationalLinearTerm) terms.get(i);
    }

    private static RationalLinearTerm scaled(RationalLinearTerm t, Rational r)
    {
        return new RationalLinearTerm(t.getCoefficient().multiply(r), t.getVariable());
    }

    private static String key(Parameter v)
    {
        return v == null ? "\uffff" : v.getParameterName();
    }

    /**
     * "2x + 3y", "-x + 1/2", "0".
     */
    public String toString()
    {
        if(terms.isEmpty())
            return "0";
        StringBuffer s = new StringBuffer(term(0).toString());
        for(int i = 1; i < terms.size(); i++) {
            // Later negative terms are written with " - " and their absolute value, so -3y shows
            // as " - 3y".
            if(term(i).getCoefficient().getNumerator() < 0)
                s.append(" - ").append(scaled(term(i), new Rational(-1, 1)));
            else
                s.append(" + ").append(term(i));
        }
        return s.toString();
    }
}
