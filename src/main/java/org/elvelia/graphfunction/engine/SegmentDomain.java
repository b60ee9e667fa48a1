package org.elvelia.graphfunction.engine;

import java.util.Vector;

import org.elvelia.graphfunction.event.DomainEvent;
import org.elvelia.graphfunction.event.DomainListener;

/**
 * The x range of a segment, from start to end, each end closed (included) or open. Every set
 * tells the domain listeners.
 */
public class SegmentDomain
{
	private double start, end;
	private boolean closedStart, closedEnd;
	private Vector listeners = new Vector();

	public SegmentDomain(double start, double end)
	{
		// Both ends start open.
		this.start = start;
		this.end = end;
	}

	public double getStart()
	{
		return start;
	}

	public void setStart(double start)
	{
		// Fires even when the value is unchanged.
		this.start = start;
		fireChanged();
	}

	public double getEnd()
	{
		return end;
	}

	public void setEnd(double end)
	{
		this.end = end;
		fireChanged();
	}

	public boolean getClosedStart()
	{
		return closedStart;
	}

	public void setClosedStart(boolean closed)
	{
		closedStart = closed;
		fireChanged();
	}

	public boolean getClosedEnd()
	{
		return closedEnd;
	}

	public void setClosedEnd(boolean closed)
	{
		closedEnd = closed;
		fireChanged();
	}

	/** True when x lies in the domain; an end counts only when it is closed. */
	public boolean contains(double x)
	{
		// Start is not kept below end; when start is past end, no x is contained. NaN is never
		// contained.
		return (start < x || closedStart && start == x) && (x < end || closedEnd && end == x);
	}

	/** Rounds both ends to tenths (infinite ends stay infinite). */
	public void fix()
	{
		// Rounds half up toward positive infinity: 2.25 gives 2.3, -2.25 gives -2.2. The two sets
		// fire two events, and the first sees the new start with the old end.
		setStart(Math.floor(start * 10 + 0.5) / 10);
		setEnd(Math.floor(end * 10 + 0.5) / 10);
	}

	public void addDomainListener(DomainListener l)
	{
		// Duplicates are ignored.
		if (!listeners.contains(l)) listeners.add(l);
	}

	public void removeDomainListener(DomainListener l)
	{
		listeners.remove(l);
	}

	protected void fireChanged()
	{
		DomainEvent e = new DomainEvent(this);
		// A copy is walked, so listeners may unregister while being told.
		Vector v = (Vector) listeners.clone();
		for (int i = 0; i < v.size(); i++)
			((DomainListener) v.elementAt(i)).domainChanged(e);
	}
}
