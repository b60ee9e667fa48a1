package org.elvelia.algebra.systemsolver.engine;

import org.elvelia.algebra.number.Rational;
import org.elvelia.algebra.systemsolver.types.EvalResult;

/**
 * Two equations solved together. A perverse system is one whose step changed the solutions.
 */
public class SystemOfEquations
{
    /**
     * Left and right mean the first and second equation of the system, not the two sides of one
     * equation.
     */
    private SSEquation leftEq;
    private SSEquation rightEq;
    private boolean perverse = false;

    public SystemOfEquations(SSEquation left, SSEquation right)
    {
        leftEq = left;
        rightEq = right;
    }

    public SSEquation getLeftEq()
    {
        return leftEq;
    }

    public SSEquation getRightEq()
    {
        return rightEq;
    }

    public boolean isPerverse()
    {
        return perverse;
    }

    public void setPerverse(boolean perverse)
    {
        this.perverse = perverse;
    }

    /**
     * From a1 x + b1 y = c1 and a2 x + b2 y = c2: the one x (mode 0), infinitely many solutions
     * (mode 1) or none (mode 2, also when either equation never holds).
     */
    public EvalResult getSolutionX()
    {
        int type1 = leftEq.getLogicalType();
        int type2 = rightEq.getLogicalType();
        if(type1 >= 2 || type2 >= 2)
            return new EvalResult(2);

        Rational a1 = leftEq.getTotalX(), b1 = leftEq.getTotalY(), c1 = leftEq.getConstant();
        Rational a2 = rightEq.getTotalX(), b2 = rightEq.getTotalY(), c2 = rightEq.getConstant();
        // Cramer's rule. For x + y = 3 and x - y = 1: det = 1*(-1) - 1*1 = -2, x = (3*(-1) - 1*1)
        // / -2 = 2.
        Rational det = a1.multiply(b2).minus(a2.multiply(b1));
        if(!det.isZero())
            return new EvalResult(c1.multiply(b2).minus(c2.multiply(b1)).divide(det));
        // Here the lines are parallel or identical, so a single x no longer exists.
        if(type1 == 1 || type2 == 1)
            return new EvalResult(1);
        // Parallel lines: the same line when the constants keep the coefficients' ratio.
        if(a1.multiply(c2).minus(a2.multiply(c1)).isZero()
           && b1.multiply(c2).minus(b2.multiply(c1)).isZero())
            return new EvalResult(1);
        // Parallel lines with different constants, e.g. x + y = 1 and x + y = 2.
        return new EvalResult(2);
    }
}
