/*
 * Builds a window titled for combining equations that holds one FFOperationPanel over the given
 * system list and packs itself to that panel's preferred size.
 */
package org.elvelia.algebra.systemsolver.ui;

import javax.swing.JFrame;

import org.elvelia.algebra.systemsolver.engine.SystemList;

public class FFOperationFrame extends JFrame
{
    FFOperationPanel panel;

    public FFOperationFrame(SystemList slist)
    {
        super("Combine Equations");
        panel = new FFOperationPanel(slist);
        getContentPane().add(panel);
        pack();
    }
}
