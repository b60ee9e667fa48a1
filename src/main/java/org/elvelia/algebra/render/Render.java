package org.elvelia.algebra.render;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

/**
 * An off-screen picture. A subclass draws it in performRender, into the buffer that setUpBuffer
 * makes; getImage and getSize render it first when it has not been rendered yet.
 */
public abstract class Render implements ImageObserver
{
    private static final Font DEFAULT_FONT = new Font("Serif", Font.PLAIN, 16);
    /**
     * A 1×1 image's graphics, used only to measure fonts, so sizes can be found before any buffer
     * exists.
     */
    private static final Graphics SCRATCH =
        new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics();

    protected Dimension size;
    protected Graphics bufferG;
    private Image image;
    private Font font;
    private boolean rendered = false;
    private boolean imageUpdating = false;

    public abstract void performRender();

    /**
     * A transparent image of at least 1 by 1, with bufferG drawing on it in black and this
     * render's font.
     */
    public void setUpBuffer(int w, int h)
    {
        // Math.max keeps the image at least 1×1, because BufferedImage rejects a zero width or
        // height.
        image = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_ARGB);
        bufferG = image.getGraphics();
        ((Graphics2D) bufferG).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        bufferG.setFont(getFont());
        bufferG.setColor(Color.black);
    }

    public Image getImage()
    {
        // Renders on first use. Later calls reuse the image until setFont or setRendered(false)
        // marks it stale.
        if(!rendered)
            render();
        return image;
    }

    public Dimension getSize()
    {
        if(!rendered)
            render();
        return size;
    }

    private void render()
    {
        performRender();
        rendered = true;
    }

    protected static FontMetrics getFontMetrics(Font f)
    {
        return SCRATCH.getFontMetrics(f);
    }

    public Font getFont()
    {
        return font == null ? DEFAULT_FONT : font;
    }

    public void setFont(Font font)
    {
        this.font = font;
        // The next getImage or getSize call renders again with the new font.
        rendered = false;
    }

    public void setRendered(boolean rendered)
    {
        this.rendered = rendered;
    }

    public void setImageUpdating(boolean imageUpdating)
    {
        this.imageUpdating = imageUpdating;
    }

    public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h)
    {
        // Returns true while the image is still loading, asking for more updates. It stops once
        // loading is complete, fails or is aborted.
        return (flags & (ALLBITS | ERROR | ABORT)) == 0;
    }
}
