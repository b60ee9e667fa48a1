package org.elvelia.graph.engine;

import java.awt.Graphics2D;
import java.awt.Point;

import org.elvelia.graph.event.GraphableListener;

/**
 * What a GraphWindow draws and hands the mouse to. Points are in display pixels; a mouse method
 * returns true when it used the event. Listeners are told of changes so the window repaints.
 */
public interface Graphable
{
	void draw(Graphics2D g);
	void setGraphArea(GraphArea graphArea);
	GraphArea getGraphArea();
	/**
	 * GraphWindow asks this on each press and pointer move, from the last added graphable down.
	 */
	boolean isPointInProximity(Point location);
	boolean mousePressed(Point location);
	boolean mouseDragged(Point location);
	boolean mouseReleased(Point location);
	/**
	 * GraphWindow.add registers its repainter here.
	 */
	void addGraphableListener(GraphableListener l);
	void removeGraphableListener(GraphableListener l);
}
