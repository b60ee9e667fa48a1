package org.elvelia.graph.event;

/**
 * A list listener that follows the list's selection.
 */
public interface SelectableListListener extends GraphableListListener
{
}
