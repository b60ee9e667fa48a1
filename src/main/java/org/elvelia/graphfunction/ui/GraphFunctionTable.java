/*
 * Shows a GraphFunctionList in a scrollable single-selection JTable and keeps the table's
 * selection and the list's selection in step in both directions. Table selection events call
 * select on the list. List select and deselect events update the table's selection model with the
 * table listener detached, so the change is not echoed back. setGraphFunctionList wires
 * everything: it drops the listener from any previous list, installs a renderer and model, copies
 * the list's current selection into the table and then listens to the new list.
 */
package org.elvelia.graphfunction.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.util.EventObject;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import org.elvelia.graph.engine.Graphable;
import org.elvelia.graph.event.GraphableListAdapter;
import org.elvelia.graph.event.GraphableListListener;
import org.elvelia.graphfunction.engine.GraphFunctionList;

public class GraphFunctionTable
    extends JScrollPane
{
  private JTable table = new JTable();
  /**
   * May be null; the list listener is only registered on a non-null list.
   */
  private GraphFunctionList functionList = null;

  /**
   * Pushes table selection into the list. In single-selection mode it selects the lowest selected
   * row only when that row differs from the list's first selection, avoiding a redundant select;
   * otherwise it selects the lead row. An index of -1, meaning no selection, is ignored.
   */
  ListSelectionListener listSelectionListener = new ListSelectionListener()
  {
    public void valueChanged(ListSelectionEvent e)
    {
      //Ignore extra messages.
      if(e.getValueIsAdjusting()) return;

      ListSelectionModel lsm = (ListSelectionModel)e.getSource();
      if(functionList != null) {
	  if(table.getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
	      int index = lsm.getMinSelectionIndex();
	      int fIndex = functionList.getFirstSelectedIndex();
	      
	      if(index >= 0 && fIndex != index) functionList.select(index);
	  } else {
	      int index = lsm.getLeadSelectionIndex();
	      if(index >= 0) functionList.select(index);
	  }
      }
      // Column widths are reapplied after every settled selection change; getColumn(0) needs the
      // model to have at least one column.
      setupColWidth();
   }
  };
  
  /**
   * Mirrors list selection into the table; sources not found in the list (index -1) are ignored.
   */
  GraphableListListener functionListListener = new GraphableListAdapter()
  {
    public void listGraphableSelected(EventObject e)
    {
	int newIndex = functionList.indexOf((Graphable)e.getSource());

	if(newIndex != -1) {
	    ListSelectionModel lsm = table.getSelectionModel();
	    addSelectionIndexInternal(lsm, newIndex);
	}
    }

    public void listGraphableDeselected(EventObject e)
    {
	int newIndex = functionList.indexOf((Graphable)e.getSource());

	if(newIndex != -1) {
	    ListSelectionModel lsm = table.getSelectionModel();
	    removeSelectionIndexInternal(lsm, newIndex);
	}	
    }
 };

    public GraphFunctionTable()
    {
	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	table.setSelectionBackground(Color.white);

	setViewportView(table);	
	setPreferredSize(new Dimension(200,200));

    }
    
    public void setupColWidth()
    {
	//Set up column sizes.
	TableColumn column = null;
	column = table.getColumnModel().getColumn(0);
	column.setMaxWidth(50);
    }

    
    public void setGraphFunctionList(GraphFunctionList list)
    {
	// Disconnect the list listener from the previous list
	if(functionList != null) {
		functionList.removeGraphableListListener(functionListListener);
	}

	functionList = list;

	// setup the renderer for the list
	GraphFunctionTableRenderer cellRenderer =
	    new GraphFunctionTableRenderer();
	cellRenderer.setGraphFunctionList(list);
	
	// The String class is looked up once and cached in stringClass; JTable uses this renderer for
	// every column whose model reports String as its class.
	table.setDefaultRenderer
	    (stringClass == null ?
	     (stringClass = classForName("java.lang.String")) :
	     stringClass, cellRenderer);

	    // now setup the model
	GraphFunctionTableModel tableModel =
	    new GraphFunctionTableModel(list);
	// setTableModel also re-registers the table selection listener, so the selection copied below
	// goes through addSelectionIndexInternal without being echoed.
	setTableModel(tableModel);
	setupColWidth();

	if(functionList != null) {
	    ListSelectionModel lsm = table.getSelectionModel();
	    int newIndex = functionList.getFirstSelectedIndex();
	    int index = lsm.getMinSelectionIndex();
	    if(newIndex >= 0 && newIndex != index) {
		addSelectionIndexInternal(lsm, newIndex);
	    }
	    	    
	    list.addGraphableListListener(functionListListener);
	}

    }

  
    /**
     * Detaching the table listener around the change keeps a list event from calling back into
     * functionList.select.
     */
    private void addSelectionIndexInternal(ListSelectionModel lsm,
					   int newIndex)
    {
	lsm.removeListSelectionListener(listSelectionListener);
			
	lsm.addSelectionInterval(newIndex, newIndex);
	
	lsm.addListSelectionListener(listSelectionListener);
    }

    private void removeSelectionIndexInternal(ListSelectionModel lsm,
					      int rmIndex)
    {
	lsm.removeListSelectionListener(listSelectionListener);
			
	lsm.removeSelectionInterval(rmIndex, rmIndex);
	
	lsm.addListSelectionListener(listSelectionListener);
    }

    public JTable getTable()
    {
        return table;
    }

    public void setTableModel(GraphFunctionTableModel model)
    {
	table.setModel(model);

        // Removed first, so a second call does not register the listener twice.
        table.getSelectionModel().removeListSelectionListener(listSelectionListener);
        table.getSelectionModel().addListSelectionListener(listSelectionListener);
    }

    public GraphFunctionTableModel getTableModel()
    {
        return (GraphFunctionTableModel)table.getModel();
    }

    /** Looks up a class by name, in place of a class literal
     **/
    static Class classForName(String className) {
        // A missing class becomes a NoClassDefFoundError carrying the lookup's message.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Filled on the first setGraphFunctionList call and shared by all tables.
     */
    static Class stringClass = null;

}
