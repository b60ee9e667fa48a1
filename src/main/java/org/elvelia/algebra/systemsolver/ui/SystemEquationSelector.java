/*
 * Two grouped radio buttons show the left and right equations of the list's selected system, with
 * the top one chosen at first. Callers read the choice either as a position or as the equation
 * itself, and each call looks the system up in the list, so the answer follows the current
 * selection. A click on either button is passed on to the listeners registered here as a single
 * action event that carries the command set by setActionCommand.
 */
package org.elvelia.algebra.systemsolver.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.elvelia.algebra.systemsolver.engine.SSEquation;
import org.elvelia.algebra.systemsolver.engine.SystemList;
import org.elvelia.algebra.systemsolver.engine.SystemOfEquations;

/**
 * Chooses the top (left) or bottom (right) equation of the list's selected system.
 */
public class SystemEquationSelector extends JPanel implements ActionListener
{
    public static final int TOP_EQUATION = 0;
    public static final int BOTTOM_EQUATION = 1;

    SystemList slist;
    JRadioButton top = new JRadioButton();
    JRadioButton bottom = new JRadioButton();
    /**
     * The command is empty until setActionCommand is called and is sent with every event fired.
     */
    private String command = "";

    public SystemEquationSelector(SystemList slist)
    {
        super(new GridLayout(2, 1));
        this.slist = slist;
        ButtonGroup group = new ButtonGroup();
        group.add(top);
        group.add(bottom);
        top.setSelected(true);
        top.setOpaque(false);
        bottom.setOpaque(false);
        top.addActionListener(this);
        bottom.addActionListener(this);
        add(top);
        add(bottom);
        // Labels are set already here, so the list must have a selected system before
        // construction.
        updateSelected();
    }

    /** Shows the equations of the list's selected system. */
    public void updateSelected()
    {
        SystemOfEquations system = slist.getSelected();
        top.setText(label(system.getLeftEq()));
        bottom.setText(label(system.getRightEq()));
    }

    private static String label(SSEquation eq)
    {
        // Labels count from one: an equation with list index 0 is shown as "1.  " followed by its
        // text.
        return (eq.getListIndex() + 1) + ".  " + eq;
    }

    public int getSelectedPosition()
    {
        return top.isSelected() ? TOP_EQUATION : BOTTOM_EQUATION;
    }

    public SSEquation getSelectedEquation()
    {
        SystemOfEquations system = slist.getSelected();
        return top.isSelected() ? system.getLeftEq() : system.getRightEq();
    }

    public void setActionCommand(String command)
    {
        this.command = command;
    }

    public void addActionListener(ActionListener l)
    {
        // JComponent's listener list is used rather than either button's, so one registration
        // hears clicks on both buttons.
        listenerList.add(ActionListener.class, l);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Each listener gets a fresh event whose source is this panel rather than the clicked
        // button.
        ActionListener[] ls = listenerList.getListeners(ActionListener.class);
        for(int i = 0; i < ls.length; i++)
            ls[i].actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
    }
}
