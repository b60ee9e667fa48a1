/*
 * Holds an ordered list of systems of equations together with a current selection. It tells
 * registered SystemListListener objects when a system is added, removed or selected. Adding the
 * first system selects it, and removing the selected one moves the selection to a neighbour. It
 * also stores an initial system and a flag for whether inequalities are allowed, and only keeps
 * these for callers.
 */
package org.elvelia.algebra.systemsolver.engine;

import java.util.Enumeration;
import java.util.Vector;

public class SystemList extends Vector
{
    /**
     * Registered listeners, each held once and called in registration order.
     */
    Vector listeners = new Vector();
    private SystemOfEquations selected;
    private SystemOfEquations initialSystem;
    private boolean inequalitiesAllowed = false;
    
    public SystemList()
    {
    }
    
    /**
     * Listeners hear of the addition before the automatic selection, which happens only when the
     * list had been empty.
     */
    public void add(int index, SystemOfEquations system)
    {
        super.add(index, system);
        notifySystemAdded(new SystemListEvent(this, index));
        if (size() == 1)
        	select(system);
    }
    
    public void add(SystemOfEquations aSystem)
    {
        add(size(), aSystem);
    }
    
    /**
     * Only the first match found by indexOf is removed; a system that is not in the list is
     * ignored.
     */
    public void remove(SystemOfEquations aSystem)
    {
        int index = indexOf(aSystem);
        if (index != -1)
            remove(index);
    }
    
    /**
     * After the removal event, a removed selected system is replaced by the one before it, else by
     * the one that moved into its slot, else by none with index -1. Removing index 2 selects index
     * 1; removing index 0 of three selects the new index 0.
     */
    public Object remove(int index)
    {
        Object retval = super.remove(index);
    
        notifySystemRemoved(new SystemListEvent(this, index));

        if (retval instanceof SystemOfEquations &&
            retval == selected)
        {
            SystemListEvent e;

            if (index >= 1) {
                selected = (SystemOfEquations) get(index-1);
                e = new SystemListEvent(this, index-1);
            } else if (size() > index) {
                selected = (SystemOfEquations) get(index);
                e = new SystemListEvent(this, index);
            } else {
                selected = null;
                e = new SystemListEvent(this, -1);
            }

            notifySelectionChanged(e);
        }

        return retval;
    }
    
    /**
     * Systems not in the list are ignored; selecting the current one again still fires an event.
     */
    public void select(SystemOfEquations aSystem)
    {
        if (contains(aSystem)) {
            selected = aSystem;
            int index = indexOf(aSystem);
            SystemListEvent e = new SystemListEvent(this, index);
            notifySelectionChanged(e);
        }
    }
    
    /**
     * Vector.get throws for an index outside the list.
     */
    public void select(int index)
    {
        Object atIndex = get(index);
        if (atIndex instanceof SystemOfEquations)
            select((SystemOfEquations) atIndex);
    }
    
    public SystemOfEquations getSelected()
    {
        return selected;
    }
    
    private void notifySelectionChanged(SystemListEvent e)
    {
        Enumeration listens = listeners.elements();
        while (listens.hasMoreElements()){
            SystemListListener aListener = 
                (SystemListListener) listens.nextElement();
            aListener.selectionChanged(e);
        }
    }
    
    private void notifySystemAdded(SystemListEvent e)
    {
        Enumeration listens = listeners.elements();
        while (listens.hasMoreElements()){
            SystemListListener aListener = 
                (SystemListListener) listens.nextElement();
            aListener.systemAdded(e);
        }
    }
    
    private void notifySystemRemoved(SystemListEvent e)
    {
        Enumeration listens = listeners.elements();
        while (listens.hasMoreElements()){
            SystemListListener aListener = 
                (SystemListListener) listens.nextElement();
            aListener.systemRemoved(e);
        }
    }
    
    public void addSystemListListener(SystemListListener l)
    {
        if (!listeners.contains(l))
            listeners.add(l);
    }
    
    public void removeSystemListListener(SystemListListener l)
    {
        if (listeners.contains(l))
            listeners.remove(l);
    }

    public SystemOfEquations getInitialSystem() {
	return initialSystem;
    }

    public void setInitialSystem(SystemOfEquations initialSystem) {
	this.initialSystem = initialSystem;
    }

    public boolean isInequalitiesAllowed() {
        return inequalitiesAllowed;
    }

    public void setInequalitiesAllowed(boolean inequalitiesAllowed) {
        this.inequalitiesAllowed = inequalitiesAllowed;
    }
}
