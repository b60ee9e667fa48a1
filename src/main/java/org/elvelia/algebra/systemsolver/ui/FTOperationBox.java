package org.elvelia.algebra.systemsolver.ui;

import javax.swing.JComboBox;

/**
 * The operation to apply to both sides; the constants are the item indexes.
 */
public class FTOperationBox extends JComboBox
{
    /**
     * The item order in the constructor must match these values, because panels compare them with
     * getSelectedIndex.
     */
    public static final int ADD = 0;
    public static final int SUBTRACT = 1;
    public static final int MULTIPLY = 2;
    public static final int DIVIDE = 3;

    public FTOperationBox()
    {
        super(new String[] {"Add", "Subtract", "Multiply", "Divide"});
    }
}
