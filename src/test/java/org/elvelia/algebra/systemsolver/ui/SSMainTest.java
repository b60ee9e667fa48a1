/*
 * Drives the systems solver through the component tree of SSMain. Tests find panes and buttons by
 * walking the components, type the two equations into the entry pane, and click buttons. They then
 * check the systems list, the operation previews, the evaluation pane and the message dialogs.
 * Dialogs are closed by a DialogCloser started on the test thread just before the call that opens
 * them, so the modal show returns and its message can be compared. Every test except the last uses
 * an SSMain with no host parameters; the last one builds an SSMain that allows inequalities.
 */
package org.elvelia.algebra.systemsolver.ui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.elvelia.DialogCloser;
import org.elvelia.algebra.systemsolver.engine.SSEquation;
import org.elvelia.algebra.systemsolver.engine.SystemOfEquations;
import org.elvelia.algebra.systemsolver.ui.systemlist.SystemRadioButton;
import org.elvelia.rttapplets.ParametersContext;
import org.elvelia.rttapplets.ssolver.SSMain;
import org.junit.Test;

/** What the systems solver does, driven through SSMain as the program joins its panels. */
public class SSMainTest
{
    /**
     * JUnit makes a new instance for each test method, so every test starts from a fresh SSMain.
     */
    SSMain ss = new SSMain(null);

    /**
     * Walks depth first and adds each component before its children, so find returns the first
     * match in that order.
     */
    static Vector all(Container c, Vector v)
    {
        for(int i = 0; i < c.getComponentCount(); i++) {
            v.add(c.getComponent(i));
            if(c.getComponent(i) instanceof Container)
                all((Container) c.getComponent(i), v);
        }
        return v;
    }

    /** The first component under c of type key (a Class), or the first button reading key. */
    static Component find(Container c, Object key)
    {
        Vector v = all(c, new Vector());
        for(int i = 0; i < v.size(); i++) {
            Object o = v.get(i);
            // A Class key matches by type, subclasses included. Any other key is compared with
            // equals against a button's text, so a String must be the exact label.
            if(key instanceof Class ? ((Class) key).isInstance(o)
               : o instanceof AbstractButton && key.equals(((AbstractButton) o).getText()))
                return (Component) o;
        }
        return null;
    }

    static AbstractButton button(Container c, String text)
    {
        return (AbstractButton) find(c, text);
    }

    /** The texts of the labels and buttons under c, one per line. */
    static String texts(Container c)
    {
        Vector v = all(c, new Vector());
        String s = "";
        for(int i = 0; i < v.size(); i++) {
            // Labels and buttons appear in tree order, one per line; the contains and endsWith
            // checks below depend on that order.
            if(v.get(i) instanceof JLabel)
                s += ((JLabel) v.get(i)).getText() + "\n";
            if(v.get(i) instanceof AbstractButton)
                s += ((AbstractButton) v.get(i)).getText() + "\n";
        }
        return s;
    }

    static String click(AbstractButton b, int answer)
    {
        // The watcher must be running before doClick, because the click opens a modal dialog and
        // returns only after the closer answers it. getMessage then gives that dialog's message,
        // or null if none showed.
        DialogCloser closer = DialogCloser.watch(answer);
        b.doClick();
        return closer.getMessage();
    }

    InitialSystemPane entry()
    {
        // The entry pane is looked up again on each call, so after Start Over this returns the new
        // pane.
        return (InitialSystemPane) find(ss, InitialSystemPane.class);
    }

    static void set(EquationEntryPane p, String a, String b, String c)
    {
        p.a.setText(a);
        p.b.setText(b);
        p.c.setText(c);
    }

    MainPanel start(String a1, String b1, String c1, String a2, String b2, String c2)
    {
        set(entry().equation1, a1, b1, c1);
        set(entry().equation2, a2, b2, c2);
        // With the six coefficients entered, the main button builds the initial system, and start
        // returns the main panel that is then found in the tree.
        entry().getMainButton().doClick();
        return (MainPanel) find(ss, MainPanel.class);
    }

    @Test
    public void startShowsTheTwoEntriesAndStartSolving()
    {
        InitialSystemPane p = entry();
        assertTrue(p.getParent().isVisible());
        // Without the inequality parameter, the entry has no sign chooser.
        assertNull(p.equation1.sign);
        assertEquals("Start Solving", p.getMainButton().getText());
    }

    @Test
    public void startSolvingShowsTheNumberedSystemButtonsAndEvaluation()
    {
        // 2x + 3y = 12 and x - y = 1 form one selected system, shown as one button; its right
        // equation has list index 1.
        MainPanel mp = start("2", "3", "12", "1", "-1", "1");
        assertTrue(mp.getParent().isVisible());
        SystemOfEquations s = mp.slist.getSelected();
        assertEquals("2x + 3y = 12", s.getLeftEq().toString());
        assertEquals("x - y = 1", s.getRightEq().toString());
        assertEquals(1, s.getRightEq().getListIndex());
        assertEquals(1, mp.listPanel.getContents().getComponentCount());
        assertTrue(texts(mp).contains("Operate on Both Sides\nCombine Equations\n"
                                      + "Undo (Delete Last)\nStart Over\n"));
    }

    @Test
    public void alwaysFalseAndAlwaysTrueEntriesAreRefused()
    {
        InitialSystemPane p = entry();
        set(p.equation1, "0", "0", "5");
        set(p.equation2, "1", "1", "1");
        // An always-false first equation is refused with a dialog, answered here with option 0. An
        // empty second row counts as 0x + 0y = 0, which is always true. Neither attempt adds to
        // the entry list.
        assertTrue(click(p.getMainButton(), 0).startsWith("The first equation is always false"));
        set(p.equation1, "1", "1", "1");
        set(p.equation2, "", "", "");
        assertTrue(click(p.getMainButton(), 0).startsWith("The second equation is always true"));
        assertEquals(0, p.elist.size());
    }

    @Test
    public void operateOnBothSides()
    {
        MainPanel mp = start("2", "3", "12", "1", "-1", "1");
        FTOperationPanel ft = mp.ftFrame.panel;
        // Subtract with numerator 2, and by the preview the combo's second choice puts x on the
        // term. The preview is 3y = -2x + 12, numbered 2 as the next equation.
        ft.operationBox.setSelectedIndex(FTOperationBox.SUBTRACT);
        ft.rationalTerm.setNumerator(2);
        ((JComboBox) find(ft.rationalTerm, JComboBox.class)).setSelectedIndex(1);
        SSEquation eq = ft.resultantSystem.getLeftEq();
        assertEquals("3y = -2x + 12", eq.toString());
        assertEquals(2, eq.getListIndex());
        assertTrue(eq.getHistory().getSize().width > 50);  // "; [Eq 1.] - 2x (each side)"
        // Applying the operation adds the new system to the list and selects it, so the next
        // preview starts from 3y = -2x + 12.
        ft.doit.doClick();
        assertEquals(2, mp.slist.size());
        assertSame(mp.slist.get(1), mp.slist.getSelected());

        ft.operationBox.setSelectedIndex(FTOperationBox.DIVIDE);
        // The numerator is still 2, so dividing gives 3y/2, -2x/2 = -x and 12/2 = 6.
        assertEquals("(3/2)y = -x + 6", ft.resultantSystem.getLeftEq().toString());
        // Setting the numerator to 0 raises the dialog at once, so the closer is started before
        // the setter instead of before a click.
        DialogCloser closer = DialogCloser.watch();
        ft.rationalTerm.setNumerator(0);
        assertEquals("Dividing by zero is not allowed.", closer.getMessage());

        // Multiplying by 0 makes the preview perverse. Applying it disables the term and function
        // operations, and undoing that system re-enables the term operations.
        ft.operationBox.setSelectedIndex(FTOperationBox.MULTIPLY);
        assertTrue(ft.resultantSystem.isPerverse());
        ft.doit.doClick();
        assertFalse(mp.termOps.isEnabled());
        assertFalse(mp.functionOps.isEnabled());
        button(mp, "Undo (Delete Last)").doClick();
        assertTrue(mp.termOps.isEnabled());
    }

    @Test
    public void combineEquations()
    {
        // With 2x + 3y = 12 and y = 2, adding previews 2x + 4y = 14, subtracting 2x + 2y = 10, and
        // substituting y = 2 gives 2x + 6 = 12.
        MainPanel mp = start("2", "3", "12", "0", "1", "2");
        FFOperationPanel ff = mp.ffFrame.panel;
        assertEquals("2x + 4y = 14", ff.resultantSystem.getLeftEq().toString());
        ff.operationBox.setSelectedIndex(FFOperationPanel.SUBTRACT);
        assertEquals("2x + 2y = 10", ff.resultantSystem.getLeftEq().toString());
        ff.operationBox.setSelectedIndex(FFOperationPanel.SUBSTITUTE);
        assertEquals("2x + 6 = 12", ff.resultantSystem.getLeftEq().toString());
        ff.doit.doClick();
        assertEquals(2, mp.slist.size());
        assertNotNull(((SystemOfEquations) mp.slist.get(1)).getLeftEq().getHistory());

        // 2x + 6 = 12 has no y for y = 2 to replace.
        assertTrue(click(ff.doit, 0).startsWith("This substitution cannot be made."));
        assertEquals(2, mp.slist.size());
    }

    @Test
    public void clickingAnEarlierSystemSelectsItForTheOperations()
    {
        MainPanel mp = start("2", "3", "12", "1", "-1", "1");
        FTOperationPanel ft = mp.ftFrame.panel;
        // Applies the default operation, then selects the first system by its button. The preview
        // then starts from that system: going by 2x + 3y + 1 = 13, the default adds 1 to each
        // side. The preview's right equation is the same object as the selected system's.
        ft.doit.doClick();
        SystemRadioButton first = (SystemRadioButton) mp.listPanel.getContents().getComponent(0);
        first.getButton().doClick();
        assertSame(first.getSystem(), mp.slist.getSelected());
        assertEquals("2x + 3y + 1 = 13", ft.resultantSystem.getLeftEq().toString());
        assertSame(first.getSystem().getRightEq(), ft.resultantSystem.getRightEq());
    }

    @Test
    public void evaluationGivesYOrAlwaysOrNeverTrue()
    {
        // The equations are x = 2 and x + y = 3. At x = 0 the first is never true and y = 3. At x
        // = 2 the first always holds and y = 3 - 2 = 1. Setting the field's text alone updates the
        // evaluation pane.
        MainPanel mp = start("1", "0", "2", "1", "1", "3");
        IntegerTextField x = (IntegerTextField) find(mp.epane, IntegerTextField.class);
        x.setText("0");
        assertTrue(texts(mp.epane).endsWith("1.  never true\n2.  y = 3\n"));
        x.setText("2");
        assertTrue(texts(mp.epane).endsWith("1.  always true\n2.  y = 1\n"));
    }

    @Test
    public void undoAndStartOver()
    {
        MainPanel mp = start("2", "3", "12", "1", "-1", "1");
        AbstractButton undo = button(mp, "Undo (Delete Last)");
        // Undo with only the initial system is refused by a dialog. After one applied operation,
        // undo removes that system and leaves one.
        assertTrue(click(undo, 0).startsWith("You can't delete the initial system."));
        mp.ftFrame.panel.doit.doClick();
        undo.doClick();
        assertEquals(1, mp.slist.size());
        // The panels follow a list whose last system is removed and its selection cleared.
        mp.slist.remove(0);
        assertNull(mp.slist.getSelected());
        assertEquals(0, mp.listPanel.getContents().getComponentCount());

        AbstractButton over = button(mp, "Start Over");
        InitialSystemPane old = entry();
        // Start Over asks for confirmation first. Answering NO keeps the same entry pane;
        // answering YES, after a message beginning "This will erase", puts in a new pane that is
        // visible and empty.
        click(over, JOptionPane.NO_OPTION);
        assertSame(old, entry());
        assertTrue(click(over, JOptionPane.YES_OPTION).startsWith("This will erase"));
        assertNotSame(old, entry());
        assertTrue(entry().getParent().isVisible());
        assertEquals(0, entry().elist.size());
    }

    @Test
    public void inequalitiesAreEnteredAndConvertedWhenTheHostAllowsThem()
    {
        // ss is replaced before any lookup, so the whole test works on this SSMain. Its context
        // answers "true" only for inequalitiesallowed and null for every other name.
        ss = new SSMain(new ParametersContext() {
                public String getParameter(String name) {
                    return name.equals("inequalitiesallowed") ? "true" : null;
                }
            });
        // Sign index 2 is kept as inequality form 2 on the initial system, while the selected
        // system holds it converted to an equality, form 0.
        entry().equation1.sign.setSelectedIndex(2);
        MainPanel mp = start("2", "3", "12", "1", "-1", "1");
        assertEquals(2, mp.slist.getInitialSystem().getLeftEq().getInequalityForm());
        assertEquals(0, mp.slist.getSelected().getLeftEq().getInequalityForm());
        assertTrue(texts(mp).contains("Inequalities are converted into equalities below:"));
    }
}
