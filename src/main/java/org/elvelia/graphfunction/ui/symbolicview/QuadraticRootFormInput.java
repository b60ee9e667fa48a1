/*
 * Shows a quadratic in factored form, as an A box followed by two root factor boxes. The root
 * boxes are kept in fields so that updateSymbolic can hide the second one when the function has a
 * single root. Before the boxes are refreshed, updateSymbolic swaps them for a message when the
 * function has no real roots or is identically zero.
 */
package org.elvelia.graphfunction.ui.symbolicview;

import java.awt.Dimension;

import javax.swing.JLabel;

import org.elvelia.graphfunction.engine.GraphFunction;
import org.elvelia.graphfunction.engine.MathUtil;
import org.elvelia.graphfunction.engine.QuadraticFunction;
import org.elvelia.graphfunction.ui.ResourceLoader;
import org.elvelia.graphfunction.ui.ValueBox;

public class QuadraticRootFormInput extends QuadraticPolynomialInput {
    
	/**
	 * The A box, kept as a field for subclasses that build their own row.
	 */
	ValueBox valueBox;
    RootFactorBox rfBox1;
    RootFactorBox rfBox2;
    
    public QuadraticRootFormInput()
    {
    	super();   	
    }
        
    
    public QuadraticRootFormInput(boolean editable)
    {
    	super(editable);
    }

    public QuadraticRootFormInput(QuadraticFunction subject)
    {
    	super(subject);
    }
    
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
        removeAllBoxes();
        addLabel(new JLabel(ResourceLoader.getImageIcon("y")));
        addLabel("  =  ");
        
        valueBox=new CoeffARootBox();
        valueBox.setFont(labelsFont);
        addValueBox(valueBox);
        
        // The cast requires the subject to be a QuadraticFunction; the number passed selects which
        // root the box shows.
        rfBox1=new RootFactorBox((QuadraticFunction)subject,1);
        rfBox1.setFont(labelsFont);
        addValueBox(rfBox1);
        
        // Here the first root factor starts out selected, not the A box.
        setSelected(rfBox1);
    
        rfBox2=new RootFactorBox((QuadraticFunction)subject,2);
        rfBox2.setFont(labelsFont);
        addValueBox(rfBox2);
    }
    
    public void updateSymbolic()
    {
    	// If there are no roots, display a message that says the function has no
    	// real roots
    	if(subject instanceof QuadraticFunction)
    	{
    		// The no-roots test runs before the all-zero test, and in both cases the arrow buttons
    		// are hidden and the boxes are not refreshed.
    		if(!((QuadraticFunction)subject).hasRoots())
        	{
        		hideAllBoxes();
        		showMessage("This function has no Real Roots");
        		setArrowButtonsVisible(false);
        		return;
        	} else if(MathUtil.equalsDouble(((QuadraticFunction)subject).getCoeffA(),0.0) 
        		  && MathUtil.equalsDouble(((QuadraticFunction)subject).getCoeffB(),0.0)
        		  && MathUtil.equalsDouble(((QuadraticFunction)subject).getCoeffC(),0.0))
        	{
    			hideAllBoxes();
    			showMessage("y=0. All values of x are roots.");
    			setArrowButtonsVisible(false);
    			return;
        	}
    	}
         	
    	// The arrow buttons are shown again only for editable inputs, after being hidden for a
    	// message earlier.
    	if(editable)setArrowButtonsVisible(true);	
    	
    	// If there are only one root, then the second root factor box will be hidden otherwise
    	// display the two root factor boxes
    	if(Double.isNaN(((QuadraticFunction)subject).getRoot2()))
    		rfBox2.setVisible(false);
    	else rfBox2.setVisible(true);
    	
    	hideMessage();
    	showAllBoxes();
    	// Refreshes the box values through the parent only once the boxes are visible again.
    	super.updateSymbolic();
    }

    public void adjustPreferredSize()
	{     	
		if(!editable)
		{
			// Wider than the standard form, 420 rather than 330, to fit the two factor boxes.
			setPreferredSize(new Dimension(420,25));
		}
		else setPreferredSize(new Dimension(420,40));
		
	}  
}
