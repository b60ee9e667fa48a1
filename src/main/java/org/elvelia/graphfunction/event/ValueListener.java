/*
 * Value.setValue calls valueChanged after storing a different number.
 */
package org.elvelia.graphfunction.event;

import java.util.EventListener;

public interface ValueListener extends EventListener
{
	void valueChanged(ValueEvent e);
}
