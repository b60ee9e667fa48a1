/*
 * Shows a quadratic in vertex form, a(x - h)² + k, with boxes for A, the vertex x and the vertex
 * y. The vertex x box starts out selected. When the function has no vertex, updateSymbolic hides
 * the boxes and arrow buttons and shows a message instead.
 */
package org.elvelia.graphfunction.ui.symbolicview;

import java.awt.Dimension;

import javax.swing.JLabel;

import org.elvelia.graphfunction.engine.QuadraticFunction;
import org.elvelia.graphfunction.ui.ResourceLoader;
import org.elvelia.graphfunction.ui.ValueBox;

public class QuadraticVertexFormInput extends QuadraticPolynomialInput {
    
    public QuadraticVertexFormInput()
    {
    	super();   	
    }
        
    
    public QuadraticVertexFormInput(boolean editable)
    {
    	super(editable);
    }

    public QuadraticVertexFormInput(QuadraticFunction subject)
    {
    	super(subject);
    }
        
    protected void setupSymbolic()
    {
        removeAllBoxes();
        addLabel(new JLabel(ResourceLoader.getImageIcon("y")));
        addLabel("  =  ");
        ValueBox valueBox=new CoeffAVertexBox();
        valueBox.setFont(labelsFont);
        addValueBox(valueBox);
        
        addLabel("  (  ");
        addLabel(new JLabel(ResourceLoader.getImageIcon("x")));
        addLabel("  -  ");
        
        valueBox=new VertexXBox();
        valueBox.setFont(labelsFont);
        addValueBox(valueBox); 
        // The vertex x box, not A, starts out selected.
        setSelected(valueBox);
        
        addLabel("  )  ");
        addLabel(new JLabel(ResourceLoader.getImageIcon("2")));
        addLabel("  +  "); 
        
        valueBox=new VertexYBox();
        valueBox.setFont(labelsFont);
        addValueBox(valueBox);

    }
    
    public void updateSymbolic()
    {
    	// If there is no vertex, display a message that says the function has no
    	// vertex form
    	if(subject instanceof QuadraticFunction && !((QuadraticFunction)subject).hasVertex())
    	{
    		hideAllBoxes();
    		showMessage("This function has no Vertex Form");
    		setArrowButtonsVisible(false);
    		return;
    	}
    	
    	if(editable)setArrowButtonsVisible(true);
    	
    	hideMessage();
    	showAllBoxes();
    	// Calls resetBoxes directly rather than the parent's updateSymbolic.
    	super.resetBoxes();
    }

    public void adjustPreferredSize()
	{     	
		if(!editable)
		{
			setPreferredSize(new Dimension(330,25));
		}
		else setPreferredSize(new Dimension(330,40));
		
	}  
}
