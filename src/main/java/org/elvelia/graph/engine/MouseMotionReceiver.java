package org.elvelia.graph.engine;

import java.awt.Point;

/**
 * A graphable told by its window when the pointer (no button down) comes into its proximity,
 * moves there and leaves. A method returns true when it used the event.
 */
public interface MouseMotionReceiver
{
	/**
	 * Called once on coming near. mouseMoved follows while still near, and mouseExited comes once
	 * on leaving or when the pointer leaves the window.
	 */
	boolean mouseEntered(Point location);
	boolean mouseExited(Point location);
	boolean mouseMoved(Point location);
	boolean isMouseReceiving();
}
