/*
 * One coefficient-times-variable term, as held by RationalLinearPolynomial. toString writes the
 * coefficient in the shortest readable form in front of the variable name.
 */
package org.elvelia.algebra.polynomial;

import org.elvelia.algebra.engine.Parameter;
import org.elvelia.algebra.number.Rational;

/**
 * coefficient × variable; the variable is null for a constant term.
 */
public class RationalLinearTerm
{
    private Rational coefficient;
    private Parameter variable;

    public RationalLinearTerm(Rational coefficient, Parameter variable)
    {
        this.coefficient = coefficient;
        this.variable = variable;
    }

    public Rational getCoefficient()
    {
        return coefficient;
    }

    public Parameter getVariable()
    {
        return variable;
    }

    /**
     * "2x", "-x", "(1/2)y", "3".
     */
    public String toString()
    {
        String c = coefficient.toString();
        if(variable == null)
            return c;
        // A fraction is put in brackets so it cannot be read as dividing by the variable. A
        // coefficient of 1 or -1 is left out, except its sign. For example 1/2 gives "(1/2)y", and
        // -1 gives "-x".
        if(coefficient.getDenominator() != 1)
            c = "(" + c + ")";
        else if(c.equals("1"))
            c = "";
        else if(c.equals("-1"))
            c = "-";
        return c + variable.getParameterName();
    }
}
