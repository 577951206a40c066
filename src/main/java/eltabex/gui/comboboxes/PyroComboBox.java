package eltabex.gui.comboboxes;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import eltabex.domain.Hierarchy;
import eltabex.domain.IPyroObject;
import eltabex.util.ANameSorter;
import eltabex.util.Util;

import thunderheadeng.gui.guiComboBox;
import thunderheadeng.util.Events;
import thunderheadeng.util.Filters;
import thunderheadeng.util.IEventObserver;
import thunderheadeng.util.IObjectFilter;
import thunderheadeng.util.theUtil;

/**
 * Generic version of a combobox that is used for selecting objects.
 */
public class PyroComboBox<T extends IPyroObject> extends guiComboBox<T> implements IEventObserver
{
	// Data
	private final Class<T> d_objType;
	private final IPyroObject d_manager;
	private final String d_nullName;
	private IObjectFilter<T> d_filter;

	private boolean d_includeImplicitObjs;
	//------------------------------------------------------------
	// Constructors
	//------------------------------------------------------------
	/**
	 * @param manager
	 * @param objType      type of objects we will search for
	 */
	public PyroComboBox(IPyroObject manager, Class<T> objType)
	{
		// With no initial selection, the box starts on the first object of the requested type.
		this(manager, (T)null, objType);
		selectFirstInstance();

	}

	/**
	 * @param manager
	 * @param nullName      text to display for the null value, if any,
	 *                      or <code>null</code> for no 'null' object
	 * @param objType       type of objects we will search for
	 */
	public PyroComboBox(IPyroObject manager, String nullName, Class<T> objType)
	{
		this(manager, null, nullName, objType);
		selectFirstInstance();

	}

	/**
	 * @param manager
	 * @param initSelection  initial selected object, if any, or <code>null</code>
	 * @param objType        type of objects we will search for
	 */
	public PyroComboBox(IPyroObject manager, T initSelection, Class<T> objType)
	{
		this(manager, initSelection, null, objType);

	}

	/**
	 * @param manager
	 * @param initSelection  initial selected object
	 * @param nullName       name for the null object
	 * @param objType        type of objects we may find through the manager
	 */
	public PyroComboBox(IPyroObject manager, T initSelection, String nullName, Class<T> objType)
	{

		d_manager = manager;
		d_objType = objType;
		d_nullName = nullName;
		d_filter = Filters.acceptAll();

		// Set custom renderer
		setRenderer(createRenderer());

		// Set the model
		Collection<?> objList = getObjList();
		// The model is built from a snapshot; later changes only show after updateList.
		ComboBoxModel model = createModel(objList.toArray(new Object[objList.size()]));
		setModel(model);
		// Set the initial selection
		setSelectedItem(initSelection);
		// If a PyroMod exists, observe its events
		if (manager.getDomain() != null)
		{
			manager.getDomain().getEvents().addObserver(this);
		}
		// Keep the box from shrinking below its preferred size
		setMinimumSize(getPreferredSize());

	}

	//------------------------------------------------------------
	// Implementation
	//------------------------------------------------------------
	/**
	 * Selects the first instance of <code>objType</code> in the combobox by 
	 * looping over the objects in the model.
	 *
	 */
	protected void selectFirstInstance()
	{

		// Skips the null entry placed first when a null name is set.
		for (int i = 0; i < getModel().getSize(); i++)
		{
			final Object obj = getModel().getElementAt(i);
			if (d_objType.isInstance(obj))
			{
				setSelectedIndex(i);
				break;
			}
		}

	}

	protected ComboBoxModel createModel(Object[] model)
	{
		return new DefaultComboBoxModel<Object>(model);
	}

	public IPyroObject getManager()
	{
		return d_manager;
	}

	public IObjectFilter<T> getFilter()
	{
		return d_filter;
	}

	public void setFilter(IObjectFilter<T> filter)
	{
		// Setting a filter rebuilds the list at once and may change the selection.
		assert filter != null;
		d_filter = filter;
		updateList();
	}

	protected ListCellRenderer createRenderer()
	{
		return new UniqueObjCBRenderer();
	}

	protected String getObjName(IPyroObject manager, T obj)
	{
		return Util.getName(obj);
	}

	/**
	 * @return			default list of objects of the manager, filtered and sorted by name
	 */
	protected Collection<?> getDefaultList()
	{

		//Gobble up all of the values that map, in some form or another, to objType -- 
		//flatten a bit...
		Collection<T> flattened = Hierarchy.flatten(d_manager.getMembers(), d_objType, d_filter);

		//Now sort them based on the getObjName result and add...
		ANameSorter<T> comp = new ANameSorter<T>()
		{
			@Override
			protected String getName(T x)
			{
				return getObjName(d_manager, x);
			}

		};
		return theUtil.sort(comp, flattened);
	}

	/**
	 * @return                list of objects to insert in the combobox, sorted by name
	 */
	protected Collection<?> getObjList()
	{
		Collection<?> list = getDefaultList();
		if (d_nullName != null)
		{
			// The null entry goes at the top, which makes index 0 the "None" choice.
			final ArrayList<Object> avail = new ArrayList<Object>(list.size() + 1);
			avail.add(null);
			avail.addAll(list);
			return avail;
		}
		else
		{
			return list;
		}

	}

	/**
	 * Used to locate the first instance when the combobox is being rebuilt.
	 * 
	 * @param list			list of objects to search through
	 * @return				The first instance of the class type that is specified as d_objType,
	 * or <code>null</code> if there is none.
	 */
	private T findFirstInstance(Collection<?> list)
	{
		Iterator<?> iter = list.iterator();
		while (iter.hasNext())
		{
			Object obj = iter.next();
			if (d_objType.isInstance(obj))
			{
				return d_objType.cast(obj);
			}
		}
		return null;
	}// end of method

	
	private boolean isInList(Collection<?> list, T obj)
	{
		Iterator<?> iter = list.iterator();
		while (iter.hasNext())
		{
			Object check = iter.next();
			// Identity, not equals: a rebuilt but equal object counts as lost and the selection
			// moves.
			if(obj == check)
				return true;
		}
		return false;
	}
	
	/*
	 * Rebuilds the model, keeping the selection if it is still available.
	 */
	protected void updateList()
	{

		//If the previous selection is no longer available, select the first
		//available object. Otherwise keep the previous selection.
		T newSelectedObj = null;
		T prevSelectedObj = (T)getSelectedItem();
		Collection<?> list = getObjList();

		
		// A null selection stays null, even when the null entry is absent from the new list.
		if (prevSelectedObj == null)
		{
			newSelectedObj = prevSelectedObj;
		}
		else
		{
			if (!isInList(list,prevSelectedObj))
			{
				//We've lost our selected object.  Try
				//to use the first available object.
				newSelectedObj = findFirstInstance(list);
			}
			else
			{
				newSelectedObj = prevSelectedObj;
			}
		}
		
		ComboBoxModel model = createModel(list.toArray(new Object[list.size()]));
		setModel(model);
		// Only a real change in selection is announced to listeners.
		if(newSelectedObj != prevSelectedObj)
			setSelectedItem(newSelectedObj);
		else
		{
			//Copy the listeners...
			ActionListener[] aListener = getActionListeners();
			ItemListener[] iListener = getItemListeners();
			
			//Remove listeners...
			for(ActionListener listener : aListener)
			{
				removeActionListener(listener);
			}
			for(ItemListener listener : iListener)
			{
				detachItemListener(listener);
			}
			//Re-apply the unchanged selection without notifying listeners
			setSelectedItem(newSelectedObj);
			//Put 'em back...
			for(ActionListener listener : aListener)
			{
				addActionListener(listener);
			}
			for(ItemListener listener : iListener)
			{
				addItemListener(listener);
			}
			//The selection did not really change
			setModified(false);
			
		}
	}// end of method

	private void detachItemListener(ItemListener listener)
	{
		removeItemListener(listener);
	}


	/*
	 * Rebuilds the list when objects of our type or the manager change.
	 * */
	public void update(Events events)
	{
		//Update if objects of our type *or* of the manager class are affected
		if ((!events.getAffectedChannels(d_objType).isEmpty()) || (!events.getAffectedChannels(d_manager.getClass()).isEmpty()))
		{
			this.updateList();
		}
	}// end of method


	//------------------------------------------------------------
	// Inner Classes
	//------------------------------------------------------------
	
	/**
	 * ListCellRenderer used for display of objects in the combo box.
	 */
	protected class UniqueObjCBRenderer extends DefaultListCellRenderer
	{
		//---------------------------------------------------------
		// Implementation
		//---------------------------------------------------------

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus)
		{

			// Components placed in the model are shown as they are, without relabelling.
			if (value instanceof Component)
			{
				return (Component)value;
			}
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			String label;

			if (value == null)
			{
				if (d_nullName == null)
				{
					// Without a null name the null cell is left as the default renderer drew it.
					return this;
				}
				label = d_nullName;
			}
			else if (d_objType.isInstance(value))
			{
				label = getObjName(d_manager, (T)value);
			}
			else
			{
				label = value.toString();
			}

			setText(label);
			return this;
		}

	} // end of inner class UniqueObjCBRenderer 


}// end of class
