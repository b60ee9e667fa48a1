package org.elvelia.algebra.render;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Paints the picture of its Render inside its insets.
 */
public class RenderPanel extends JPanel
{
    private Render render;
    private Dimension specifiedSize;

    public RenderPanel()
    {
    }

    public RenderPanel(Render render)
    {
        this.render = render;
    }

    public void setRenderer(Render render)
    {
        this.render = render;
        revalidate();
        repaint();
    }

    /**
     * Fixes the preferred size, widened or heightened where the picture needs more room; while
     * it is null the preferred size is the picture's plus insets.
     */
    public void setSpecifiedSize(Dimension specifiedSize)
    {
        this.specifiedSize = specifiedSize;
        revalidate();
    }

    public Dimension getPreferredSize()
    {
        Insets in = getInsets();
        // Asking for the size renders the picture if needed. With no render, only the insets
        // count.
        Dimension d = render == null ? new Dimension() : render.getSize();
        d = new Dimension(d.width + in.left + in.right, d.height + in.top + in.bottom);
        if(specifiedSize != null) {
            // The specified size is a minimum in each dimension: 100×20 with a 120×15 picture plus
            // insets gives 120×20.
            d.width = Math.max(d.width, specifiedSize.width);
            d.height = Math.max(d.height, specifiedSize.height);
        }
        return d;
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if(render != null) {
            Insets in = getInsets();
            // Drawn at the inset corner, with this panel observing the image.
            g.drawImage(render.getImage(), in.left, in.top, this);
        }
    }
}
