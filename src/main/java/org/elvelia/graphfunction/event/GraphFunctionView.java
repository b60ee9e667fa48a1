package org.elvelia.graphfunction.event;

import org.elvelia.graphfunction.engine.GraphFunction;

/**
 * A view that shows one function at a time (see GraphFunctionViewManager).
 */
public interface GraphFunctionView
{
	void setGraphFunction(GraphFunction f);
}
