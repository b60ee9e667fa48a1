/*
 * Keeps a linear equation in x and y together with its reduced form totalX·x + totalY·y =
 * constant. The reduced form is rebuilt from the left and right polynomials at construction and
 * again after each expression change. evaluate uses it to give the y value for a given x, or a
 * plain true/false result when y drops out. The class also carries a display name, a list position
 * and an SSEquationHistory that records which step produced the equation.
 */
package org.elvelia.algebra.systemsolver.engine;

import java.util.Enumeration;

import org.elvelia.algebra.engine.ExpressionEvent;
import org.elvelia.algebra.engine.ExpressionListener;
import org.elvelia.algebra.engine.Parameter;
import org.elvelia.algebra.number.Rational;
import org.elvelia.algebra.polynomial.RationalLinearEquation;
import org.elvelia.algebra.polynomial.RationalLinearPolynomial;
import org.elvelia.algebra.polynomial.RationalLinearTerm;
import org.elvelia.algebra.systemsolver.types.EvalResult;

public class SSEquation extends RationalLinearEquation
                        implements ExpressionListener
{
    private String name = "";
    /**
     * Stays -1 until setListIndex assigns a position.
     */
    int listIndex = -1;
                        
    private SSEquationHistory history;
    
    /**
     * Coefficients of the reduced form; calculateLinearForm replaces all three together at its
     * end.
     */
    private Rational totalX;
    private Rational totalY;
    private Rational constant;
    
    public SSEquation(RationalLinearPolynomial lhs,
                      RationalLinearPolynomial rhs)
    {
        super(lhs,rhs);
        calculateLinearForm();
                
    }
    
    /**
     * Moves x and y coefficients to the left and constants to the right: left terms add to the x
     * and y totals and subtract from the constant, and right terms do the opposite. For 2x + 3 = y
     * + 5 this gives totalX 2, totalY -1 and constant 2, that is 2x - y = 2. Terms in any other
     * variable are ignored.
     */
    private void calculateLinearForm()
    {
        Rational ttotalY = new Rational(0,1);
        Rational ttotalX = new Rational(0,1);
        Rational tconstant = new Rational(0,1);
        String parameterString;
        
        Enumeration lhsTerms = getLhs().getChildren();
        Enumeration rhsTerms = getRhs().getChildren();
        
        while(lhsTerms.hasMoreElements()){
            RationalLinearTerm aterm = 
                (RationalLinearTerm) lhsTerms.nextElement();
        	
            Parameter variable = aterm.getVariable();
            if(variable != null)
                parameterString = aterm.getVariable().getParameterName();
            else
                parameterString = "";
            
            // A missing variable, a null name or an empty name each mark a constant term.
            if(parameterString == null || parameterString.equals("")){
                tconstant = tconstant.minus(aterm.getCoefficient());
            }
            else if(parameterString.equals("x")){
                ttotalX = ttotalX.plus(aterm.getCoefficient());
            }
            else if(parameterString.equals("y")){
                ttotalY = ttotalY.plus(aterm.getCoefficient());
            }
                
        }
        
        while(rhsTerms.hasMoreElements()){
            RationalLinearTerm aterm = 
                (RationalLinearTerm) rhsTerms.nextElement();
            
            if(aterm.getVariable() == null || aterm.getVariable().getParameterName() == null
               || aterm.getVariable().getParameterName().equals("")){
                tconstant = tconstant.plus(aterm.getCoefficient());
                continue;
            }
            
            parameterString = aterm.getVariable().getParameterName();
                        
            if(parameterString.equals("x")){
                ttotalX = ttotalX.minus(aterm.getCoefficient());
            }
            else if(parameterString.equals("y")){
                ttotalY = ttotalY.minus(aterm.getCoefficient());
            }
                
        }
        
        // Assigned only after both sides are summed, so the fields never hold partial totals.
        totalX = ttotalX;
        totalY = ttotalY;
        constant = tconstant;
        
    }
    
    public SSEquationHistory getHistory()
    {
        return history;
    }
    
    public void setHistory(SSEquationHistory history)
    {
        this.history = history;
    }
    
    public void setHistory(int first, int second, int mode,
                           int inequalityForm1,
                           int inequalityForm2)
    {
        setHistory(new SSEquationHistory(first,second,mode,
                                         inequalityForm1,
                                         inequalityForm2));
    }
    
    public void setHistory(int first, RationalLinearTerm second, int mode,
                           int inequalityForm)
    {
        setHistory(new SSEquationHistory(first,second,mode, inequalityForm));        
    }
    
    public void setHistory(int first, Rational second, int mode,
                           int inequalityForm)
    {
        setHistory(new SSEquationHistory(first,second,mode, inequalityForm));        
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
        notifyChanged();
    }
    
    public int getListIndex()
    {
        return listIndex;
    }
    
    public void setListIndex(int index)
    {
        listIndex = index;
    }

    
    /**
     * Returns null for a null x. Otherwise it solves the reduced form for y: with 2x - y = 2 and x
     * = 3, (2 - 3·2) / -1 gives 4.
     */
    public EvalResult evaluate(Rational xVal)
    {
       if(xVal == null)
        	return null;
    	
       // logical type 1: always true, 2: never true
       if(getLogicalType() == 1)
    	   return new EvalResult(1);
       
       else if(getLogicalType() == 2)
    	   return new EvalResult(2);
    	   
        
        // With no y term the equation fixes x alone, so the result only says whether xVal equals
        // constant / totalX.
        if(totalY.isZero()){
            if (constant.divide(totalX).equals(xVal)){
                return new EvalResult(1);
            }
            else{
                return new EvalResult(2);
            }
        }
        
        return new EvalResult(constant.minus(xVal.multiply(totalX)).divide(totalY));
    }
    

    /**
     * Copies both sides and the inequality form; the name, list index and history are not carried
     * over to the copy.
     */
    public Object clone()
    {
        RationalLinearPolynomial lhs2 = null;
        RationalLinearPolynomial rhs2 = null;
            
        if(getLhs() != null){
            lhs2 = (RationalLinearPolynomial) getLhs().clone();
        }
        
        if(getRhs() != null){
            rhs2 = (RationalLinearPolynomial) getRhs().clone();
        }
        
        SSEquation retval = new SSEquation(lhs2, rhs2);
        
        retval.setInequalityForm(inequalityForm);
        
        return retval;
    }
    
    public Rational getTotalX()
    {
        return totalX;
    }
    
    public Rational getTotalY()
    {
        return totalY;
    }
    
    public Rational getConstant()
    {
        return constant;
    }
    
    /**
     * Recomputes the reduced form after the parent has handled the change, so the totals follow
     * edits to the terms.
     */
    public void expressionChanged(ExpressionEvent e)
    {
        super.expressionChanged(e);
        calculateLinearForm();
    }
}
