/*
 * Exact fraction arithmetic. Each operation widens both operands to long, forms the cross
 * products, and lets the private constructor reduce the result by the gcd and move any minus sign
 * into the numerator. Every instance is reduced the same way, so equals and hashCode can compare
 * the fields directly: 2/4 and -1/-2 both become 1/2.
 */
package org.elvelia.algebra.number;

/**
 * An exact fraction, kept in lowest terms with a positive denominator. Values never change:
 * the arithmetic returns new ones.
 */
public class Rational
{
    private final int num;
    private final int den;

    public Rational(int num, int den)
    {
        this((long) num, (long) den);
    }

    private Rational(long n, long d)
    {
        if(d == 0)
            throw new ArithmeticException("zero denominator");
        if(d < 0) {
            n = -n;
            d = -d;
        }
        // With d made positive the gcd is positive, and for n = 0 it is d, which gives 0/1. For
        // example 6/-4 flips to -6/4, g = 2, so the result is -3/2.
        long g = gcd(Math.abs(n), d);
        num = (int) (n / g);
        den = (int) (d / g);
    }

    private static long gcd(long a, long b)
    {
        return b == 0 ? a : gcd(b, a % b);
    }

    public Rational plus(Rational r)
    {
        return new Rational((long) num * r.den + (long) r.num * den, (long) den * r.den);
    }

    public Rational minus(Rational r)
    {
        return new Rational((long) num * r.den - (long) r.num * den, (long) den * r.den);
    }

    public Rational multiply(Rational r)
    {
        return new Rational((long) num * r.num, (long) den * r.den);
    }

    public Rational divide(Rational r)
    {
        // Dividing by a zero value gives a zero denominator, so the constructor throws
        // ArithmeticException.
        return new Rational((long) num * r.den, (long) den * r.num);
    }

    public boolean isZero()
    {
        return num == 0;
    }

    public int getNumerator()
    {
        return num;
    }

    public int getDenominator()
    {
        return den;
    }

    public boolean equals(Object o)
    {
        return o instanceof Rational && ((Rational) o).num == num && ((Rational) o).den == den;
    }

    public int hashCode()
    {
        return 31 * num + den;
    }

    public String toString()
    {
        return den == 1 ? String.valueOf(num) : num + "/" + den;
    }
}
