/*
 * Callbacks about a list of systems: one added, one removed, or the selection changed, each with
 * its list index.
 */
package org.elvelia.algebra.systemsolver.engine;

import java.util.EventListener;

public interface SystemListListener extends EventListener
{
    void systemAdded(SystemListEvent e);

    void systemRemoved(SystemListEvent e);

    void selectionChanged(SystemListEvent e);
}
