/*
 * Builds a window titled for operating on both sides that wraps one FTOperationPanel built on the
 * given system list and packs to its preferred size.
 */
package org.elvelia.algebra.systemsolver.ui;

import javax.swing.JFrame;

import org.elvelia.algebra.systemsolver.engine.SystemList;

public class FTOperationFrame extends JFrame
{
    FTOperationPanel panel;

    public FTOperationFrame(SystemList slist)
    {
        super("Operate on Both Sides");
        panel = new FTOperationPanel(slist);
        getContentPane().add(panel);
        pack();
    }
}
