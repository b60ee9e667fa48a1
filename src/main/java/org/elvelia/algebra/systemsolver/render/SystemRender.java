/*
 * Draws a system of two equations into an off-screen image in two passes over the same layout
 * code. The first pass only adds up widths and heights to size the buffer; the second repeats that
 * arithmetic and draws. text and picture return their width whether or not they draw, which keeps
 * both passes in step. Each row is as tall as the tallest of the font line, the sign picture and
 * the history picture, and each piece is centred vertically in it.
 */
package org.elvelia.algebra.systemsolver.render;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;

import org.elvelia.algebra.render.InequalitySignRender;
import org.elvelia.algebra.render.Render;
import org.elvelia.algebra.systemsolver.engine.SSEquation;
import org.elvelia.algebra.systemsolver.engine.SystemOfEquations;

/**
 * The system's two equations, one per line: "n.", the left side, the sign, the right side and
 * the history of the step. A perverse system is drawn in red with a note under it.
 */
public class SystemRender extends Render
{
    static final int MARGIN = 4;
    static final String PERVERSE_NOTE = "Perverse: the solutions changed.";

    private SystemOfEquations system;

    public SystemRender(SystemOfEquations system)
    {
        this.system = system;
    }

    /**
     * The first pass measures, the second draws into a buffer of the measured size.
     */
    public void performRender()
    {
        FontMetrics fm = getFontMetrics(getFont());
        for(int pass = 0; pass < 2; pass++) {
            boolean draw = pass == 1;
            int width = 0;
            int y = MARGIN;
            for(int i = 0; i < 2; i++) {
                SSEquation eq = i == 0 ? system.getLeftEq() : system.getRightEq();
                // The sign is rebuilt on each pass, and getSize renders it, and the history, when
                // they have not been rendered yet.
                Render sign = new InequalitySignRender(eq.getInequalityForm());
                Render history = eq.getHistory();
                int h = Math.max(fm.getHeight(), sign.getSize().height);
                if(history != null)
                    h = Math.max(h, history.getSize().height);
                int x = MARGIN;
                x += text(draw, (eq.getListIndex() + 1) + ".  " + eq.getLhs() + " ", x, y, h, fm);
                x += picture(draw, sign, x, y, h);
                x += text(draw, " " + eq.getRhs(), x, y, h, fm);
                if(history != null)
                    x += picture(draw, history, x, y, h);
                width = Math.max(width, x);
                // Rows have MARGIN above, between and below them. With font height 19 and no
                // taller picture, y goes 4, 27, 50, and 50 becomes the buffer height.
                y += h + MARGIN;
            }
            if(system.isPerverse()) {
                width = Math.max(width, MARGIN + text(draw, PERVERSE_NOTE, MARGIN, y,
                                                      fm.getHeight(), fm));
                y += fm.getHeight() + MARGIN;
            }
            if(!draw) {
                // width already includes the left MARGIN, so adding one more gives a right margin.
                // setUpBuffer makes a new bufferG, so red can only be set after it.
                size = new Dimension(width + MARGIN, y);
                setUpBuffer(size.width, size.height);
                if(system.isPerverse())
                    bufferG.setColor(Color.red);
            }
        }
    }

    private int text(boolean draw, String s, int x, int y, int h, FontMetrics fm)
    {
        if(draw)
            bufferG.drawString(s, x, y + (h - fm.getHeight()) / 2 + fm.getAscent());
        return fm.stringWidth(s);
    }

    private int picture(boolean draw, Render r, int x, int y, int h)
    {
        if(draw)
            bufferG.drawImage(r.getImage(), x, y + (h - r.getSize().height) / 2, r);
        return r.getSize().width;
    }
}
