package org.elvelia.graphfunction.event;

import java.util.EventObject;

/**
 * Sent by a segment's domain when it changes; the source is the domain.
 */
public class DomainEvent extends EventObject
{
	public DomainEvent(Object source)
	{
		// Carries no detail; the new ends are read from the source domain.
		super(source);
	}
}
