package eltabex.gui.comboboxes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import eltabex.domain.ExSpec;
import eltabex.domain.ExSpecList;
import eltabex.domain.Hierarchy;

import thunderheadeng.util.Filters;
import thunderheadeng.util.IObjectFilter;
import thunderheadeng.util.theUtil;

public class ExSpecComboBox extends PyroComboBox<ExSpec>
{
	
	//---------------------------------------------------------
	// Constructors
	//---------------------------------------------------------

	public ExSpecComboBox(ExSpecList speclist)
	{
		super(speclist, ExSpec.class);

	}

	/**
	 * @param speclist		  the specieslist to use
	 */
	public ExSpecComboBox(ExSpecList speclist,ExSpec nullObj,String nullName)
	{
		super(speclist, nullObj,nullName, ExSpec.class);

	}
	


	/**
	 * Lists the manager's own species plus implicit ones whose names it does not already hold,
	 * predefined species after user-defined ones.
	 */
	protected Collection<?> getDefaultList()
	{
		//Get the collection that we have already filtered by type.
		final Collection<?> objs = super.getDefaultList();
		
		//Start off by grabbing the names of all the ones that are in objs...
		final Set<String> usedNames = new HashSet<String>();

		for (ExSpec x : theUtil.filter(objs, ExSpec.class))
		{
			usedNames.add(x.getName());
		}

		IObjectFilter<ExSpec> unused = new IObjectFilter<ExSpec>()
		{
			public boolean shouldFilter(ExSpec x)
			{
				// Returning true here drops an implicit species that shares a name with an
				// explicit one, so each name appears once.
				return usedNames.contains(x.getName());
			}
		};
		
		//Combine the name filter with the box's own filter
		IObjectFilter<ExSpec> filter = Filters.combine(Filters.Logic.ACCEPT_ALL, new IObjectFilter[] { unused, getFilter() });
		// Grab the implicit species from the manager
		Collection<ExSpec> implicitSpecs = Hierarchy.flatten(getManager().getImplicitMembers(), ExSpec.class, filter);
		List<ExSpec> specs = new ArrayList<ExSpec>(implicitSpecs);


		//Sort them by type (predefined versus user-defined), then by name...
		Comparator<ExSpec> cmp = new Comparator<ExSpec>()
		{
			protected String getName(ExSpec x)
			{
				return getObjName(getManager(),x);
			}
			public int compare(ExSpec spec1, ExSpec spec2)
			{
				if (spec1 == spec2)
				{
					return 0;
				}
				else if (spec1 == null)
				{
					// Null sorts first, ahead of every species.
					return -1;
				}
				else if (spec2 == null)
				{
					return 1;
				}
				else
				{
					String name1 = getName(spec1);
					String name2 = getName(spec2);

					boolean implicit1 = ExSpecList.isPredefinedSpecies(name1);
					boolean implicit2 = ExSpecList.isPredefinedSpecies(name2);

					int act = 0;
					if (implicit1 && !implicit2)
					{
						// Predefined species sort after user-defined ones.
						act = 1;
					}
					else if (!implicit1 && implicit2)
					{
						act = -1;
					}

					if (act != 0)
					{
						return act;
					}
					else
					{
						//Both are user defined or both are predefined...
						//Sort alphabetically, ignoring case first...

						act = name1.compareToIgnoreCase(name2);
						if (act != 0)
						{
							return act;
						}
						else
						{
							act = name1.compareTo(name2);
							if (act != 0)
							{
								return act;
							}
							else
							{
								//Equal names keep their list order
								return 0;
							}
						}
					}
				}
			}
		};
		
		//Combine all these lists and sort...
		Collection<ExSpec> sorted = new ArrayList<ExSpec>(specs.size() + objs.size());
		sorted.addAll(specs);
		sorted.addAll(theUtil.filter(objs,ExSpec.class));
		Collections.sort((List<ExSpec>) sorted, cmp);

		return sorted;
	}// end of method
	
	/**
	 * Return a pointer to the selected item in the collection of
	 * objects held by the manager.  This is usually a pointer to
	 * the selected item.  However, if that item has type implicit,
	 * then we return a pointer to the item with the same name 
	 * from the collection held by the manager, if there is one.
	 */
	@Override
	public ExSpec getSelectedItem()
	{
		ExSpec bestChoice = null;
		ExSpec selectedItem = (ExSpec)super.getSelectedItem();
		if (selectedItem != null)
		{
			// Predefined entries come from the implicit list; the manager's same-named object is
			// preferred when it has one.
			if (selectedItem.getType() == ExSpec.PREDEFINED)
			{
				bestChoice = ((ExSpecList)getManager()).get(selectedItem.getName());
			}
		}
		if (bestChoice == null)
		{
			bestChoice = selectedItem;
		}
		return bestChoice;
	}
	
}//end of class
