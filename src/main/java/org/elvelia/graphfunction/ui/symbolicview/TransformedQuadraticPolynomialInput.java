/*
 * Shows a transformed quadratic in standard form, with the original coefficients in their boxes
 * and drag-factor boxes placed to match the current drag mode. For example, a horizontal shift is
 * written a(x+h)² + b(x+h) + c and a vertical stretch k(ax² + bx + c), matching the substitutions
 * in TransformedQuadraticFunction.setAmountDragged. The row is built for one mode, and
 * updateSymbolic rebuilds it and rebinds the boxes when the mode differs. The nested A, B and C
 * boxes redirect their source to the original function, so they show untransformed values while
 * the factor boxes work on the transformed one.
 */
package org.elvelia.graphfunction.ui.symbolicview;

import java.awt.Dimension;

import javax.swing.JLabel;

import org.elvelia.graphfunction.engine.DragMode;
import org.elvelia.graphfunction.engine.TransformedQuadraticFunction;
import org.elvelia.graphfunction.ui.ResourceLoader;
import org.elvelia.graphfunction.ui.ValueBox;

public class TransformedQuadraticPolynomialInput  extends QuadraticPolynomialInput
{
	/**
	 * The mode the current row was built for; -1 means not yet built, so the first update always
	 * rebuilds.
	 */
	protected int mode=-1;

	public TransformedQuadraticPolynomialInput()
	{
		super();   	
	}

	public TransformedQuadraticPolynomialInput(TransformedQuadraticFunction subject)
	{
		super(subject);
	}

	protected void setupSymbolic()
	{
		removeAllBoxes();
		// With no subject the row stays empty and the cached mode is left unchanged.
		if(subject==null)return;

		// Records the mode before building, so updateSymbolic sees the row as current.
		mode=((TransformedQuadraticFunction)subject).getDragMode().getValue();
		((TransformedQuadraticFunction)subject).getOriginal();

		setupFunctionName();

		addLabel("  =  ");

		if(mode==DragMode.VERTICAL_STRETCH)
		{
			ValueBox valueBox=new QuadDragFactorBox((TransformedQuadraticFunction)subject);
			valueBox.setFont(labelsFont);
			// The stretch factor is shown with 2 decimals.
			valueBox.setNumDecimalsValue(2);
			addValueBox(valueBox);
			addLabel("(");
		}

		// A reflection of the whole function puts a sign box before the opening parenthesis,
		// giving ±(ax² + bx + c).
		if(mode==DragMode.REFLECT_FUNCTION)
		{
			addValueBox(new ReflectFactorBox((TransformedQuadraticFunction)subject));
			addLabel("(");
		}

		ValueBox valueBox=new CoeffABoxOriginal(this);
		valueBox.setFont(labelsFont);
		addValueBox(valueBox);     
		setSelected(valueBox);

		// Horizontal modes replace x inside the squared term: (x + h) for a shift, (kx) for a
		// compression, (±x) for a reflection in x.
		if(mode==DragMode.HORIZONTAL_SHIFT)
		{
			addLabel("(");
			addLabel(new JLabel(ResourceLoader.getImageIcon("x")));
			addLabel("+");
			valueBox=new QuadDragFactorBox((TransformedQuadraticFunction)subject);
			valueBox.setFont(labelsFont);
			addValueBox(valueBox);
			addLabel(")");
			addLabel(new JLabel(ResourceLoader.getImageIcon("2")));
		}
		else if(mode==DragMode.HORIZONTAL_COMPRESSION)
		{
			addLabel("(");
			valueBox=new QuadDragFactorBox((TransformedQuadraticFunction)subject);
			valueBox.setFont(labelsFont);
			addValueBox(valueBox);
			addLabel(new JLabel(ResourceLoader.getImageIcon("x")));
			addLabel(")");
			addLabel(new JLabel(ResourceLoader.getImageIcon("2")));
		}
		else if(mode==DragMode.REFLECT_X)
		{
			addLabel("(");
			addValueBox(new ReflectFactorBox((TransformedQuadraticFunction)subject));
			addLabel(new JLabel(ResourceLoader.getImageIcon("x")));
			addLabel(")");
			addLabel(new JLabel(ResourceLoader.getImageIcon("2")));          	
		}
		else
		{
			addLabel(new JLabel(ResourceLoader.getImageIcon("x^2")));
		}
		addLabel("     +  ");

		valueBox=new CoeffBBoxOriginal(this);
		valueBox.setFont(labelsFont);
		addValueBox(valueBox);

		// The shift needs an opening parenthesis before x here, and the matching "+ h)" is added
		// after x below.
		if(mode==DragMode.HORIZONTAL_SHIFT) addLabel("(");

		// The same factor is repeated in the linear term, so both x terms show the same
		// substitution.
		if(mode==DragMode.HORIZONTAL_COMPRESSION)
		{
			addLabel("(");
			valueBox=new QuadDragFactorBox((TransformedQuadraticFunction)subject);
			valueBox.setFont(labelsFont);
			addValueBox(valueBox);
			addLabel(new JLabel(ResourceLoader.getImageIcon("x")));
			addLabel(")");
		}
		else if(mode==DragMode.REFLECT_X)
		{
			addLabel("(");
			addValueBox(new ReflectFactorBox((TransformedQuadraticFunction)subject));
			addLabel(new JLabel(ResourceLoader.getImageIcon("x")));
			addLabel(")");
		}
		else
		{
			addLabel(new JLabel(ResourceLoader.getImageIcon("x")));
		}    	
		if(mode==DragMode.HORIZONTAL_SHIFT)
		{
			addLabel("+");
			valueBox=new QuadDragFactorBox((TransformedQuadraticFunction)subject);
			valueBox.setFont(labelsFont);
			addValueBox(valueBox);
			addLabel(")");
		}

		addLabel("    +  ");

		valueBox=new CoeffCBoxOriginal(this);
		valueBox.setFont(labelsFont);
		addValueBox(valueBox);

		// A vertical shift appends "+ d" after the constant.
		if(mode==DragMode.VERTICAL_SHIFT)
		{
			addLabel("    +  ");
			valueBox=new QuadDragFactorBox((TransformedQuadraticFunction)subject);
			valueBox.setFont(labelsFont);
			addValueBox(valueBox);
		}

		// Closes the parenthesis opened by the stretch or function-reflection prefix.
		if(mode==DragMode.VERTICAL_STRETCH) addLabel(")");
		if(mode==DragMode.REFLECT_FUNCTION) addLabel(")");
	}
	
	public void setSourceBoxes(Object source)
    {
    	
    	// Sources other than the current subject are ignored.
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
    		// The new boxes have no source yet, so they are rebound to the subject right after the
    		// rebuild.
    		setupSymbolic();
    		setSourceBoxes(subject);   		     		
    	}
    	// Runs on every update, so values refresh whether or not the row was rebuilt.
    	super.updateSymbolic();
	}
	
	public void adjustPreferredSize()
	{     	
		if(!editable)
		{
			// The widest row of the standard forms, 500, to fit the extra factor boxes.
			setPreferredSize(new Dimension(500,25));
		}
		else setPreferredSize(new Dimension(500,40));
		
	}
	
	// Shows the coefficient of the original, untransformed function
	static class CoeffABoxOriginal extends CoeffABox {
		private final TransformedQuadraticPolynomialInput owner;
		
		CoeffABoxOriginal(TransformedQuadraticPolynomialInput owner) { this.owner = owner; }
		/**
		 * Only a TransformedQuadraticFunction is accepted; its original is bound instead, and
		 * other sources leave the box unchanged.
		 */
		public void setSource(Object source) { 
			if(source instanceof TransformedQuadraticFunction) {
				super.setSource(((TransformedQuadraticFunction)source).getOriginal());
			}
		}
	}

	// Shows the coefficient of the original, untransformed function
	static class CoeffBBoxOriginal extends CoeffBBox {
		private final TransformedQuadraticPolynomialInput owner;
		
		CoeffBBoxOriginal(TransformedQuadraticPolynomialInput owner) { this.owner = owner; }
		public void setSource(Object source) { 
			if(source instanceof TransformedQuadraticFunction) {
				super.setSource(((TransformedQuadraticFunction)source).getOriginal());
			}
		}
		
	}
	
	// Shows the coefficient of the original, untransformed function
	static class CoeffCBoxOriginal extends CoeffCBox {
		private final TransformedQuadraticPolynomialInput owner;
		
		CoeffCBoxOriginal(TransformedQuadraticPolynomialInput owner) { this.owner = owner; }
		public void setSource(Object source) { 
			if(source instanceof TransformedQuadraticFunction) {
				super.setSource(((TransformedQuadraticFunction)source).getOriginal());
			}
		}
		
	}

}
