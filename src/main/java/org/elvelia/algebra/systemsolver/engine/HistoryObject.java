package org.elvelia.algebra.systemsolver.engine;

import java.awt.Font;

import org.elvelia.algebra.render.Render;

/**
 * One operand of an equation's history line.
 */
interface HistoryObject
{
    /**
     * Returns this operand as a render in the given font.
     */
    Render getRenderObject(Font font);
}
