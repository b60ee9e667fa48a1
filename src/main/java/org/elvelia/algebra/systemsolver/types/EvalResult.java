package org.elvelia.algebra.systemsolver.types;

import org.elvelia.algebra.number.Rational;

/**
 * A value (mode 0), or mode 1 (always true, infinitely many) or 2 (never true, none).
 */
public class EvalResult
{
    private int mode = 0;
    private Rational value;

    /**
     * Leaves the mode at 0.
     */
    public EvalResult(Rational value)
    {
        this.value = value;
    }

    /**
     * Leaves the value null, so getValue is null for modes 1 and 2.
     */
    public EvalResult(int mode)
    {
        this.mode = mode;
    }

    public int getMode()
    {
        return mode;
    }

    public Rational getValue()
    {
        return value;
    }
}
