package org.elvelia.algebra.systemsolver.engine;

import java.awt.Dimension;
import java.util.Vector;

import org.elvelia.algebra.render.Render;

/**
 * The pieces of a history line, drawn side by side.
 */
class RenderObjects extends Vector
{
    /**
     * The pieces' widths added, after the history's left margin, and the tallest piece's height.
     */
    public Dimension getSize()
    {
        // Starts at the margin because performRender draws the first piece at that offset. No
        // right margin is added, and an empty list gives the margin by 0.
        int width = SSEquationHistory.HORIZONTAL_MARGIN;
        int height = 0;
        for(int i = 0; i < size(); i++) {
            Dimension d = ((Render) get(i)).getSize();
            width += d.width;
            height = Math.max(height, d.height);
        }
        return new Dimension(width, height);
    }
}
