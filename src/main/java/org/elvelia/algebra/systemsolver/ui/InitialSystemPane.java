/*
 * Collects two equations or inequalities from entry panes and, when Start Solving is pressed,
 * refuses any that is always true or always false. Otherwise it records the pair as the list's
 * initial system, adds the first working system to the list, and then passes a "doit" event to its
 * own registered listeners. The dialogs, the list update and the notification all happen in one
 * call of actionPerformed.
 */
package org.elvelia.algebra.systemsolver.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import org.elvelia.algebra.systemsolver.engine.SSEquation;
import org.elvelia.algebra.systemsolver.engine.SystemList;
import org.elvelia.algebra.systemsolver.engine.SystemOfEquations;

public class InitialSystemPane extends JPanel
                                implements ActionListener
{
    SystemList elist;
    EquationEntryPane equation1;
    EquationEntryPane equation2;
    /**
     * Registered listeners, with no duplicates, notified in the order they were added.
     */
    Vector actionListeners = new Vector();

    JButton doit;

    static Color labelColor = Color.white;

    private static final Dimension EQUATION_SIZE = new Dimension(400, 125);

    public InitialSystemPane(SystemList elist)
    {
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        // With gridx fixed at 0 and gridy RELATIVE, each add goes on the next row of a single
        // column: label, pane, label, pane, button.
        gc.gridy = GridBagConstraints.RELATIVE;
        gc.weightx = 1.0;
        gc.weighty = 1.0;
        // NONE keeps each entry pane at its preferred size, centred in its cell, instead of
        // stretching it.
        gc.fill = java.awt.GridBagConstraints.NONE;
        gc.anchor = java.awt.GridBagConstraints.CENTER;

        this.elist = elist;

        setLayout(new GridBagLayout());

        JLabel eq1 = new JLabel("Equation or Inequality 1");
        eq1.setForeground(labelColor);
        add(eq1, gc);
        // Whether the entry pane accepts inequality signs comes from the list's setting.
        equation1 = new EquationEntryPane(elist.isInequalitiesAllowed());
        equation1.setMinimumSize(EQUATION_SIZE);
        equation1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        add(equation1, gc);

        JLabel eq2 = new JLabel("Equation or Inequality 2");
        eq2.setForeground(labelColor);
        add(eq2, gc);
        equation2 = new EquationEntryPane(elist.isInequalitiesAllowed());
        equation2.setMinimumSize(EQUATION_SIZE);
        equation2.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        add(equation2, gc);

        doit = new JButton("Start Solving");
        doit.setActionCommand("doit");
        doit.addActionListener(this);
        add(doit, gc);
    }

    public JButton getMainButton()
    {
    	return doit;
    }
    
    public void addActionListener(ActionListener listener)
    {
        if(!actionListeners.contains(listener)) {
            actionListeners.add(listener);
        }
    }

    public void removeActionListener(ActionListener listener)
    {
        if(actionListeners.contains(listener)) {
            actionListeners.remove(listener);
        }
    }

    public void addNotify()
    {
    	super.addNotify();
    }
    
    public void actionPerformed(ActionEvent e)
    {
        // Both equations are read on every action, before the command is checked.
        SSEquation initialTop = equation1.getEquation(); // get Left equation
        SSEquation initialBottom = equation2.getEquation(); // Get Right equation
        SystemOfEquations initialSystem;

        if(e.getActionCommand().equals("doit")) {
            // logical types 2 and 3 are always false, 1 is always true
            if(initialTop.getLogicalType() == 2
              || initialTop.getLogicalType() == 3) {
                JOptionPane.showMessageDialog(
                    this,
                    "The first equation is always false.  It cannot be entered as one\n"
                    + "element of a system of linear equations.  Please enter another "
                    + "equation.",

                "Equation Error", JOptionPane.ERROR_MESSAGE);

            } else if(initialTop.getLogicalType() == 1) {
                JOptionPane.showMessageDialog(
                    this,
                    "The first equation is always true.  It cannot be entered as one\n"
                    + "element of a system of linear equations.  Please enter another "
                    + "equation.",
                    "Equation Error", JOptionPane.ERROR_MESSAGE);
            } else if(initialBottom.getLogicalType() == 2
              || initialBottom.getLogicalType() == 3) {
                JOptionPane.showMessageDialog(
                        this,
                        "The second equation is always false.  It cannot be entered as one\n"
                        + "element of a system of linear equations.  Please enter another "
                        + "equation.",
                        "Equation Error", JOptionPane.ERROR_MESSAGE);
            } else if(initialBottom.getLogicalType() == 1) {
                JOptionPane.showMessageDialog(
                        this,
                        "The second equation is always true.  It cannot be entered as one\n"
                        + "element of a system of linear equations.  Please enter another "
                        + "equation.",
                        "Equation Error", JOptionPane.ERROR_MESSAGE);
            } else {
                // The initial system keeps the inequality forms as entered, and the list indexes 0
                // and 1 are set on those same objects.
                initialSystem = new SystemOfEquations(initialTop, initialBottom);

                initialTop.setListIndex(0);
                initialBottom.setListIndex(1);

                elist.setInitialSystem(initialSystem);

                // When both forms are 0, one object serves as both the initial system and the
                // first list entry.
                if((initialTop.getInequalityForm() == 0
                   && initialBottom.getInequalityForm() == 0)) {
                    elist.add(initialSystem);
                } else {
                    // Otherwise clones with inequality form 0 are added, so the recorded initial
                    // system keeps the forms as entered; e.g. an inequality on top becomes form 0
                    // only in the list's copy.
                    SSEquation eq1 = (SSEquation) initialTop.clone();
                    eq1.setInequalityForm(0);
                    SSEquation eq2 = (SSEquation) initialBottom.clone();
                    eq2.setInequalityForm(0);
                    eq1.setListIndex(0);
                    eq2.setListIndex(1);
                    elist.add(new SystemOfEquations(eq1, eq2));
                }
                // Listeners are told only after the list holds the first system.
                notifyListeners(new ActionEvent(this,ActionEvent.ACTION_FIRST,"doit"));
            }
        }
    }

    /**
     * Calls each listener synchronously on the calling thread, in registration order.
     */
    public void notifyListeners(ActionEvent e)
    {
        Enumeration listEnum = actionListeners.elements();
        while(listEnum.hasMoreElements()) {
            ActionListener alist = (ActionListener) listEnum.nextElement();
            alist.actionPerformed(e);
        }
    }
}
