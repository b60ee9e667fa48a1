/*
 * Shows a row of buttons, one per name in NAMES, each carrying the icon ResourceLoader gives for
 * that name. A click calls selectImage with that button's index. selectImage records the choice,
 * hands the icon's image to the ModelWindow set by setModel, if any, and fires the
 * "imageModelIndex" change.
 */
package org.elvelia.graphfunction.ui.modelview;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.elvelia.graphfunction.ui.ResourceLoader;

/**
 * One button per model picture; choosing one puts it in the model window and fires property
 * "imageModelIndex" (old and new index).
 */
public class ImageChooser extends JPanel
{
	static final String[] NAMES = { "model1", "model2", "model3" };

	private ImageIcon[] icons = new ImageIcon[NAMES.length];
	private ModelWindow model;
	/**
	 * -1 until the first selection, so the first event reports -1 as the old index.
	 */
	private int selectedIndex = -1;

	public ImageChooser()
	{
		super(new GridLayout(1, NAMES.length, 2, 2));
		for (int i = 0; i < NAMES.length; i++) {
			icons[i] = ResourceLoader.getImageIcon(NAMES[i]);
			JButton b = new JButton(icons[i]);
			b.setMargin(new Insets(1, 1, 1, 1));
			b.setToolTipText("Model picture " + (i + 1));
			final int index = i;
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { selectImage(index); }
			});
			add(b);
		}
	}

	public void setModel(ModelWindow model)
	{
		this.model = model;
	}

	public void selectImage(int index)
	{
		if (index < 0 || index >= icons.length)
			throw new IllegalArgumentException("No model picture " + index);
		// The old index is read before it is overwritten so the event carries both. Reselecting
		// the current picture fires nothing, since PropertyChangeSupport skips equal old and new
		// values.
		int old = selectedIndex;
		selectedIndex = index;
		if (model != null) model.setImage(icons[index].getImage());
		firePropertyChange("imageModelIndex", old, index);
	}

	public int getSelectedImageIndex()
	{
		return selectedIndex;
	}
}
