package org.elvelia.graph.engine;

import java.awt.Cursor;

/**
 * A graphable whose window shows its cursor while the pointer is over it.
 */
public interface Cursorable
{
	/**
	 * GraphWindow shows this cursor while the pointer is near this graphable and no later-added
	 * Cursorable is near.
	 */
	Cursor getCursor();
}
