/*
 * Draws a one-line italic note describing the step that produced an equation, such as adding a
 * term to each side or substituting one equation into another. Each constructor pairs an equation
 * tag with a second operand and records the step code; the second operand is another equation tag,
 * a term or a rational. performRender turns both operands into renders, arranges them with
 * operator text in a list, then paints that list left to right into the buffer.
 */
package org.elvelia.algebra.systemsolver.engine;

import java.awt.Font;
import java.util.Enumeration;

import org.elvelia.algebra.number.Rational;
import org.elvelia.algebra.polynomial.RationalLinearTerm;
import org.elvelia.algebra.render.Render;
import org.elvelia.algebra.render.StringRender;

public class SSEquationHistory extends Render
{
    /**
     * Step codes passed as the action argument; NONE makes performRender draw nothing.
     */
    public static final int NONE = 0;
    public static final int ADD_TERM = 1;
    public static final int SUBTRACT_TERM = 2;
    public static final int MULTIPLY_TERM = 3;
    public static final int DIVIDE_TERM = 4;

    public static final int ADD_EQUATION = 5;
    public static final int SUBTRACT_EQUATION = 6;

    public static final int SUBSTITUTE_EQUATION = 7;

    public static final int HORIZONTAL_MARGIN = 2;
    public static final int VERTICAL_MARGIN = 0;

    private int mode = NONE;

    private HistoryObject firstObject;
    private HistoryObject secondObject;

    /**
     * Pieces of the note in drawing order, cleared and refilled on every render.
     */
    RenderObjects renderObjects = new RenderObjects();


    public SSEquationHistory(int first, int second, int action,
                              int inequalityForm1, int inequalityForm2)
     {
        // We get equation numbers for showing a history that looks like
        // we performed the function on the first equation
        firstObject = new HistoryEquationTag(first, inequalityForm1);
        secondObject = new HistoryEquationTag(second,inequalityForm2);

        mode = action;

        // Italic is derived from the current font, so every piece given getFont() shares its face
        // and size.
        setFont(getFont().deriveFont(Font.ITALIC));
    }

    public SSEquationHistory(int first, RationalLinearTerm second, int action,
                             int inequalityForm)
    {
        // we get an equation number for the first history object 
        // and a LinearTerm for the second history object
        firstObject = new HistoryEquationTag(first, inequalityForm);
        secondObject = new HistoryTerm(second);
        mode = action;

        setFont(getFont().deriveFont(Font.ITALIC));
    }

    public SSEquationHistory(int first, Rational second, int action,
                             int inequalityForm)
    {
        firstObject = new HistoryEquationTag(first, inequalityForm);
        secondObject = new HistoryRational(second);
        mode = action;

        setFont(getFont().deriveFont(Font.ITALIC));
    }
    
    public synchronized void performRender()
    {
        Render firstRender;
        int cursor=0;

        // With no first operand or no step there is nothing to draw, but the render is still
        // marked done and no longer updating.
        if (firstObject == null || mode == NONE) {
            setRendered(true);
            setImageUpdating(false);
            return;
        }

        setImageUpdating(true);

        firstRender = firstObject.getRenderObject(getFont());

        renderObjects.removeAllElements();

        // The separator is made without the italic font argument, unlike the other pieces.
        renderObjects.add(new StringRender("; ")); 
        
        // Term steps put " (each side)" after the operand; equation steps leave that suffix off.
        if (mode == ADD_TERM) {
	    renderObjects.add(firstRender);
            renderObjects.add(new StringRender(" +",getFont()));
	    renderObjects.add(secondObject.getRenderObject(getFont()));
            renderObjects.add(new StringRender(" (each side)",getFont()));
            
        } else if (mode == SUBTRACT_TERM) {
	    renderObjects.add(firstRender);
            renderObjects.add(new StringRender(" -",getFont()));
	    renderObjects.add(secondObject.getRenderObject(getFont()));
            renderObjects.add(new StringRender(" (each side)",getFont()));
        } else if (mode == MULTIPLY_TERM) {
	    renderObjects.add(firstRender);
            renderObjects.add(new StringRender(" *",getFont()));
	    renderObjects.add(secondObject.getRenderObject(getFont()));
            renderObjects.add(new StringRender(" (each side)",getFont()));
        } else if (mode == DIVIDE_TERM) {
	    renderObjects.add(firstRender);
            renderObjects.add(new StringRender(" \u00f7",getFont()));
	    renderObjects.add(secondObject.getRenderObject(getFont()));
            renderObjects.add(new StringRender(" (each side)",getFont()));
        } else if (mode == ADD_EQUATION) {
	    renderObjects.add(firstRender);
            renderObjects.add(new StringRender(" + ",getFont()));
	    renderObjects.add(secondObject.getRenderObject(getFont()));
        } else if (mode == SUBTRACT_EQUATION) {
	    renderObjects.add(firstRender);
            renderObjects.add(new StringRender(" - ",getFont()));
	    renderObjects.add(secondObject.getRenderObject(getFont()));
        } else if (mode == SUBSTITUTE_EQUATION) {
	    // Substitution puts the second operand first, giving "[Eq 2.] substituted into [Eq 1.]"
	    // when first is 0 and second is 1.
	    renderObjects.add(secondObject.getRenderObject(getFont()));
            renderObjects.add(new StringRender(" substituted into ",getFont()));
	    renderObjects.add(firstRender);
        }

        Render aRender;
        Enumeration renderEnum = renderObjects.elements();
        
        size = renderObjects.getSize();
        setUpBuffer(size.width, size.height);

        // Pieces start after the left margin and each is centred vertically: a piece 12 high in a
        // buffer 20 high is drawn at y 4, and the cursor then moves right by that piece's width.
        cursor = HORIZONTAL_MARGIN;

        while(renderEnum.hasMoreElements()){
	        aRender = (Render) renderEnum.nextElement();

            bufferG.drawImage(aRender.getImage(), cursor,
                (size.height - aRender.getSize().height)/2, aRender);

            cursor += aRender.getSize().width;
        }
    
    
        setRendered(true);
        setImageUpdating(false);
    }
}
