/*
 * Draws an optional icon into an off-screen buffer sized by the stored width and height. setIcon
 * takes the icon's own dimensions only while either one is still zero, so setWidth and setHeight
 * must run first to keep an explicit size. performRender sets size, prepares the buffer and scales
 * the image into that box.
 */
package org.elvelia.algebra.render;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public class ImageRender extends Render 
{
    protected ImageIcon icon;
    
    protected int xPos = 0;
    protected int yPos = 0;
    
    protected int width  = 0;
    protected int height = 0;
    
    public void setIcon(ImageIcon icon){
        this.icon = icon;
        
        if (icon != null && (width == 0 || height == 0)){
            width  = icon.getIconWidth();
            height = icon.getIconHeight();
        }
    }
    
       
    public void performRender()
    {
        size = new Dimension(width, height);
        setUpBuffer(width,height);
        
        if(icon != null)
            bufferG.drawImage(icon.getImage(), xPos, yPos, 
                    width, height, null);
    }
    
    public int getWidth() {
        return width;
    }
    
    public void setWidth(int width) {
        this.width = width;
    }
    
    public int getHeight() {
        return height;
    }
    
    public void setHeight(int height) {
        this.height = height;
    }
}
