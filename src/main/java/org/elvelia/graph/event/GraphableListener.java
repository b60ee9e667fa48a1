package org.elvelia.graph.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told when a graphable changes (so it is drawn again) or is removed; the source is the graphable.
 */
public interface GraphableListener extends EventListener
{
	/**
	 * GraphWindow's repainter repaints on either event.
	 */
	void graphableChanged(EventObject e);
	void graphableRemoved(EventObject e);
}
