package org.elvelia.algebra.render;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * A line of text, in a buffer as tall as the font's height and as wide as the text.
 */
public class StringRender extends Render
{
    private String text;

    public StringRender(String text)
    {
        this.text = text;
    }

    public StringRender(String text, Font font)
    {
        this.text = text;
        setFont(font);
    }

    public void performRender()
    {
        FontMetrics fm = getFontMetrics(getFont());
        size = new Dimension(fm.stringWidth(text), fm.getHeight());
        setUpBuffer(size.width, size.height);
        // Drawn on the baseline, one ascent below the top, so the tallest glyphs reach the image's
        // top edge.
        bufferG.drawString(text, 0, fm.getAscent());
    }
}
