package org.elvelia.algebra.engine;

/**
 * A named variable such as x or y; two parameters with the same name are equal.
 */
public class Parameter
{
    private String name;

    public Parameter(String name)
    {
        this.name = name;
    }

    public String getParameterName()
    {
        return name;
    }

    /**
     * Equality and hashing use only the name, so any new Parameter("x") matches an existing x
     * term. A null name makes both throw.
     */
    public boolean equals(Object o)
    {
        return o instanceof Parameter && name.equals(((Parameter) o).name);
    }

    public int hashCode()
    {
        return name.hashCode();
    }

    public String toString()
    {
        return name;
    }
}
