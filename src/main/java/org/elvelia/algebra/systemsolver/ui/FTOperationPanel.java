/*
 * Previews one arithmetic step (adding or subtracting a term, or multiplying or dividing by its
 * coefficient) applied to one equation of the selected system, and adds the result to the system
 * list when the user accepts it. Each change of equation, operation or term calls updateResult.
 * That method clones the chosen equation, applies the step to the clone and pairs the clone with
 * the untouched other equation in a new system, which is then rendered. The new system is kept in
 * resultantSystem, so Accept adds whatever preview was built last. The panel also listens to the
 * list, so selecting another system rebuilds the preview and refits the enclosing frame.
 */
package org.elvelia.algebra.systemsolver.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.elvelia.algebra.polynomial.RationalLinearTerm;
import org.elvelia.algebra.polynomial.RationalTermEditor;
import org.elvelia.algebra.render.RenderPanel;
import org.elvelia.algebra.systemsolver.engine.SSEquation;
import org.elvelia.algebra.systemsolver.engine.SSEquationHistory;
import org.elvelia.algebra.systemsolver.engine.SystemList;
import org.elvelia.algebra.systemsolver.engine.SystemListEvent;
import org.elvelia.algebra.systemsolver.engine.SystemListListener;
import org.elvelia.algebra.systemsolver.engine.SystemOfEquations;
import org.elvelia.algebra.systemsolver.render.SystemRender;
import org.elvelia.algebra.systemsolver.types.EvalResult;

public class FTOperationPanel extends JPanel
                                implements ActionListener, SystemListListener
{
    SystemList slist;
    SystemEquationSelector equationSelector;
    FTOperationBox operationBox = new FTOperationBox();
    RationalTermEditor rationalTerm;
    RenderPanel resultsPanel;
    /**
     * Last preview built by updateResult, and the object that Accept adds to the list; it is
     * replaced on every rebuild.
     */
    SystemOfEquations resultantSystem;

    Border lineBorder = BorderFactory.createLineBorder(Color.black);

    static Color background = new Color(237, 138, 41);

    JButton doit;

    /**
     * Set while a change of operation toggles the term editor, so "term" events fired by that
     * change do not trigger a second rebuild.
     */
    private boolean maskTermEvent = false;
    
    /**
     * True only while the divide-by-zero dialog is open, since it is cleared as soon as the modal
     * dialog returns.
     */
    private boolean errorFlag = false;

    public FTOperationPanel(SystemList slist)
    {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        setBackground(background);

        this.slist = slist;
        // Registered so that selectionChanged can rebuild the preview for a newly selected system.
        slist.addSystemListListener(this);

        equationSelector = new SystemEquationSelector(slist);
        equationSelector.setBackground(background);
        equationSelector.setBorder(BorderFactory.
            createTitledBorder(lineBorder, "Equation"));
        equationSelector.setActionCommand("selector");
        equationSelector.addActionListener(this);
        add(equationSelector);

        JPanel termPanel = new JPanel();
        termPanel.setBorder(BorderFactory.
            createTitledBorder(lineBorder, "Operation"));
        termPanel.setBackground(background);

        operationBox.setActionCommand("operation");
        operationBox.addActionListener(this);
        termPanel.add(operationBox, BorderLayout.WEST);

        rationalTerm = new RationalTermEditor();
        rationalTerm.setActionCommand("term");
        rationalTerm.addActionListener(this);
        termPanel.add(rationalTerm, BorderLayout.EAST);
        add(termPanel);

        add(Box.createVerticalGlue());

        resultsPanel = new RenderPanel();
        resultsPanel.setBorder(BorderFactory.
            createTitledBorder(lineBorder, "Results"));
        resultsPanel.setBackground(Color.white);
        resultsPanel.setSpecifiedSize(new Dimension(200, 100));
        add(resultsPanel);

        JPanel buttonPane = new JPanel();
        buttonPane.setBackground(background);
        buttonPane.setOpaque(true);
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
        doit = new JButton("Accept");
        doit.setActionCommand("doit");
        doit.addActionListener(this);
        buttonPane.add(doit);
        JButton cancel = new JButton("Cancel");
        cancel.setActionCommand("cancel");
        cancel.addActionListener(this);
        buttonPane.add(cancel);
        add(buttonPane);

        // Builds a first preview so resultantSystem is set before Accept can be pressed; this
        // needs the list to have a selected system and the selector to have an equation, because
        // updateResult dereferences both.
        updateResult();
    }

    private void updateResult()
    {
        updateResult(false);
    }

    public void addNotify()
    {
    	super.addNotify();
        // The root pane exists only once the panel is in a window hierarchy, so Enter is bound to
        // Accept here rather than in the constructor.
        getRootPane().setDefaultButton(doit);
    }
    
    /**
     * fixNaN is true only when the operation was just changed; it then turns a zero divisor into a
     * usable one instead of raising the error dialog.
     */
    private void updateResult(boolean fixNaN)
    {
        int actionNumber = operationBox.getSelectedIndex();
        RationalLinearTerm aTerm = rationalTerm.getRationalTerm();
        boolean perversion = false;

        SSEquation changeEquation = equationSelector.getSelectedEquation();
        // Works on a clone, so the equation in the current system stays unchanged until a new
        // system is built from the clone.
        SSEquation anEquation = (SSEquation) changeEquation.clone();

        SystemOfEquations currentSystem = slist.getSelected();
        EvalResult currentSolution = slist.getSelected().getSolutionX();

        // With 3 systems in the list, the edited equation gets list index 4.
        int nextEquationNumber = slist.size()+1;
        
        if(actionNumber == FTOperationBox.ADD) {
            anEquation.plus(aTerm);
            anEquation.setHistory(changeEquation.getListIndex(),
                                  aTerm,
                                  SSEquationHistory.ADD_TERM,
                                  changeEquation.getInequalityForm());   
        } else if (actionNumber == FTOperationBox.SUBTRACT) {
            anEquation.minus(aTerm);
            anEquation.setHistory(changeEquation.getListIndex(),
                                  aTerm,
                                  SSEquationHistory.SUBTRACT_TERM,
                                  changeEquation.getInequalityForm());
        } else if (actionNumber == FTOperationBox.MULTIPLY) {
            // Only the coefficient is used here; the term's parameter part is disabled in the
            // editor for multiply and divide.
            anEquation.multiply(aTerm.getCoefficient());
            anEquation.setHistory(changeEquation.getListIndex(),
                                  aTerm.getCoefficient(),
                                  SSEquationHistory.MULTIPLY_TERM,
                                  changeEquation.getInequalityForm());
        } else if (actionNumber == FTOperationBox.DIVIDE) {
            // When the user switches to Divide while the term is zero, the numerator is reset to 1
            // and the term is read again, so the preview divides by a non-zero value.
            if(fixNaN && aTerm.getCoefficient().isZero()) {
                rationalTerm.setNumerator(1);
                aTerm = rationalTerm.getRationalTerm();
            }
            // A zero that remains after typing shows the dialog and leaves the clone undivided;
            // the history entry below is still recorded.
            if(aTerm.getCoefficient().isZero()) {
                errorFlag = true;
                JOptionPane.showMessageDialog(                          		
                    this,
                    "Dividing by zero is not allowed.", "Divide By Zero",
                    JOptionPane.ERROR_MESSAGE);
                errorFlag = false;
            } else {
                anEquation.divide(aTerm.getCoefficient());
            }
            anEquation.setHistory(changeEquation.getListIndex(),
                                  aTerm.getCoefficient(),
                                  SSEquationHistory.DIVIDE_TERM,
                                  changeEquation.getInequalityForm());
        }

        anEquation.setListIndex(nextEquationNumber);

        // If the position is neither top nor bottom, resultantSystem keeps its previous value.
        int position = equationSelector.getSelectedPosition();
        if (position == SystemEquationSelector.TOP_EQUATION)
                resultantSystem = new SystemOfEquations(anEquation,
                                        slist.getSelected().getRightEq());
        else
        if (position == SystemEquationSelector.BOTTOM_EQUATION)
                resultantSystem = new SystemOfEquations(
                                        slist.getSelected().getLeftEq(),
                                        anEquation);


        // The result is marked perverse if the current system already is, or if the mode of the
        // x-solution from getSolutionX differs between the current system and the result.
        if ( currentSystem.isPerverse() )
                perversion = true;
        else
        if ( currentSolution.getMode() != resultantSystem.getSolutionX().getMode() )
                perversion = true;

        if ( perversion ) // Mark the resulting system as perverse.
                resultantSystem.setPerverse(true);

        resultsPanel.setRenderer(new SystemRender(resultantSystem));
    }

    /**
     * Forwards the enabled state to the term editor and the Accept button; the equation selector
     * and the operation box are not changed. The null checks cover calls made before those fields
     * are assigned.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        if(rationalTerm != null) {
            rationalTerm.setEnabled(enabled);
        }
        if (doit != null) {
            doit.setEnabled(enabled);
        }
    }

    public boolean isErrorFlag() {
    	return errorFlag;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();

        if(command.equals("doit")) {
            // Adds the previewed system as built, without recomputing it.
            slist.add(resultantSystem);
            hideFrame();
        } else if(command.equals("operation")) {
            int operationNumber = operationBox.getSelectedIndex();

            // The mask must be set before setParameterEnabled, which can fire "term" events, and
            // cleared only after the single rebuild below.
            maskTermEvent = true;
            if (operationNumber == FTOperationBox.MULTIPLY ||
                operationNumber == FTOperationBox.DIVIDE) {
                rationalTerm.setParameterEnabled(false);
            } else {
                rationalTerm.setParameterEnabled(true);
            }
            updateResult(true);
            maskTermEvent = false;
        } else if(command.equals("selector")) {
                updateResult();
        } else if(command.equals("term")) {
            if(!maskTermEvent) {
                updateResult();
            }
        } else if (command.equals("cancel")) {
            hideFrame();
        }
    }

    /**
     * Only a JFrame ancestor is hidden; inside any other top-level container, Accept and Cancel
     * leave it visible.
     */
    private void hideFrame()
    {
        Container parent = this.getTopLevelAncestor();
        if(parent instanceof JFrame) {
            ((JFrame) parent).hide();
        }
    }

    /**
     * Validates and refits the enclosing frame after the preview has changed size; it does nothing
     * outside a JFrame.
     */
    private void pack()
    {
        Container parent = this.getTopLevelAncestor();
        if(parent instanceof JFrame) {
            ((JFrame) parent).validate();
            ((JFrame) parent).pack();
        }
    }

    /**
     * Adding or removing systems needs no response here; only a change of selection rebuilds the
     * preview.
     */
    public void systemAdded(SystemListEvent e)
    {
    }

    public void systemRemoved(SystemListEvent e)
    {
    }

    /**
     * Rebuilds the preview against the newly selected system, then resizes the frame to fit it. A
     * cleared selection leaves the panel as it is.
     */
    public void selectionChanged(SystemListEvent e)
    {
        if(slist.getSelected() == null)
            return;
        updateResult();
        equationSelector.updateSelected();
        validate();
        repaint();
        pack();
    }
}
