package org.elvelia.rttapplets;

/**
 * The parameters the host program hands to a tool; a standalone main passes null instead.
 */
public interface ParametersContext
{
    /**
     * May return null; SimpleFA reads null as the parameter being unset.
     */
    String getParameter(String name);
}
