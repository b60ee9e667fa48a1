/*
 * The panel listens both to its own controls and to the system list. Choosing an equation or an
 * operation rebuilds the preview through updateResult, and a change of the list's selection
 * rebuilds it without a dialog and relabels the selector. The pending result is held in
 * resultantSystem: Accept adds it to the list and hides the window, and when it is null Accept
 * only reruns updateResult with a message. The selected system is read afresh on each update, so
 * the list must have a selected system when the panel is built.
 */
package org.elvelia.algebra.systemsolver.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.elvelia.algebra.engine.Parameter;
import org.elvelia.algebra.number.Rational;
import org.elvelia.algebra.polynomial.RationalLinearPolynomial;
import org.elvelia.algebra.polynomial.RationalLinearTerm;
import org.elvelia.algebra.render.RenderPanel;
import org.elvelia.algebra.systemsolver.engine.SSEquation;
import org.elvelia.algebra.systemsolver.engine.SSEquationHistory;
import org.elvelia.algebra.systemsolver.engine.SystemList;
import org.elvelia.algebra.systemsolver.engine.SystemListEvent;
import org.elvelia.algebra.systemsolver.engine.SystemListListener;
import org.elvelia.algebra.systemsolver.engine.SystemOfEquations;
import org.elvelia.algebra.systemsolver.render.SystemRender;

/**
 * Combines the two equations of the selected system: the chosen one is replaced by itself plus
 * or minus the other, or by itself with the other (solved for a variable) substituted into it.
 * The result is previewed and added to the list on Accept.
 */
class FFOperationPanel extends JPanel implements ActionListener, SystemListListener
{
    /**
     * These are the item indexes of operationBox, compared with getSelectedIndex in updateResult,
     * so their order must match the item strings.
     */
    static final int ADD = 0;
    static final int SUBTRACT = 1;
    static final int SUBSTITUTE = 2;

    SystemList slist;
    SystemEquationSelector equationSelector;
    JComboBox operationBox = new JComboBox(new String[] {"Add", "Subtract", "Substitute"});
    RenderPanel resultsPanel = new RenderPanel();
    /**
     * This is the preview of the system after the operation, or null when a substitution cannot be
     * made; actionPerformed uses null to tell that there is nothing to accept.
     */
    SystemOfEquations resultantSystem;
    JButton doit = new JButton("Accept");

    FFOperationPanel(SystemList slist)
    {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBackground(FTOperationPanel.background);
        Border lineBorder = BorderFactory.createLineBorder(Color.black);

        this.slist = slist;
        // The panel is registered so selectionChanged can refresh the preview and the labels when
        // another system is chosen in the list.
        slist.addSystemListListener(this);

        equationSelector = new SystemEquationSelector(slist);
        equationSelector.setBackground(FTOperationPanel.background);
        equationSelector.setBorder(BorderFactory.createTitledBorder(lineBorder,
                                                                    "Equation to Replace"));
        equationSelector.setActionCommand("selector");
        equationSelector.addActionListener(this);
        add(equationSelector);

        JPanel opPanel = new JPanel();
        opPanel.setBackground(FTOperationPanel.background);
        opPanel.setBorder(BorderFactory.createTitledBorder(lineBorder, "Operation"));
        operationBox.setActionCommand("operation");
        operationBox.addActionListener(this);
        opPanel.add(operationBox);
        opPanel.add(new JLabel("the other equation"));
        add(opPanel);

        resultsPanel.setBorder(BorderFactory.createTitledBorder(lineBorder, "Results"));
        resultsPanel.setBackground(Color.white);
        resultsPanel.setSpecifiedSize(new Dimension(200, 100));
        add(resultsPanel);

        JPanel buttonPane = new JPanel();
        buttonPane.setBackground(FTOperationPanel.background);
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
        doit.setActionCommand("doit");
        doit.addActionListener(this);
        buttonPane.add(doit);
        JButton cancel = new JButton("Cancel");
        cancel.setActionCommand("cancel");
        cancel.addActionListener(this);
        buttonPane.add(cancel);
        add(buttonPane);

        // The first preview is built without a dialog.
        updateResult(false);
    }

    public void addNotify()
    {
        super.addNotify();
        // The default button is set here rather than in the constructor because getRootPane is
        // found through the ancestors, which exist only once the panel has been added to its
        // frame.
        getRootPane().setDefaultButton(doit);
    }

    /**
     * Builds the replacing equation from clones and previews the new system. A substitution that
     * cannot be made leaves resultantSystem null and, when tell is set, says so.
     */
    private void updateResult(boolean tell)
    {
        SystemOfEquations currentSystem = slist.getSelected();
        SSEquation chosen = equationSelector.getSelectedEquation();
        boolean top = equationSelector.getSelectedPosition() == SystemEquationSelector.TOP_EQUATION;
        // The other equation is the one not chosen: choosing top takes the left equation, which
        // makes the right one the other, and the reverse for bottom.
        SSEquation other = top ? currentSystem.getRightEq() : currentSystem.getLeftEq();
        // The operation is applied to this clone rather than to chosen.
        SSEquation anEquation = (SSEquation) chosen.clone();
        int action = operationBox.getSelectedIndex();

        // The result is cleared first, so every early return below leaves it null.
        resultantSystem = null;
        if(action == SUBSTITUTE) {
            // The variable is looked for alone on the left side first, then on the right. For y =
            // 2x + 1 the first try gives y and the value 2x + 1, while for 2x + 1 = y the second
            // try finds y, with the left side as the value.
            Parameter variable = solvedFor(other.getLhs(), other.getRhs());
            RationalLinearPolynomial value = other.getRhs();
            if(variable == null) {
                variable = solvedFor(other.getRhs(), other.getLhs());
                value = other.getLhs();
            }
            // The substitution is also refused when neither side of the chosen equation has a
            // nonzero coefficient for that variable.
            if(variable == null || (chosen.getLhs().getCoefficient(variable).isZero()
                                    && chosen.getRhs().getCoefficient(variable).isZero())) {
                // Clearing the renderer keeps a stale preview from showing while resultantSystem
                // is null.
                resultsPanel.setRenderer(null);
                if(tell)
                    JOptionPane.showMessageDialog(this,
                        "This substitution cannot be made. The other equation must be solved\n"
                        + "for a variable (that variable alone on one side), and the equation\n"
                        + "to replace must contain that variable.",
                        "Substitution Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            anEquation.substitute(variable, value);
        } else if(action == ADD) {
            anEquation.add(other);
        } else {
            anEquation.subtract(other);
        }
        // The history records both list indexes, the operation and both inequality forms; the
        // nested ternary maps ADD and SUBTRACT to their constants and takes any other index as
        // substitution.
        anEquation.setHistory(chosen.getListIndex(), other.getListIndex(),
                              action == ADD ? SSEquationHistory.ADD_EQUATION
                              : action == SUBTRACT ? SSEquationHistory.SUBTRACT_EQUATION
                              : SSEquationHistory.SUBSTITUTE_EQUATION,
                              chosen.getInequalityForm(), other.getInequalityForm());
        anEquation.setListIndex(slist.size() + 1);

        // The replacing equation keeps its position, so a top choice stays on the left and a
        // bottom choice stays on the right.
        resultantSystem = top ? new SystemOfEquations(anEquation, other)
                              : new SystemOfEquations(other, anEquation);
        // The result is flagged perverse when the current system already is, or when the mode of
        // its x solution differs from that of the result.
        if(currentSystem.isPerverse()
           || currentSystem.getSolutionX().getMode() != resultantSystem.getSolutionX().getMode())
            resultantSystem.setPerverse(true);

        resultsPanel.setRenderer(new SystemRender(resultantSystem));
    }

    /**
     * The variable that stands alone with coefficient 1 on side and is absent from other side.
     */
    private static Parameter solvedFor(RationalLinearPolynomial side,
                                       RationalLinearPolynomial otherSide)
    {
        Enumeration terms = side.getChildren();
        // A side with no terms cannot be solved for a variable.
        if(!terms.hasMoreElements())
            return null;
        RationalLinearTerm t = (RationalLinearTerm) terms.nextElement();
        // Exactly one term is allowed, and it must have a variable, coefficient 1 and no term in
        // that variable on the other side. For example, 2y = x fails on the coefficient, y + 1 = x
        // fails on the second term, and x = 3 - x fails on the other side.
        if(terms.hasMoreElements() || t.getVariable() == null
           || !t.getCoefficient().equals(new Rational(1, 1))
           || !otherSide.getCoefficient(t.getVariable()).isZero())
            return null;
        return t.getVariable();
    }

    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        if(command.equals("doit")) {
            // Accept with no result reruns updateResult with tell set, so the reason is shown in a
            // dialog and nothing is added.
            if(resultantSystem == null) {
                updateResult(true);
                return;
            }
            slist.add(resultantSystem);
            hideFrame();
        } else if(command.equals("operation") || command.equals("selector")) {
            // A change of equation or operation shows the error dialog at once when the new choice
            // cannot be substituted.
            updateResult(true);
        } else if(command.equals("cancel")) {
            hideFrame();
        }
    }

    private void hideFrame()
    {
        // The enclosing frame is hidden but not disposed; nothing happens when the top-level
        // ancestor is not a JFrame.
        Container parent = getTopLevelAncestor();
        if(parent instanceof JFrame)
            ((JFrame) parent).hide();
    }

    /**
     * Adding or removing a system needs no action here; only a change of selection alters the
     * preview.
     */
    public void systemAdded(SystemListEvent e)
    {
    }

    public void systemRemoved(SystemListEvent e)
    {
    }

    public void selectionChanged(SystemListEvent e)
    {
        // With no selected system there is nothing to show, and both updateResult and
        // updateSelected read the selected system.
        if(slist.getSelected() == null)
            return;
        updateResult(false);
        equationSelector.updateSelected();
        Container parent = getTopLevelAncestor();
        // The frame is repacked because the new equation labels and preview can need a different
        // size.
        if(parent instanceof JFrame)
            ((JFrame) parent).pack();
    }
}
