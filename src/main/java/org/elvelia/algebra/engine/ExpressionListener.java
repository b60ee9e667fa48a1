/*
 * Callback run after an expression changes; RationalLinearPolynomial and RationalLinearEquation
 * call it once per change.
 */
package org.elvelia.algebra.engine;

import java.util.EventListener;

public interface ExpressionListener extends EventListener
{
    void expressionChanged(ExpressionEvent e);
}
