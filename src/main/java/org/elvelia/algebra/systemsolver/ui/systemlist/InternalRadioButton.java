package org.elvelia.algebra.systemsolver.ui.systemlist;

import javax.swing.JRadioButton;

import org.elvelia.algebra.systemsolver.engine.SystemOfEquations;

/**
 * The radio button of one system in the list.
 */
public class InternalRadioButton extends JRadioButton
{
    /**
     * SystemListPanel.actionPerformed reads this from the event source to select the system in the
     * list.
     */
    private SystemOfEquations system;

    public InternalRadioButton(SystemOfEquations system)
    {
        this.system = system;
    }

    public SystemOfEquations getSystem()
    {
        return system;
    }
}
