/*
 * Shows a quadratic in standard form, a·x² + b·x + c, as a row of labels and value boxes for A, B
 * and C. setupSymbolic builds the row and selects the A box, setGraphFunction accepts only
 * quadratic subjects or null, and adjustPreferredSize sets a taller panel when the input is
 * editable.
 */
package org.elvelia.graphfunction.ui.symbolicview;

import java.awt.Dimension;

import javax.swing.JLabel;

import org.elvelia.graphfunction.engine.GraphFunction;
import org.elvelia.graphfunction.engine.QuadraticFunction;
import org.elvelia.graphfunction.ui.ResourceLoader;
import org.elvelia.graphfunction.ui.ValueBox;

public class QuadraticPolynomialInput extends FunctionInput {

    public QuadraticPolynomialInput()
    {
    	super();   	
    }
        
    
    public QuadraticPolynomialInput(boolean editable)
    {
    	super(editable);
    }

    public QuadraticPolynomialInput(QuadraticFunction subject)
    {
    	super(subject);
    }
    
    /**
     * A subject that is not a QuadraticFunction is ignored and the current subject is kept; null
     * still passes to the parent.
     */
    public void setGraphFunction(GraphFunction subject)
    {
    	// Make sure that the subject is a quadratic function
    	if(subject!=null && !(subject instanceof QuadraticFunction))
    	{
    		return;
    	}
    	super.setGraphFunction(subject);
    }

       
    protected void setupSymbolic()
    {
        // Removes existing boxes first, so a rebuild does not append a second copy of the
        // expression.
        removeAllBoxes();        
        setupFunctionName();
        
        addLabel("  =  ");
        
        ValueBox valueBox=new CoeffABox();
        valueBox.setFont(labelsFont);
        addValueBox(valueBox);
        // The A box starts out selected.
        setSelected(valueBox);

        addLabel(new JLabel(ResourceLoader.getImageIcon("x^2")));
        addLabel("     +  ");

        valueBox=new CoeffBBox();
        valueBox.setFont(labelsFont);
        addValueBox(valueBox);
        
        addLabel(new JLabel(ResourceLoader.getImageIcon("x")));        
        addLabel("    +  ");

        
        valueBox=new CoeffCBox();
        valueBox.setFont(labelsFont);
        addValueBox(valueBox);
    }
    
	/**
	 * Width 330 in both cases; the height is 25 when read-only and 40 when editable.
	 */
	public void adjustPreferredSize()
	{ 
		if(!editable) {
			setPreferredSize(new Dimension(330,25));
		}
		else setPreferredSize(new Dimension(330,40));
		
	}
    
    
}
