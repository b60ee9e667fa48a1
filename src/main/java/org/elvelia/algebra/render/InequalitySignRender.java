/*
 * Picks one of five sign images by number and shows it through ImageRender in a fixed 9 by 12 box.
 */
package org.elvelia.algebra.render;

import org.elvelia.graphfunction.ui.ResourceLoader;

public class InequalitySignRender extends ImageRender {
    
    // inequalityForm: 0 equals, 1 less, 2 less or equal, 3 greater, 4 greater or equal
    public InequalitySignRender(int inequalityForm) {
        // The size is set before setIcon so that the image's own dimensions don't replace it; a
        // form outside 0 to 4 sets no icon and leaves an empty 9 by 12 image.
        setWidth(9);
        setHeight(12);
        
        if(inequalityForm == 0)
            setIcon(ResourceLoader.getImageIcon("equals.gif",
                                            "less than"));
        else if(inequalityForm == 1)
            setIcon(ResourceLoader.getImageIcon("less.gif",
                    "less than"));
            
        else if(inequalityForm == 2)
            setIcon(ResourceLoader.getImageIcon("less_equal.gif",
                    "less than"));
           
        else if(inequalityForm == 3)
            setIcon(ResourceLoader.getImageIcon("greater.gif",
                    "less than"));
          
        else if(inequalityForm == 4)
            setIcon(ResourceLoader.getImageIcon("greater_equal.gif",
                    "less than"));
        
    }
}
