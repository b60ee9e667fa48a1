/*
 * Keeps one double and, on each real change through setValue, sends a ValueEvent whose source is
 * this Value to every registered listener; addValueListener ignores a listener that is already
 * registered.
 */
package org.elvelia.graphfunction.engine;

import java.util.Vector;

import org.elvelia.graphfunction.event.ValueEvent;
import org.elvelia.graphfunction.event.ValueListener;

/**
 * A number shared by several views; its listeners hear of every change.
 */
public class Value
{
	private double value;
	private Vector listeners = new Vector();

	public Value()
	{
		this(0.0);
	}

	public Value(double value)
	{
		this.value = value;
	}

	public double getValue()
	{
		return value;
	}

	public void setValue(double newValue)
	{
		// An equal number fires nothing, so a listener that sets the same number back ends the
		// chain.
		if (newValue == value) return;
		value = newValue;
		ValueEvent e = new ValueEvent(this);
		// Walking a clone lets a listener add or remove listeners during its call without
		// upsetting this loop.
		Vector v = (Vector) listeners.clone();
		for (int i = 0; i < v.size(); i++)
			((ValueListener) v.elementAt(i)).valueChanged(e);
	}

	public void addValueListener(ValueListener l)
	{
		if (!listeners.contains(l)) listeners.add(l);
	}

	public void removeValueListener(ValueListener l)
	{
		listeners.remove(l);
	}

	public String toString()
	{
		return String.valueOf(value);
	}
}
