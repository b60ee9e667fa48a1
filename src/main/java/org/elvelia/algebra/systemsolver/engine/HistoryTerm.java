package org.elvelia.algebra.systemsolver.engine;

import java.awt.Font;

import org.elvelia.algebra.polynomial.RationalLinearTerm;
import org.elvelia.algebra.render.Render;
import org.elvelia.algebra.render.StringRender;

/**
 * The term of a history line: " 2x", or " (-2x)" for a negative one.
 */
class HistoryTerm implements HistoryObject
{
    private RationalLinearTerm term;

    HistoryTerm(RationalLinearTerm term)
    {
        this.term = term;
    }

    public Render getRenderObject(Font font)
    {
        String text = term.toString();
        // Uses the same layout as HistoryRational: a leading space after the operator, and
        // brackets around negative terms such as (-2x).
        return new StringRender(text.startsWith("-") ? " (" + text + ")" : " " + text, font);
    }
}
