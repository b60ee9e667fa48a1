/*
 * A panel where the user enters an integer x and sees, for each equation of the selected system,
 * the result of evaluating that equation at x. update is run on Enter, on every edit of the field
 * and on each selection change in the SystemList. It recomputes both labels from scratch.
 * Additions and removals leave the labels as they are.
 */
package org.elvelia.algebra.systemsolver.evaluation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.elvelia.algebra.number.Rational;
import org.elvelia.algebra.systemsolver.engine.SSEquation;
import org.elvelia.algebra.systemsolver.engine.SystemList;
import org.elvelia.algebra.systemsolver.engine.SystemListEvent;
import org.elvelia.algebra.systemsolver.engine.SystemListListener;
import org.elvelia.algebra.systemsolver.engine.SystemOfEquations;
import org.elvelia.algebra.systemsolver.types.EvalResult;
import org.elvelia.algebra.systemsolver.ui.IntegerTextField;

/**
 * The user types x; each equation of the selected system shows its y there, or "always true"
 * or "never true".
 */
public class EvalPane extends JPanel implements SystemListListener, ActionListener,
                                                DocumentListener
{
    SystemList slist;
    IntegerTextField xField = new IntegerTextField(4);
    JLabel topResult = new JLabel(" ");
    JLabel bottomResult = new JLabel(" ");

    public EvalPane(SystemList slist)
    {
        this.slist = slist;
        slist.addSystemListListener(this);
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),
                                                   "Evaluate"));
        JPanel lines = new JPanel(new GridLayout(3, 1));
        JPanel xPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        xPane.add(new JLabel("x ="));
        xPane.add(xField);
        lines.add(xPane);
        lines.add(topResult);
        lines.add(bottomResult);
        add(lines, BorderLayout.NORTH);
        xField.addActionListener(this);
        xField.getDocument().addDocumentListener(this);
    }

    private void update()
    {
        SystemOfEquations system = slist.getSelected();
        // Only an optional minus followed by digits counts as x. A lone "-" or an empty field
        // blanks both results, so getValue below is reached only when the field holds digits.
        boolean hasX = xField.getText().matches("-?[0-9]+");
        topResult.setText(system == null || !hasX ? " " : result(system.getLeftEq()));
        bottomResult.setText(system == null || !hasX ? " " : result(system.getRightEq()));
    }

    private String result(SSEquation eq)
    {
        // x is taken as a whole number over 1.
        EvalResult r = eq.evaluate(new Rational(xField.getValue(0), 1));
        // Any mode other than 0 or 1 is shown as never true.
        String s = r.getMode() == 0 ? "y = " + r.getValue()
                   : r.getMode() == 1 ? "always true" : "never true";
        // Numbering starts at 1, matching the "n." that SystemRender draws from the same
        // getListIndex.
        return (eq.getListIndex() + 1) + ".  " + s;
    }

    public void actionPerformed(ActionEvent e)
    {
        update();
    }

    public void insertUpdate(DocumentEvent e)
    {
        update();
    }

    public void removeUpdate(DocumentEvent e)
    {
        update();
    }

    public void changedUpdate(DocumentEvent e)
    {
        update();
    }

    public void selectionChanged(SystemListEvent e)
    {
        update();
    }

    /**
     * Nothing to do: the labels depend only on the selection and on the field.
     */
    public void systemAdded(SystemListEvent e)
    {
    }

    public void systemRemoved(SystemListEvent e)
    {
    }
}
