/*
 * Receives domain events; SegmentDomain.fireChanged calls only domainChanged on its listeners.
 */
package org.elvelia.graphfunction.event;

import java.util.EventListener;

public interface DomainListener extends EventListener
{
	void domainChanged(DomainEvent e);
	void multipleDomains(DomainEvent e);
	void noDomain(DomainEvent e);
}
