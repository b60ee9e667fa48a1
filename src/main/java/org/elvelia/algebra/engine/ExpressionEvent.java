package org.elvelia.algebra.engine;

import java.util.EventObject;

/**
 * Tells that an expression (its source) has changed.
 */
public class ExpressionEvent extends EventObject
{
    /**
     * The source is the object that changed, here a polynomial side or an equation.
     */
    public ExpressionEvent(Object source)
    {
        super(source);
    }
}
