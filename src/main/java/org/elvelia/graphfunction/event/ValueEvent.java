package org.elvelia.graphfunction.event;

import java.util.EventObject;

/**
 * Sent by a Value when its number changes; the source is the Value.
 */
public class ValueEvent extends EventObject
{
	public ValueEvent(Object source)
	{
		// Holds no number; the new one is read from the source Value.
		super(source);
	}
}
