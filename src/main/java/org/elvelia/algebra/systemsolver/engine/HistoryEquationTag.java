/*
 * Supplies the bracketed tag that names an equation or inequality in a history line, as a string
 * render in the caller's font.
 */
package org.elvelia.algebra.systemsolver.engine;

import java.awt.Font;

import org.elvelia.algebra.render.Render;
import org.elvelia.algebra.render.StringRender;

class HistoryEquationTag implements HistoryObject
{
    private int equationNumber;
    private int inequalityForm;
    
    HistoryEquationTag(int equationNumber,
                       int inequalityForm) 
    {
        this.equationNumber = equationNumber;
        this.inequalityForm = inequalityForm;
    }
    
    public int getEquationNumber()
    {
        return equationNumber;
    }

    public Render getRenderObject(Font font) 
    {
        
        String strEqPrefix = "[Eq";
        
        // any form other than 0 (equals) is an inequality
        if(inequalityForm != 0)
            
            strEqPrefix = "[Ineq";
        
            
        // The stored number is zero-based and is shown one higher: number 0 with form 2 gives
        // "[Ineq 1.]", and with form 0 gives "[Eq 1.]".
        return new StringRender(strEqPrefix + " " +
                                (equationNumber + 1) 
                                 + "." + "]", font);
        
    }
}
