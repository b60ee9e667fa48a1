package org.elvelia.graphfunction.engine;

/**
 * A piece of a piecewise function: its domain, its value on the whole line (checkDomain false)
 * or on its domain, and the function that owns it.
 */
public interface Segment
{
	SegmentDomain getDomain();
	double yval(double x, boolean checkDomain);
	void setParent(GraphFunction parent);
}
