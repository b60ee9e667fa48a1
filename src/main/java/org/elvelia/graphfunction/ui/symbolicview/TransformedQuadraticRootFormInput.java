/*
 * Shows a transformed quadratic in factored form, with the original A coefficient, two root factor
 * boxes for the transformed function, and drag-factor boxes for the modes that act on the whole
 * expression. A vertical stretch reads k(a(x - r1)(x - r2)), a vertical shift adds "+ d" at the
 * end, and a function reflection wraps the row in a sign box; other modes add no factor box. The
 * cached mode lets updateSymbolic rebuild and rebind when the drag mode changes, and the parent
 * then handles the no-roots and single-root cases.
 */
package org.elvelia.graphfunction.ui.symbolicview;

import java.awt.Dimension;

import org.elvelia.graphfunction.engine.DragMode;
import org.elvelia.graphfunction.engine.GraphFunction;
import org.elvelia.graphfunction.engine.TransformedQuadraticFunction;
import org.elvelia.graphfunction.ui.ValueBox;

public class TransformedQuadraticRootFormInput extends QuadraticRootFormInput
{
	protected int mode=-1;
	
	public TransformedQuadraticRootFormInput()
	{
		super();   	
	}

	public TransformedQuadraticRootFormInput(TransformedQuadraticFunction subject)
	{
		super(subject);
	}
	
	/**
	 * Narrower than the parent's check: a plain quadratic is ignored here, and null still passes.
	 */
	public void setGraphFunction(GraphFunction subject)
    {
    	// Make sure that the subject is a transformed quadratic function
    	if(subject!=null && !(subject instanceof TransformedQuadraticFunction))
    	{
    		return;
    	}
    	super.setGraphFunction(subject);
    }

	protected void setupSymbolic()
    {
        removeAllBoxes();
        if(subject==null)return;
        
    	// Recorded before building, so a later update with the same mode skips the rebuild.
    	mode=((TransformedQuadraticFunction)subject).getDragMode().getValue();    	
    	((TransformedQuadraticFunction)subject).getOriginal();
        
           	
        setupFunctionName();
        
        addLabel("  =  ");
        
        if(mode==DragMode.VERTICAL_STRETCH)
        {        	
        	ValueBox valueBox=new QuadDragFactorBox((TransformedQuadraticFunction)subject);
        	valueBox.setFont(labelsFont);
            valueBox.setNumDecimalsValue(2);
        	addValueBox(valueBox);
        	addLabel("(");
        }
        
        if(mode==DragMode.REFLECT_FUNCTION)
        {
        	addValueBox(new ReflectFactorBox((TransformedQuadraticFunction)subject));
        	addLabel("(");
        }
                
        // The A box shows the original coefficient and starts out selected, unlike the parent,
        // which selects the first root factor.
        ValueBox valueBox=new CoeffARootBoxOriginal(this);
        valueBox.setFont(labelsFont);
        addValueBox(valueBox);  
        setSelected(valueBox);
        
        // Stored in the parent's fields, so its updateSymbolic can hide the second box when the
        // transformed function has one root.
        rfBox1=new TransformedRootFactorBox((TransformedQuadraticFunction)subject,1);
        rfBox1.setFont(labelsFont);
        addValueBox(rfBox1);
        
        
        rfBox2=new TransformedRootFactorBox((TransformedQuadraticFunction)subject,2);
        rfBox2.setFont(labelsFont);
        addValueBox(rfBox2);
        
        // Only vertical shift, stretch and function reflection get factor boxes; the horizontal
        // and x-reflection modes show the factored form alone.
        if(mode==DragMode.VERTICAL_SHIFT)
        {
        	addLabel("    +  ");
        	valueBox=new QuadDragFactorBox((TransformedQuadraticFunction)subject);
        	valueBox.setFont(labelsFont);
        	addValueBox(valueBox);
        }
        
        if(mode==DragMode.VERTICAL_STRETCH) addLabel(")");
        if(mode==DragMode.REFLECT_FUNCTION) addLabel(")");
    
    }
    
	public void setSourceBoxes(Object source)
    {
    	if(this.subject == source)
    	{
    		super.setSourceBoxes(subject);
    	}
    }
    
	public void updateSymbolic()
    {
    	// Rebuild the boxes when the drag mode has changed
    	if(mode!=((TransformedQuadraticFunction)subject).getDragMode().getValue())
    	{
    		// Rebinds the new boxes to the subject before the parent refreshes their values.
    		setupSymbolic();
    		setSourceBoxes(subject);
    	}       	
    	// The parent may still swap the boxes for a no-roots or all-zero message after a rebuild.
    	super.updateSymbolic();
    }
	
	public void adjustPreferredSize()
	{     	
		if(!editable)
		{
			setPreferredSize(new Dimension(480,25));
		}
		else setPreferredSize(new Dimension(480,40));
		
	}
	
	// Shows the coefficient of the original, untransformed function
	static class CoeffARootBoxOriginal extends CoeffARootBox {
		private final TransformedQuadraticRootFormInput owner;
		
		CoeffARootBoxOriginal(TransformedQuadraticRootFormInput owner) { this.owner = owner; }
		/**
		 * Binds the A box to the original function; sources that are not transformed quadratics
		 * are ignored.
		 */
		public void setSource(Object source) { 
			if(source instanceof TransformedQuadraticFunction) {
				super.setSource(((TransformedQuadraticFunction)source).getOriginal());
			}
		}
	}
}
