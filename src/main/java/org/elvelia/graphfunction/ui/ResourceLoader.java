package org.elvelia.graphfunction.ui;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads the images kept in the images folder beside this class on the class path. A name without
 * an extension is taken as a GIF; a missing image gives null.
 */
public class ResourceLoader
{
    public static ImageIcon getImageIcon(String name)
    {
        // The name doubles as the icon's description.
        return getImageIcon(name, name);
    }

    public static ImageIcon getImageIcon(String name, String description)
    {
        // Only a name with no dot gets ".gif": "model1" becomes "model1.gif", while "a.png" stays
        // as it is.
        if(name.indexOf('.') < 0)
            name = name + ".gif";
        // The name is relative, so it resolves inside this class's package directory.
        URL url = ResourceLoader.class.getResource("images/" + name);
        if(url == null)
            return null;
        return new ImageIcon(url, description);
    }
}
