package org.elvelia.algebra.systemsolver.engine;

import java.util.EventObject;

/**
 * Carries only a position. Listeners read the system itself from the source list.
 */
public class SystemListEvent extends EventObject
{
    private int index;

    public SystemListEvent(Object source, int index)
    {
        super(source);
        this.index = index;
    }

    /** The index in the list of the system added, removed or selected (-1: none). */
    public int getIndex()
    {
        return index;
    }
}
