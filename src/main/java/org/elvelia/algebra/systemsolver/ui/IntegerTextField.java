package org.elvelia.algebra.systemsolver.ui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * A text field that takes only a whole number: digits after an optional leading minus.
 */
public class IntegerTextField extends JTextField
{
    /**
     * Takes only whole numbers. Rejected typing or pastes leave the text as it was.
     */
    public IntegerTextField(int columns)
    {
        super(columns);
    }

    protected Document createDefaultModel()
    {
        return new PlainDocument() {
                public void insertString(int offs, String str, AttributeSet a)
                    throws BadLocationException
                {
                    String text = getText(0, getLength());
                    // The test runs on the text as it would read after the insert, so a paste is
                    // kept or refused whole. For example, "-" at offset 0 of "12" gives "-12" and
                    // is kept.
                    text = text.substring(0, offs) + str + text.substring(offs);
                    // The pattern also matches "" and a lone "-", so the field can hold either;
                    // getValue maps both to its fallback.
                    if(text.matches("-?[0-9]*"))
                        super.insertString(offs, str, a);
                }
            };
    }

    /**
     * The number typed, or empty when there is none (an empty field or a lone minus).
     */
    public int getValue(int empty)
    {
        try {
            // parseInt throws for "", "-" and digit strings beyond the int range, and all three
            // return the fallback.
            return Integer.parseInt(getText());
        } catch(NumberFormatException e) {
            return empty;
        }
    }
}
