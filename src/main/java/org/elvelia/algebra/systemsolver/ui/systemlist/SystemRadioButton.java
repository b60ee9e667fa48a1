/*
 * Lays out a radio button and a rendered picture of one system side by side in a left-aligned row.
 * The button holds the selection state, its group membership and the action listeners, and this
 * panel only forwards to it. A mouse click on the picture calls doClick, so it selects the button
 * and fires its listeners as a click on the button would.
 */
package org.elvelia.algebra.systemsolver.ui.systemlist;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import org.elvelia.algebra.render.RenderPanel;
import org.elvelia.algebra.systemsolver.engine.SystemOfEquations;
import org.elvelia.algebra.systemsolver.render.SystemRender;

/**
 * A radio button beside the picture of its system; a click on the picture clicks the button.
 */
public class SystemRadioButton extends JPanel
{
    private InternalRadioButton button;
    private SystemOfEquations system;

    public SystemRadioButton(SystemOfEquations system)
    {
        // A row built with this constructor starts unselected.
        this(system, false);
    }

    public SystemRadioButton(SystemOfEquations system, boolean selected)
    {
        super(new FlowLayout(FlowLayout.LEFT));
        this.system = system;
        button = new InternalRadioButton(system);
        button.setSelected(selected);
        add(button);
        RenderPanel picture = new RenderPanel(new SystemRender(system));
        picture.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    // doClick goes through the button's group, so selecting this row clears the
                    // others in the same group.
                    button.doClick();
                }
            });
        add(picture);
    }

    public SystemOfEquations getSystem()
    {
        return system;
    }

    public InternalRadioButton getButton()
    {
        return button;
    }

    public void addToButtonGroup(ButtonGroup group)
    {
        // Only the inner button joins the group; this is how a caller makes the rows exclusive.
        group.add(button);
    }

    public boolean isSelected()
    {
        return button.isSelected();
    }

    public void setSelected(boolean selected)
    {
        button.setSelected(selected);
    }

    public void addActionListener(ActionListener l)
    {
        button.addActionListener(l);
    }
}
