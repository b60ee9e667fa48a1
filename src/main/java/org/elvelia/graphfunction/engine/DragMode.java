package org.elvelia.graphfunction.engine;

/**
 * How dragging transforms a function: 0 none, 6 horizontal shift, 7 vertical shift,
 * 8 horizontal compression, 9 vertical stretch, 10 reflection of x, 11 reflection of the function.
 */
public class DragMode
{
	public static final int NONE = 0, HORIZONTAL_SHIFT = 6, VERTICAL_SHIFT = 7,
		HORIZONTAL_COMPRESSION = 8, VERTICAL_STRETCH = 9, REFLECT_X = 10, REFLECT_FUNCTION = 11;

	/**
	 * Any int is taken; nothing checks it against the constants, which leave 1 to 5 unnamed.
	 */
	private int value;

	public DragMode(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
