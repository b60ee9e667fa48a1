/*
 * Lays out the main solving screen: on the left, a scrollable list of systems above four buttons;
 * on the right, an evaluation pane. The buttons open the term-operation and function-operation
 * frames, delete the last system, or, after confirmation, send "quit" to the panel's own
 * listeners. It also listens to the system list, and after every add or remove it checks the last
 * system. When that system is perverse, both operation buttons are disabled and both frames are
 * hidden.
 */
package org.elvelia.algebra.systemsolver.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.elvelia.algebra.systemsolver.engine.SystemList;
import org.elvelia.algebra.systemsolver.engine.SystemListEvent;
import org.elvelia.algebra.systemsolver.engine.SystemListListener;
import org.elvelia.algebra.systemsolver.engine.SystemOfEquations;
import org.elvelia.algebra.systemsolver.evaluation.EvalPane;
import org.elvelia.algebra.systemsolver.ui.systemlist.SystemListPanel;

public class MainPanel extends JPanel
                                implements ActionListener, SystemListListener
{
    JScrollPane scroll;
    /**
     * GridLayout(1,1) makes the evaluation pane fill the whole right side.
     */
    JPanel graphicalPane = new JPanel();
    JPanel buttons;
    EvalPane epane;
    SystemListPanel listPanel;
    FTOperationFrame ftFrame;
    FFOperationFrame ffFrame;
    /**
     * Kept as fields because checkPerverse enables and disables them after construction.
     */
    JButton termOps = null;
    JButton functionOps = null;
    Vector actionListeners = new Vector();
    SystemList slist;

    public MainPanel(SystemList slist)
    {
        this.slist = slist;
        slist.addSystemListListener(this);
        
        BoxLayout layout = new BoxLayout(this, BoxLayout.X_AXIS);

        JPanel left = new JPanel();

        termOps = new JButton("Operate on Both Sides");
        functionOps = new JButton("Combine Equations");
        JButton delete = new JButton("Undo (Delete Last)");
        JButton quit = new JButton("Start Over");

        setLayout(layout);

        buttons = new JPanel(new GridLayout(2,2));
        termOps.setActionCommand("term");
        termOps.addActionListener(this);
        termOps.setToolTipText("Perform a term operation on the selected system.");
        buttons.add(termOps);
        functionOps.setActionCommand("function");
        functionOps.addActionListener(this);
        functionOps.setToolTipText("Perform a function operation on the selected system.");
        buttons.add(functionOps);
        delete.setActionCommand("delete");
        delete.addActionListener(this);
        delete.setToolTipText("Delete the selected system.");
        buttons.add(delete);
        quit.setActionCommand("quit");
        quit.addActionListener(this);
        quit.setToolTipText("Quit solving this system");
        buttons.add(quit);

        epane = new EvalPane(slist);
        graphicalPane.setLayout(new GridLayout(1,1));
        graphicalPane.add(epane);

        listPanel = new SystemListPanel(slist);

        scroll = new JScrollPane(listPanel);
        // Revalidates when rows are added to or removed from the list's contents, so the scroll
        // pane's size and scroll bars follow the list.
        listPanel.getContents().addContainerListener(
        		new ContainerListener() {
        			public void componentAdded(ContainerEvent e) {
                            validate();
                        }
        			public void componentRemoved(ContainerEvent e) {
                            validate();
                        }
        		});
        left.setLayout(new BorderLayout());
        left.add(scroll, BorderLayout.CENTER);
        left.add(buttons, BorderLayout.SOUTH);

        // Each frame is created once, hidden, and reused; every button press packs it and shows it
        // again.
        ftFrame = new FTOperationFrame(slist);
        ftFrame.hide();
        ffFrame = new FFOperationFrame(slist);
        ffFrame.hide();

        add(left);
        add(graphicalPane);
    }

    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();

        if(command.equals("term")) {
            ftFrame.pack();
            ftFrame.show();
        } else if (command.equals("function")) {
            ffFrame.pack();
            ffFrame.show();
        } else if (command.equals("delete")) { //$NON-NLS-1$
            // Acts on the last element of the list, whatever system is selected.
            SystemOfEquations lastSystem = (SystemOfEquations) slist.lastElement();
            
            // When only the initial system remains, the last element is get(0) itself, so the
            // warning is shown and nothing is removed.
            if(lastSystem == slist.get(0)) {
                JOptionPane.showMessageDialog(
                    this,
                    "You can't delete the initial system. Use\nthe Start Over button to start over.", "Delete Error",
                    JOptionPane.WARNING_MESSAGE);
                return;
            } else if (lastSystem != null) {
                slist.remove(lastSystem);              
            } 
        } else if (command.equals("quit")) {
            // Only YES sends the event; NO and closing the dialog do nothing.
            int delete = JOptionPane.showConfirmDialog(
               this,
               "This will erase all of the systems you have\ncreated. Are you sure you want to start over?",
               "Start Over Warning",
               JOptionPane.YES_NO_OPTION,
               JOptionPane.WARNING_MESSAGE);
    
            if( delete == JOptionPane.YES_OPTION) {
                // The list is not cleared here; the panel only tells its listeners.
                notifyListeners(new ActionEvent(this, ActionEvent.ACTION_FIRST, "quit")); //$NON-NLS-1$
            }
        }
    }

    public void addActionListener(ActionListener listener) {
        if(!actionListeners.contains(listener)) {
            actionListeners.add(listener);
        }
    }

    public void removeActionListener(ActionListener listener) {
        if(actionListeners.contains(listener)) {
            actionListeners.remove(listener);
        }
    }

    public void notifyListeners(ActionEvent e)
    {
        Enumeration listEnum = actionListeners.elements();
        while(listEnum.hasMoreElements()) {
            ActionListener alist = (ActionListener) listEnum.nextElement();
            alist.actionPerformed(e);
        }
    }

    /**
     * Checks the last system in the list, not the selected one. An empty list returns early and
     * leaves the buttons as they were.
     */
    private void checkPerverse()
    {
        SystemOfEquations system;

        if(slist.size() == 0)
            return;

        system = (SystemOfEquations) slist.get(slist.size()-1);

        if(system.isPerverse()) {
            ftFrame.hide();
            ffFrame.hide();
            termOps.setEnabled(false);
            functionOps.setEnabled(false);
        } else {
            termOps.setEnabled(true);
            functionOps.setEnabled(true);
        }
    }

    // SystemListListener interface

    public void selectionChanged(SystemListEvent e)
    {
    }

    /**
     * Runs after every addition, so adding a perverse system disables further operations on it.
     */
    public void systemAdded(SystemListEvent e)
    {
        checkPerverse();
    }

    /**
     * Runs after every removal, so undoing a perverse system enables the buttons again when the
     * new last system is not perverse.
     */
    public void systemRemoved(SystemListEvent e)
    {
        checkPerverse();
    }
}
