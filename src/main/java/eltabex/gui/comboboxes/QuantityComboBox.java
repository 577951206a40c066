package eltabex.gui.comboboxes;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import eltabex.Intl;
import eltabex.EltaBex;
import eltabex.domain.INamed;
import eltabex.domain.IPyroObject;
import eltabex.domain.quantity.IQuantity;
import eltabex.domain.quantity.ObjectQuantity;
import eltabex.domain.quantity.Quantity;
import eltabex.domain.quantity.QuantityType;
import eltabex.domain.quantity.QuantityUtil;
import eltabex.treeview.TVEntryPoints;
import eltabex.util.ANameSorter;
import eltabex.util.Util;

import thunderheadeng.gui.GridBagHelper;
import thunderheadeng.gui.guiComboBox;
import thunderheadeng.gui.guiDialog;
import thunderheadeng.gui.guiPanel;
import thunderheadeng.util.AcceptAllFilter;
import thunderheadeng.util.Filters;
import thunderheadeng.util.IObjectFilter;
import thunderheadeng.util.theUtil;

/**
 * A quantity combo box, for selecting from all the static quantities defined in QuantityUtil
 * and allowing the user to specify their own <code>ObjectQuantity</code> if necessary
 */
public class QuantityComboBox extends guiComboBox<IQuantity> {

    /**
     * Null means the list offers no empty choice. Otherwise a null item shown with this name is
     * placed first.
     */
    private final String d_nullName;
    /**
     * Object quantities the caller has selected, in the order they were first seen. They stay
     * listed even when expansion is off.
     */
    private final Set<ObjectQuantity> d_importedObjMsrs =
            new LinkedHashSet<ObjectQuantity>();
    private boolean d_expandObjMsrs;
    private IObjectFilter<Quantity> d_filter;

    /**
     * Construct a new, empty quantity combo box. By default, all quantities are displayed.
     */
    public QuantityComboBox() {
        this(AcceptAllFilter.INSTANCE);
    }

    /**
     * Construct a new, empty quantity combo box, displaying only quantities of the given types
     */
    public QuantityComboBox(int flags, QuantityType... types) {
        this(new QuantityUtil.TypeFilter(flags, types));
    }

    /**
     * Construct a new, empty quantity combo box. Only quantities that pass the given filter
     * will be displayed.
     */
    public QuantityComboBox(IObjectFilter<Quantity> filter) {
        this(null, filter);
    }

    /**
     * Construct a new, empty quantity combo box. Only quantities that pass the given filter
     * will be displayed. Has 'Null' option which is named as specified
     */
    public QuantityComboBox(String nullName, IObjectFilter<Quantity> filter) {
        d_nullName = nullName;
        d_filter = filter;

        // Runs before the renderer is installed, so the first list is built with the default
        // renderer.
        setMaximumRowCount(12);
        d_expandObjMsrs = false;
        updateList((IQuantity)getSelectedItem());
        setRenderer(new DefaultListCellRenderer() {
            @Override public Component getListCellRendererComponent(JList list, Object value,
                    int index, boolean isSelected, boolean cellHasFocus) {
                // Separators are added as list items and are drawn as themselves.
                if (value instanceof Component)
                    return (Component)value;

                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                String desc;
                if (value == null) {
                    // With no null name, a null value is left as the default renderer drew it.
                    if (d_nullName == null)
                        return this;

                    desc = d_nullName;
                } else if (value instanceof IQuantity)
                    desc = ((IQuantity)value).getDescription();
                else
                    desc = value.toString();

                setText(desc);
                return this;
            }
        });
        // Fixes the minimum size to the size computed from the first list, so later layouts cannot
        // shrink the box below it.
        setMinimumSize(getPreferredSize());
    }

    /**
     * Returns the filter being used for this quantity combo box. Only quantities that pass through
     * this filter will be accepted.
     */
    public IObjectFilter<Quantity> getFilter() {
        return d_filter;
    }

    /**
     * Set the filter to use. Only quantities that pass through this filter will be accepted.
     */
    public void setFilter(IObjectFilter<Quantity> filter) {
        // Only a different filter instance triggers a rebuild. An equal but distinct filter still
        // rebuilds the list.
        if (filter == d_filter)
            return;

        d_filter = filter;
        updateList((IQuantity)getSelectedItem());
    }

    /**
     * Controls whether the list of <code>ObjectMeasurements</code> is expanded, showing a list of all
     * possible <code>ObjectMeasurements</code> that pass the filter
     */
    public void setObjectMsrsExpanded(boolean expand) {
        if (d_expandObjMsrs == expand)
            return;

        d_expandObjMsrs = expand;
        updateList((IQuantity)getSelectedItem());
    }

    /**
     * Update the combo box list. If possible, select the given quantity. If the quantity is not in
     * the combo box list, selects the first quantity in the list (or null if there is none)
     */
    protected void updateList(IQuantity selectQuantity) {
        // Captured before the model is replaced, because setModel changes the selection and the
        // comparison below needs the previous value.
        IQuantity oldSelect = (IQuantity)getSelectedItem();
        List<Object> newList = new ArrayList<Object>();
        // A null entry stands for the named 'Null' option and is added only when a null name was
        // given, so it is always first in the list.
        if (d_nullName != null)
            newList.add(null);
        newList.addAll(getDefaultList());

        // Replacing the whole model rebuilds every entry, including separators and collapsed type
        // entries, each time the filter, expansion mode or imported set changes.
        setModel(new DefaultComboBoxModel(newList.toArray(new Object[newList.size()])));
        // When the requested quantity is gone, only IQuantity items are candidates: the null
        // option, separators and collapsed entries are skipped, and firstQuant stays null if none
        // exist.
        if (!newList.contains(selectQuantity)) {
            // Select first item in list that's an IQuantity
            IQuantity firstQuant = null;
            for (Object obj : newList) {
                if (obj instanceof IQuantity) {
                    firstQuant = (IQuantity)obj;
                    break;
                }
            }
            setSelectedItem(firstQuant);
        } else if (theUtil.equal(selectQuantity, oldSelect)) {
            // Re-select the unchanged item with all listeners detached, so no events are fired
            ActionListener[] alList = getActionListeners();
            ItemListener[] ilList = getItemListeners();
            for (ActionListener al : alList)
                removeActionListener(al);
            for (ItemListener il : ilList)
                removeItemListener(il);
            setSelectedItem(selectQuantity);
            for (ActionListener al : alList)
                addActionListener(al);
            for (ItemListener il : ilList)
                addItemListener(il);
        } else {
            setSelectedItem(selectQuantity);
        }

        // The list contents can change the preferred width, so the enclosing window, if any, is
        // re-packed to fit.
        Window win = SwingUtilities.getWindowAncestor(this);
        if (win != null)
            win.pack();
    }

    /**
     * If a transient item is selected, actions will be performed
     */
    @Override public void setSelectedItem(Object item) {
        // A collapsed entry is never selected itself. It opens a dialog, and only an accepted
        // result (doModal returning 1) is selected, which goes through the ObjectQuantity branch
        // below.
        if (item instanceof ObjectQuantEntry) {
            ObjectQuantEntry entry = (ObjectQuantEntry)item;
            ObjQuantDlg dlg = new ObjQuantDlg(this, entry, d_filter);
            setPopupVisible(false);
            if (dlg.doModal() == 1)
                setSelectedItem(dlg.saveData());
        } else if (item instanceof ObjectQuantity) {
            // The first time an ObjectQuantity is seen it is remembered and the list is rebuilt so
            // it appears among the imported items. Later selections of the same one only select
            // it.
            if (d_importedObjMsrs.add((ObjectQuantity)item))
                updateList((ObjectQuantity)item);
            else
                super.setSelectedItem(item);
        } else if (!(item instanceof Component))
            super.setSelectedItem(item);
    }

    /**
     * Gets the default list of items to display in this quantity combo box
     */
    protected Collection<?> getDefaultList() {
        // A LinkedHashSet keeps insertion order, which fixes the display order: object quantities,
        // imported ones, then static ones. It also drops an imported quantity that the expanded
        // list already holds.
        Set<Object> addList = new LinkedHashSet<Object>();
        if (d_expandObjMsrs)
            addList.addAll(QuantityUtil.generateAllObjectQuantities(
                    EltaBex.getApp().getMediator(), d_filter, true));
        else {
            List<ObjectQuantEntry> objEntries = getCollapsedObjectEntries();
            if (!objEntries.isEmpty()) {
                addList.addAll(objEntries);
                // A separator follows a group only when that group has items, so no separator
                // appears at the top of an empty section.
                addList.add(new JSeparator());
            }
        }

        if (d_importedObjMsrs != null && !d_importedObjMsrs.isEmpty()) {
            addList.addAll(d_importedObjMsrs);
            addList.add(new JSeparator());
        }

        addList.addAll(QuantityUtil.generateStaticQuantities(d_filter, true));

        return addList;
    }

    /**
     * Builds one "[category Quantity]..." entry per quantity category that has a member passing
     * both the user filter and the argument check. Entries are sorted by their display text.
     */
    private List<ObjectQuantEntry> getCollapsedObjectEntries() {
        Map<String, List<Quantity>> objQuant = QuantityUtil.groupObjQuantities();
        IObjectFilter<Quantity> emptyArgFilter = new IObjectFilter<Quantity>() {
            // Returns true to reject a quantity when any of its arguments has no candidate object
            // in the current model, since such a quantity could not be built in the dialog.
            @Override public boolean shouldFilter(Quantity obj) {
                // Check that each argument to this quantity has valid arguments. If one of them
                // doesn't, remove this quantity
                for (int arg=0; arg<obj.getNumArgs(); arg++) {
                    Collection<? extends IPyroObject> validArgs = QuantityUtil.getValidArguments(
                            EltaBex.getApp().getMediator(), obj, arg);
                    if (validArgs.isEmpty())
                        return true;
                }
                return false;
            }
        };
        IObjectFilter<Quantity> fullFilter = Filters.combine(d_filter, emptyArgFilter,
                Filters.Logic.ACCEPT_ALL);

        List<ObjectQuantEntry> entries = new ArrayList<ObjectQuantEntry>();
        for (Map.Entry<String, List<Quantity>> entry : objQuant.entrySet()) {
            // Check if any member of this type of quantity passes
            List<Quantity> filteredList = theUtil.filter(entry.getValue(), fullFilter);
            if (filteredList.isEmpty())
                continue;

            // This entry passed, so add it to the list
            Collection<Quantity> sortedList = QuantityUtil.sort(entry.getValue());
            Quantity[] quantArray = sortedList.toArray(new Quantity[sortedList.size()]);
            entries.add(new ObjectQuantEntry(quantArray));
        }

        Collections.sort(entries, new ANameSorter<ObjectQuantEntry>() {
            @Override protected String getName(ObjectQuantEntry obj) {
                return obj.comboDesc;
            }
        });

        return entries;
    }

    private static class ObjQuantDlg extends guiDialog {

        private final guiComboBox<Quantity> d_quantCB;
        private final ObjectPanel d_objectPnl;

        public ObjQuantDlg(Component parent, ObjectQuantEntry entries,
                IObjectFilter<Quantity> filter) {
            // The dialog is owned by the combo box's window, so it is modal over that window.
            super(SwingUtilities.getWindowAncestor(parent), Intl.__("Choose Quantity"), 9);

            final IObjectFilter<Quantity> filterObjArgs = new IObjectFilter<Quantity>() {
                // Repeats the rule used for the collapsed list: any argument without a valid
                // object removes the quantity.
                @Override public boolean shouldFilter(Quantity obj) {
                    // Check that each argument to this quantity has valid arguments. If one of them
                    // doesn't, remove this quantity
                    for (int arg=0; arg<obj.getNumArgs(); arg++) {
                        Collection<? extends IPyroObject> validArgs = QuantityUtil.getValidArguments(
                                EltaBex.getApp().getMediator(), obj, arg);
                        if (validArgs.isEmpty())
                            return true;
                    }
                    return false;
                }
            };
            filter = Filters.combine(filter, filterObjArgs);

            d_quantCB = new guiComboBox<Quantity>(theUtil.filter(
                    Arrays.asList(entries.quantities), filter));
            d_quantCB.setRenderer(new DefaultListCellRenderer() {
                @Override public Component getListCellRendererComponent(JList list, Object value,
                        int index, boolean isSelected, boolean cellHasFocus) {
                    Component comp = super.getListCellRendererComponent(list, value,
                            index, isSelected, cellHasFocus);
                    if (value instanceof Quantity)
                        setText(((Quantity)value).name);
                    return comp;
                }
            });
            // The panel is assigned later in the constructor. This listener only runs on a later
            // selection change, when the panel already exists. The argument rows are rebuilt to
            // match the new quantity and the dialog is re-packed to their size.
            d_quantCB.addItemListener(new ItemListener() {
                @Override public void itemStateChanged(ItemEvent ie) {
                    if (ie.getStateChange() == ItemEvent.SELECTED) {
                        d_objectPnl.update();
                        pack();
                    }
                }
            });

            d_objectPnl = new ObjectPanel();
            GridBagHelper gbh = new GridBagHelper(getDialogPane(), true);
            gbh.addRow(new Object[] { Intl.__("Quantity:"), d_quantCB });
            gbh.addFilledRow(d_objectPnl);
            gbh.finalizeRows();
        }

        /**
         * Return the <code>ObjectQuantity</code> built from the chosen quantity and objects
         */
        public ObjectQuantity saveData() {
            // Assumes a quantity is selected. An empty quantity list would leave nothing to call
            // create on.
            return ((Quantity)d_quantCB.getSelectedItem()).create(d_objectPnl.saveData());
        }

        /**
         * One combo box per argument of the selected quantity, labelled with the category of the
         * object type that argument requires.
         */
        private class ObjectPanel extends guiPanel {

            private guiComboBox<? extends IPyroObject>[] d_objectCBs;

            public ObjectPanel() {
                update();
            }

            public void update() {
                // Called again on every quantity change, so old rows are removed before rows for
                // the new argument count are added.
                removeAll();
                GridBagHelper gbh = new GridBagHelper(this);

                Quantity quant = (Quantity)d_quantCB.getSelectedItem();
                // The array length always equals the argument count, so saveData returns exactly
                // one object per argument, in argument order.
                d_objectCBs = new guiComboBox[quant.getNumArgs()];
                for (int arg=0; arg<quant.getNumArgs(); arg++) {
                    Collection<? extends IPyroObject> possibleVals =
                            QuantityUtil.getValidArguments(
                                    EltaBex.getApp().getMediator(), quant, arg);

                    d_objectCBs[arg] = new guiComboBox<IPyroObject>(Util.sort(possibleVals));
                    d_objectCBs[arg].setRenderer(new DefaultListCellRenderer() {
                        @Override public Component getListCellRendererComponent(JList list, Object value,
                                int index, boolean isSelected, boolean cellHasFocus) {
                            Component comp = super.getListCellRendererComponent(list, value,
                                    index, isSelected, cellHasFocus);
                            if (value instanceof INamed)
                                setText(((INamed)value).getName());
                            return comp;
                        }
                    });

                    String catName = TVEntryPoints.ep(quant.requiredTypes[arg]).getCategoryName();
                    gbh.addRow(new Object[] { catName+":", d_objectCBs[arg] });
                }
                gbh.finalizeRows();
            }

            public IPyroObject[] saveData() {
                // An argument whose combo box has no selection yields a null element.
                IPyroObject[] retval = new IPyroObject[d_objectCBs.length];
                for (int i = 0; i < retval.length; i++)
                    retval[i] = (IPyroObject)d_objectCBs[i].getSelectedItem();

                return retval;
            }
        }
    }

    private static class ObjectQuantEntry {
        public final Quantity[] quantities;
        public final String typeName;
        public final String comboDesc;

        /**
         * Requires at least one quantity. The first one supplies the category used as the type
         * name for every quantity in the entry.
         */
        public ObjectQuantEntry(Quantity... quantities) {
            this.quantities = quantities;
            assert quantities[0].category!=null;
            typeName = quantities[0].category;
            comboDesc = String.format(Intl.__("[%s Quantity]..."), typeName);
        }

        /**
         * The text shown for the entry in the list comes from the format string, so it matches the
         * name used for sorting.
         */
        @Override public String toString() {
            return comboDesc;
        }
    }
}
