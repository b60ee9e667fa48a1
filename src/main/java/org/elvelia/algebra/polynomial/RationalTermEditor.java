/*
 * A Swing panel that collects one rational term. Its two integer fields and the variable chooser
 * are read on demand by getRationalTerm. Every edit of either field and every chooser action is
 * forwarded as an ActionEvent carrying the command from setActionCommand. The parameterEnabled
 * flag and the panel's own enabled state together decide whether the chooser can be used.
 */
package org.elvelia.algebra.polynomial;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.elvelia.algebra.engine.Parameter;
import org.elvelia.algebra.number.Rational;
import org.elvelia.algebra.systemsolver.ui.IntegerTextField;

/**
 * Edits a term "[numerator] / [denominator] [variable]". An empty numerator or denominator counts
 * as 1 (as does a zero denominator); the variable is none, x or y. Each edit fires an action.
 */
public class RationalTermEditor extends JPanel implements DocumentListener, ActionListener
{
    IntegerTextField numerator = new IntegerTextField(3);
    IntegerTextField denominator = new IntegerTextField(3);
    JComboBox variable = new JComboBox(new String[] {" ", "x", "y"});
    private boolean parameterEnabled = true;
    private String command = "";

    public RationalTermEditor()
    {
        setOpaque(false);
        numerator.setText("1");
        variable.setPrototypeDisplayValue("xx");
        add(numerator);
        add(new JLabel("/"));
        add(denominator);
        add(variable);
        numerator.getDocument().addDocumentListener(this);
        denominator.getDocument().addDocumentListener(this);
        variable.addActionListener(this);
    }

    public RationalLinearTerm getRationalTerm()
    {
        int den = denominator.getValue(1);
        // A denominator of 0 would make Rational throw, so it is replaced by 1. For example
        // numerator 3, denominator -6 and x gives the term (-1/2)x.
        Rational c = new Rational(numerator.getValue(1), den == 0 ? 1 : den);
        // When parameters are off, index 0 is used whatever the chooser shows, which gives a
        // constant term. Otherwise a new Parameter is made from the item text, and it equals any
        // other Parameter of that name.
        int index = parameterEnabled ? variable.getSelectedIndex() : 0;
        return new RationalLinearTerm(c, index == 0 ? null
                                      : new Parameter((String) variable.getItemAt(index)));
    }

    public void setNumerator(int n)
    {
        numerator.setText(String.valueOf(n));
    }

    /** Off: the variable chooser shows none and is disabled, so the term is a plain number. */
    public void setParameterEnabled(boolean enabled)
    {
        parameterEnabled = enabled;
        if(!enabled)
            variable.setSelectedIndex(0);
        // The chooser is enabled only when both this flag and the panel are on, the same rule that
        // setEnabled applies.
        variable.setEnabled(enabled && isEnabled());
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        numerator.setEnabled(enabled);
        denominator.setEnabled(enabled);
        variable.setEnabled(enabled && parameterEnabled);
    }

    public void setActionCommand(String command)
    {
        this.command = command;
    }

    public void addActionListener(ActionListener l)
    {
        // Stored in the listenerList inherited from JComponent, which fireAction reads back by
        // type.
        listenerList.add(ActionListener.class, l);
    }

    private void fireAction()
    {
        ActionListener[] ls = listenerList.getListeners(ActionListener.class);
        for(int i = 0; i < ls.length; i++)
            ls[i].actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
    }

    public void actionPerformed(ActionEvent e)
    {
        fireAction();
    }

    /**
     * Every inserted or removed character fires an action, so listeners should read
     * getRationalTerm afresh each time. A call to setNumerator can fire more than once.
     */
    public void insertUpdate(DocumentEvent e)
    {
        fireAction();
    }

    public void removeUpdate(DocumentEvent e)
    {
        fireAction();
    }

    public void changedUpdate(DocumentEvent e)
    {
        fireAction();
    }
}
