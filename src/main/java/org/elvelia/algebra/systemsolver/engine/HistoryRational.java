/*
 * Turns a rational operand into a text picture in the caller's font, for an equation's history
 * line.
 */
package org.elvelia.algebra.systemsolver.engine;

import java.awt.Font;

import org.elvelia.algebra.number.Rational;
import org.elvelia.algebra.render.Render;
import org.elvelia.algebra.render.StringRender;

/**
 * The number of a history line: " 1/2", or " (-3)" for a negative one.
 */
class HistoryRational implements HistoryObject
{
    private Rational value;

    HistoryRational(Rational value)
    {
        this.value = value;
    }

    public Render getRenderObject(Font font)
    {
        String text = value.toString();
        // The leading space separates it from the piece before. Brackets keep a negative value
        // from reading as subtraction, so -3/4 becomes " (-3/4)".
        return new StringRender(text.startsWith("-") ? " (" + text + ")" : " " + text, font);
    }
}
