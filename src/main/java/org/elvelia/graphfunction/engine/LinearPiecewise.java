package org.elvelia.graphfunction.engine;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.EventObject;
import java.util.Vector;

import org.elvelia.graph.engine.GraphArea;
import org.elvelia.graph.engine.Graphable;
import org.elvelia.graph.event.GraphableListener;

/**
 * A function made of linear segments, one of them selected at a time. It draws its pieces in its
 * colour, gives the mouse to the piece under it (selecting that piece) and tells its listeners
 * of every change of a piece.
 */
public class LinearPiecewise extends GraphFunction
{
	/**
	 * Holds only LinearSegment objects, which getSegment casts back.
	 */
	protected Vector segments = new Vector();
	private LinearSegment mouseTarget;

	/**
	 * Any change of a piece is passed on as a change of the whole function.
	 */
	private GraphableListener pieceListener = new GraphableListener() {
		public void graphableChanged(EventObject e) { notifyChange(); }
		public void graphableRemoved(EventObject e) {}
	};

	/** Adds a piece in this function's colour and area and selects it. */
	public void add(LinearSegment s)
	{
		// The piece takes this function as parent, along with its colour and area.
		s.setParent(this);
		s.setColor(getColor());
		s.setGraphArea(getGraphArea());
		segments.add(s);
		s.addGraphableListener(pieceListener);
		setSelectedSegment(s);
		notifyChange();
	}

	public int getSegmentCount()
	{
		return segments.size();
	}

	public LinearSegment getSegment(int i)
	{
		return (LinearSegment) segments.elementAt(i);
	}

	public LinearSegment getSelectedSegment()
	{
		// Returns the first selected piece, or null when there is none or the list is empty.
		for (int i = 0; i < segments.size(); i++)
			if (getSegment(i).isSelected()) return getSegment(i);
		return null;
	}

	public void setSelectedSegment(LinearSegment s)
	{
		for (int i = 0; i < segments.size(); i++)
			getSegment(i).setSelected(getSegment(i) == s);
	}

	/** The first piece whose domain holds x, or null. */
	public LinearSegment getSegmentAt(double x)
	{
		for (int i = 0; i < segments.size(); i++)
			if (getSegment(i).getDomain().contains(x)) return getSegment(i);
		return null;
	}

	/** Removes the selected piece and selects the last one left. */
	public void removeSelected()
	{
		LinearSegment s = getSelectedSegment();
		if (s == null) return;
		segments.remove(s);
		s.removeGraphableListener(pieceListener);
		s.setParent(null);
		// When the last piece is removed, nothing stays selected.
		if (segments.size() > 0) setSelectedSegment(getSegment(segments.size() - 1));
		notifyChange();
	}

	/**
	 * A count above 1 means the piece domains overlap at x.
	 */
	public int countValuesAt(double x)
	{
		int n = 0;
		for (int i = 0; i < segments.size(); i++)
			if (getSegment(i).getDomain().contains(x)) n++;
		return n;
	}

	public double yval(double x)
	{
		Segment s = getSegmentAt(x);
		// The domain was already checked by getSegmentAt, so the line's unchecked value is used
		// here.
		return s == null ? Double.NaN : s.yval(x, false);
	}

	public void setColor(Color c)
	{
		for (int i = 0; i < segments.size(); i++)
			getSegment(i).setColor(c);
		super.setColor(c);
	}

	public void setGraphArea(GraphArea graphArea)
	{
		super.setGraphArea(graphArea);
		for (int i = 0; i < segments.size(); i++)
			getSegment(i).setGraphArea(graphArea);
	}

	/** The pieces' expressions, one line each. */
	public String getExpression(int form)
	{
		String s = "<html>";
		for (int i = 0; i < segments.size(); i++)
			s += (i > 0 ? "<br>" : "") + getSegment(i).getExpression(form).replaceAll("</?html>", "");
		return s + "</html>";
	}

	public void draw(Graphics2D g)
	{
		if (!isVisible() || getGraphArea() == null) return;
		for (int i = 0; i < segments.size(); i++)
			getSegment(i).draw(g);
	}

	/** The piece under the mouse, the selected piece first. */
	private LinearSegment segmentAt(Point location)
	{
		LinearSegment s = getSelectedSegment();
		if (s != null && s.isPointInProximity(location)) return s;
		// Searched from the end because later pieces are drawn over earlier ones.
		for (int i = segments.size() - 1; i >= 0; i--)
			if (getSegment(i).isPointInProximity(location)) return getSegment(i);
		return null;
	}

	public boolean isPointInProximity(Point location)
	{
		return isVisible() && getGraphArea() != null && segmentAt(location) != null;
	}

	public boolean mousePressed(Point location)
	{
		// The target is kept for the whole drag, so the drag stays with the pressed piece even
		// when the mouse leaves it.
		mouseTarget = segmentAt(location);
		if (mouseTarget == null) return false;
		setSelectedSegment(mouseTarget);
		return mouseTarget.mousePressed(location);
	}

	public boolean mouseDragged(Point location)
	{
		return mouseTarget != null && mouseTarget.mouseDragged(location);
	}

	public boolean mouseReleased(Point location)
	{
		boolean used = mouseTarget != null && mouseTarget.mouseReleased(location);
		mouseTarget = null;
		return used;
	}

	public Graphable getCopy()
	{
		LinearPiecewise copy = new LinearPiecewise();
		for (int i = 0; i < segments.size(); i++)
			copy.add((LinearSegment) getSegment(i).getCopy());
		copy.setColor(getColor());
		copy.setVisible(isVisible());
		return copy;
	}
}
