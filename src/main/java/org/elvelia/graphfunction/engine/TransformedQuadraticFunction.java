/*
 * Keeps a quadratic whose coefficients are derived from an original quadratic by one drag
 * transformation, so the original and the transformed curve can be shown together.
 * setAmountDragged rebuilds the coefficients from the original for the current drag mode, and
 * getAmountDragged inverts that mapping to recover the amount from the current coefficients. The
 * expression form is read from and written to the original. While the mouse is over the curve in a
 * draggable mode, a highlight stroke replaces the normal strokes. Change events from the original
 * are passed on to this object's own listeners.
 */
package org.elvelia.graphfunction.engine;

import java.awt.Point;
import java.awt.Stroke;
import java.util.EventObject;

import org.elvelia.graph.engine.Cursorable;
import org.elvelia.graph.engine.MouseMotionReceiver;
import org.elvelia.graph.event.GraphableListener;

public class TransformedQuadraticFunction extends QuadraticFunction implements MouseMotionReceiver, Cursorable, GraphableListener
{                                      
	private QuadraticFunction original;
	private Stroke highlightedLineStroke;
	private boolean mouseInside=false;
	private double suggestedTransfCoeff=0.0;  // Last amount passed to setAmountDragged; its sign is used
	                                          // to recover the sign of a horizontal compression
	
	public TransformedQuadraticFunction()
	{
		super();
	}

	/**
	 * Registers as a listener on the original before copying its coefficients, so later edits to
	 * the original reach this object's listeners through graphableChanged.
	 */
	public TransformedQuadraticFunction(QuadraticFunction original)
	{
		super();
		
		this.original=original;
		original.addGraphableListener(this);
		
		// Because setExpressionForm delegates to the original, this writes the original's form
		// back to it.
		setExpressionForm(original.getExpressionForm());
		
		resetFromOriginal();
	}
	
	/**
	 * The form lives on the original, so the transformed function and its original always report
	 * the same form.
	 */
	public void setExpressionForm(int expressionType)
	{
		original.setExpressionForm(expressionType);
	}
	
	public int getExpressionForm()
	{
		return original.getExpressionForm();
	}

	
	public void resetFromOriginal()
	{
		setCoeffs(original.getCoeffA(),original.getCoeffB(),original.getCoeffC());
	}

	public QuadraticFunction getOriginal()
    {
    	return this.original;
    }
	
	public void setDragMode(DragMode dragMode)
	{
		super.setDragMode(dragMode);
		// Refreshes the cursor so that it matches the new mode.
		changeCursor();
	}

	// Derives the transformation amount by comparing the current coefficients with the original ones
	public double getAmountDragged()
	{
		// Stays 0 when the mode is NONE or when the original coefficients needed for the ratio are
		// zero.
		double amount=0;
		double a=original.getCoeffA(),b=original.getCoeffB(),c=original.getCoeffC();
		
		int mode=getDragMode().getValue();
		if(mode==DragMode.HORIZONTAL_SHIFT)
		{
			// Undoes b' = 2ah + b from setAmountDragged: with a=1, b=0, h=3, b' is 6 and
			// (6-0)/(2*1) gives 3. For a linear original, c' = bh + c is undone instead.
			if(!MathUtil.equalsDouble(a,0))amount=(getCoeffB()-b)/(2*a);
			else if(!MathUtil.equalsDouble(b,0))amount=(getCoeffC()-c)/b;			
		} else if(mode==DragMode.VERTICAL_SHIFT)
		{
			amount=getCoeffC()-c;
		} else if(mode==DragMode.HORIZONTAL_COMPRESSION)
		{
			// Undoes b' = bk. When b is zero, a' = ak² is used, but the square root loses the
			// sign: with a=1 and k=-2, a' is 4 and sqrt gives 2, so the sign of the last amount
			// set is applied to get -2.
			if(!MathUtil.equalsDouble(b,0))amount=getCoeffB()/b;					
			else if(!MathUtil.equalsDouble(a,0))
			{
				amount=Math.sqrt(getCoeffA()/a);
				if(suggestedTransfCoeff<0)amount=-amount;
			}
			
		} else if(mode==DragMode.VERTICAL_STRETCH)
		{
			// The ratio of the first nonzero original coefficient, since all three were multiplied
			// by the same factor.
			if(!MathUtil.equalsDouble(a,0))amount=getCoeffA()/a;
			else if(!MathUtil.equalsDouble(b,0))amount=getCoeffB()/b;
			else if(!MathUtil.equalsDouble(c,0))amount=getCoeffC()/c;
		} else if(mode==DragMode.REFLECT_X)
		{
			amount=1;			
			// Only B changes sign in this mode, so differing signs of the current and original B
			// mean a reflection. A zero B always gives 1.
			if(!MathUtil.equalsDouble(b,0) && getCoeffB()*b<0)amount=-1;
		} else if(mode==DragMode.REFLECT_FUNCTION)
		{
			amount=1;
			// Compares the first nonzero original coefficient with its current value, because all
			// three are negated together.
			if(!MathUtil.equalsDouble(a,0) && getCoeffA()*a<0)amount=-1;
			else if(!MathUtil.equalsDouble(b,0) && getCoeffB()*b<0)amount=-1;
			else if(!MathUtil.equalsDouble(c,0) && getCoeffC()*c<0)amount=-1;
		}
		
		return amount;
	}
	
	public void setAmountDragged(double amount)
	{
		// Recomputes the coefficients from the original function and the given amount
		this.suggestedTransfCoeff=amount;				
		// Always starts from the original rather than the current coefficients, so calls do not
		// compound: a stretch of 2 followed by a stretch of 3 gives 3a, not 6a.
		double a=original.getCoeffA(),b=original.getCoeffB(),c=original.getCoeffC();
		
		int mode=getDragMode().getValue();
		if(mode==DragMode.HORIZONTAL_SHIFT)
		{
			// Expands a(x+h)² + b(x+h) + c into standard form.
			setCoeffs(a,2*a*amount+b,a*amount*amount+b*amount+c);			
		} else if(mode==DragMode.VERTICAL_SHIFT)
		{
			// Only C is rewritten; A and B keep their current values.
			setCoeffC(c+amount);
		} else if(mode==DragMode.HORIZONTAL_COMPRESSION)
		{
			// Substitutes kx for x: a(kx)² + b(kx) + c.
			setCoeffs(a*amount*amount,b*amount,c);
		} else if(mode==DragMode.VERTICAL_STRETCH)
		{
			setCoeffs(a*amount,b*amount,c*amount);
		} else if(mode==DragMode.REFLECT_X)
		{
			// Only an amount of exactly -1 reflects; any other value restores the original B.
			if(amount==-1)setCoeffB(-b);
			else setCoeffB(b);
		} else if(mode==DragMode.REFLECT_FUNCTION)
		{
			if(amount==-1)setCoeffs(-a,-b,-c);
			else setCoeffs(a,b,c);
		}
	}
	
	
	public boolean mouseEntered(Point location)
	{
		// Cleared first, so a refused entry never leaves the curve highlighted.
		mouseInside=false;
		int dragMode=getDragMode().getValue();
		// No highlighting when not dragging or in the reflection modes
		if(dragMode==DragMode.NONE ||
		  dragMode==DragMode.REFLECT_FUNCTION ||
		  dragMode==DragMode.REFLECT_X) return(false);
		
		// Highlighting needs a highlight stroke; the notification lets listeners redraw with it.
		if(highlightedLineStroke!=null)
		{
			mouseInside=true;
			notifyChange(false);
			return(true);
		}
		return(false);
	}
	

	public boolean mouseExited(Point location)
	{
		// Cleared whatever the mode. Listeners are notified only when a highlight stroke exists,
		// so the normal stroke can be drawn again.
		mouseInside=false;
		int dragMode=getDragMode().getValue();
		if(dragMode==DragMode.NONE ||
		  dragMode==DragMode.REFLECT_FUNCTION ||
		  dragMode==DragMode.REFLECT_X) return(false);
		
		if(highlightedLineStroke!=null)
		{
			notifyChange(false);
			return(true);
		}

		return(false);
	}

	
	public boolean mouseMoved(Point location)
	{
		return(false);
	}
	
	
	public boolean isMouseReceiving()
	{
		return(mouseInside);
	}
	
	public Stroke getHighlightedLineStroke()
	{
		return(highlightedLineStroke);
	}

	public void setHighlightedLineStroke(Stroke highlightedLineStroke)
	{
		this.highlightedLineStroke = highlightedLineStroke;
	}

	public Stroke getSelectedLineStroke()
	{
		// The highlight stroke overrides both the selected and the normal stroke while the mouse
		// is inside.
		if(mouseInside && highlightedLineStroke!=null)
			return(highlightedLineStroke);
		else
			return(super.getSelectedLineStroke());
	}
	
	public Stroke getLineStroke()
	{
		if(mouseInside && highlightedLineStroke!=null)
			return(highlightedLineStroke);
		else
			return(super.getLineStroke());
	}
	

	public void graphableChanged(EventObject graphableEvent)
	{
		// Passes changes of the original on to this object's own listeners.
		notifyChange(graphableEvent);
	}


	public void graphableRemoved(EventObject graphableEvent)
	{
	}
	
		
}
