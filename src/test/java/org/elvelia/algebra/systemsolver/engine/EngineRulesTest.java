/*
 * Tests the systems-solver engine: exact Rational arithmetic and its normal form, the logical type
 * an SSEquation reports, the solution mode of a two-equation system, and the x, y and constant
 * totals an equation keeps as it is transformed. The helper eq builds a x + b y on the left and c
 * on the right with a given inequality-form code.
 */
package org.elvelia.algebra.systemsolver.engine;

import static org.junit.Assert.*;

import org.elvelia.algebra.engine.Parameter;
import org.elvelia.algebra.number.Rational;
import org.elvelia.algebra.polynomial.RationalLinearPolynomial;
import org.elvelia.algebra.polynomial.RationalLinearTerm;
import org.elvelia.algebra.systemsolver.types.EvalResult;
import org.junit.Test;

/** Fractions, logical types, solution modes and the totals kept through each operation. */
public class EngineRulesTest
{
    static final Parameter X = new Parameter("x");
    static final Parameter Y = new Parameter("y");

    static Rational r(int n, int d)
    {
        return new Rational(n, d);
    }

    static RationalLinearTerm term(int n, Parameter v)
    {
        // A term with a whole-number coefficient; a null parameter makes it a constant term, as eq
        // and the substitution test use.
        return new RationalLinearTerm(r(n, 1), v);
    }

    /** a x + b y (sign) c */
    static SSEquation eq(int a, int b, int c, int form)
    {
        RationalLinearPolynomial lhs = new RationalLinearPolynomial();
        lhs.plus(term(a, X));
        lhs.plus(term(b, Y));
        RationalLinearPolynomial rhs = new RationalLinearPolynomial();
        rhs.plus(term(c, null));
        SSEquation e = new SSEquation(lhs, rhs);
        e.setInequalityForm(form);
        return e;
    }

    /**
     * The totals read as if the equation were brought to totalX·x + totalY·y = constant. In 3y =
     * -2x + 12 the -2x on the right counts as +2 and the 12 stays, giving 2, 3 and 12.
     */
    static void assertTotals(SSEquation e, Rational x, Rational y, Rational c)
    {
        assertEquals(x, e.getTotalX());
        assertEquals(y, e.getTotalY());
        assertEquals(c, e.getConstant());
    }

    @Test
    public void rationalsAreExactAndNormalised()
    {
        // Rationals compare equal after reducing, so -2/-4 equals 1/2. toString puts the sign on
        // the numerator and drops a denominator of 1.
        assertEquals(r(1, 2), r(-2, -4));
        assertEquals("-1/2", r(1, -2).toString());
        assertEquals("3", r(6, 2).toString());
        assertEquals(r(5, 6), r(1, 2).plus(r(1, 3)));
        assertEquals(r(1, 6), r(1, 2).minus(r(1, 3)));
        assertEquals(r(-1, 6), r(1, 2).multiply(r(-1, 3)));
        // 1/2 ÷ (-1/3) = 1/2 × (-3) = -3/2.
        assertEquals(r(-3, 2), r(1, 2).divide(r(-1, 3)));
        assertTrue(r(1, 2).minus(r(2, 4)).isZero());
        assertFalse(r(1, 2).equals(r(1, 3)));
        // Dividing by a zero Rational, even one written as 0/5, must throw ArithmeticException.
        try {
            r(1, 2).divide(r(0, 5));
            fail("divided by zero");
        } catch(ArithmeticException e) {
        }
    }

    @Test
    public void logicalTypes()
    {
        // The codes these cases show: 0 while a variable remains, 1 for always true, 2 for a false
        // equation such as 0 = 5, and 3 for a false inequality with no variables.
        assertEquals(0, eq(1, 1, 1, 0).getLogicalType());
        assertEquals(2, eq(0, 0, 5, 0).getLogicalType());
        assertEquals(1, eq(0, 0, 0, 0).getLogicalType());
        assertEquals(1, eq(0, 0, 5, 1).getLogicalType());  // 0 < 5
        assertEquals(3, eq(0, 0, 5, 3).getLogicalType());  // 0 > 5
        assertEquals(1, eq(0, 0, 0, 4).getLogicalType());  // 0 >= 0
        assertEquals(3, eq(0, 0, 0, 1).getLogicalType());  // 0 < 0
        // x = x + 1: the variable cancels across the sides.
        SSEquation e = eq(1, 0, 1, 0);
        // The added x makes x = x + 1. The x terms cancel and leave 0 = 1, so the type is 2, the
        // same as 0 = 5.
        e.getRhs().plus(term(1, X));
        assertEquals(2, e.getLogicalType());
    }

    @Test
    public void solutionModes()
    {
        // 2x + 3y = 12 with x - y = 1: putting y = x - 1 gives 5x - 3 = 12, so x = 3. The mode is
        // 0, and that value is returned.
        EvalResult one = mode(eq(2, 3, 12, 0), eq(1, -1, 1, 0));
        assertEquals(0, one.getMode());
        assertEquals(r(3, 1), one.getValue());
        // Mode 1 for dependent equations (a multiple, or one that is always true); mode 2 for
        // parallel lines or an equation that is never true.
        assertEquals(1, mode(eq(1, 1, 1, 0), eq(2, 2, 2, 0)).getMode());
        assertEquals(1, mode(eq(1, 1, 1, 0), eq(0, 0, 0, 0)).getMode());
        assertEquals(2, mode(eq(1, 1, 1, 0), eq(1, 1, 2, 0)).getMode());
        assertEquals(2, mode(eq(1, 1, 1, 0), eq(0, 0, 5, 0)).getMode());
    }

    static EvalResult mode(SSEquation left, SSEquation right)
    {
        return new SystemOfEquations(left, right).getSolutionX();
    }

    @Test
    public void totalsFollowEachOperation()
    {
        // Subtracting 2x from each side gives 3y = -2x + 12 with the totals unchanged. Doubling
        // then gives 4, 6, 24, and dividing by 4 gives 1, 3/2, 6.
        SSEquation e = eq(2, 3, 12, 0);
        e.minus(term(2, X));
        assertEquals("3y = -2x + 12", e.toString());
        assertTotals(e, r(2, 1), r(3, 1), r(12, 1));
        e.multiply(r(2, 1));
        assertTotals(e, r(4, 1), r(6, 1), r(24, 1));
        e.divide(r(4, 1));
        assertEquals("(3/2)y = -x + 6", e.toString());
        assertTotals(e, r(1, 1), r(3, 2), r(6, 1));
        // Adding x - y = 1 adds the totals term by term: 1 + 1, 3/2 - 1 and 6 + 1 give 2, 1/2 and
        // 7. Subtracting y = 0 then takes 1 from y, giving -1/2.
        e.add(eq(1, -1, 1, 0));
        assertTotals(e, r(2, 1), r(1, 2), r(7, 1));
        e.subtract(eq(0, 1, 0, 0));
        assertTotals(e, r(2, 1), r(-1, 2), r(7, 1));

        // 2x + 3y = 12 with y = x - 1 gives 5x - 3 = 12.
        SSEquation s = eq(2, 3, 12, 0);
        RationalLinearPolynomial value = new RationalLinearPolynomial();
        value.plus(term(1, X));
        value.plus(term(-1, null));
        // Substituting y = x - 1 gives 2 + 3 = 5 for x and moves the -3 into the constant: 12 + 3
        // = 15.
        s.substitute(Y, value);
        assertEquals("5x - 3 = 12", s.toString());
        assertTotals(s, r(5, 1), r(0, 1), r(15, 1));
        // Multiplying by zero leaves 0 = 0, which is type 1, always true.
        s.multiply(r(0, 1));
        assertEquals("0 = 0", s.toString());
        assertEquals(1, s.getLogicalType());

        // A variable with no name is a constant on the right side as on the left.
        SSEquation n = eq(1, 0, 2, 0);
        // The unnamed parameter adds 3 to the constant total, so it becomes 2 + 3 = 5.
        n.getRhs().plus(new RationalLinearTerm(r(3, 1), new Parameter("")));
        assertTotals(n, r(1, 1), r(0, 1), r(5, 1));
    }
}
