/*
 * Loads one surface into the colour button and the layer table, tracks edits through the modified
 * flag, and writes them back only when preSave runs. setEditObject refills the table from the
 * surface's layers, one row per layer, and then clears the flag. Any table change or chosen colour
 * sets the flag again. Edit Composition... swaps the component collection kept in the table
 * model's hidden column of the selected row. preSave rebuilds the whole composition from the rows
 * and replaces the surface's colour and composition together.
 */
package eltabex.gui.boundcond;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.table.TableModel;

import eltabex.Intl;
import eltabex.domain.boundcond.surf.SurfComposition;
import eltabex.domain.boundcond.surf.SurfComposition.SurfLayer;
import eltabex.domain.boundcond.surf.SurfComposition.SurfLayer.SurfComponent;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.gui.ManagerDlg;

import thunderheadeng.gui.GridBagUtil;
import thunderheadeng.gui.IEditor;
import thunderheadeng.gui.table.ResizableTableModel;
import thunderheadeng.gui.table.guiTable;
import thunderheadeng.gui.table.guiTableEditor;
import thunderheadeng.gui.table.guiTableUtil;

/**
 * Editor of the surface selected in the Edit Surfaces dialog: its colour and its layers, a row of
 * the table each, with a thickness and the composition that Edit Composition... edits. The edits
 * reach the surface in preSave.
 */
public class SurfacePanel extends IEditor.Panel implements IEditor
{
  static final long serialVersionUID = 1L;

  private final ManagerDlg  d_dlg;
  private final JButton     d_colorBtn = new JButton("      ");
  private final JButton     d_editComp = new JButton(Intl.__("Edit Composition") + "...");
  private final guiTable    d_layers;
  private Surface           d_surf;
  private Color             d_color;

  public SurfacePanel(ManagerDlg dlg)
  {
    d_dlg = dlg;
    // Column 1 holds each layer's components; the model keeps it, the view does not show it.
    d_layers = guiTableUtil.fixedColumnTable(new String[]{Intl.__("Thickness (m)"),
        Intl.__("Composition")}, new Class<?>[]{Double.class, Collection.class});
    d_layers.removeColumn(d_layers.getColumnModel().getColumn(1));
    d_layers.setNullValuesAllowed(false);
    // Every model change sets the flag, including the rows that setEditObject adds, which is why
    // setEditObject clears the flag after filling the table.
    d_layers.getModel().addTableModelListener(e -> setModified(true));
    d_colorBtn.addActionListener(e -> {
      Color c = JColorChooser.showDialog(d_dlg, Intl.__("Color"), d_color);
      // A null colour means the chooser was cancelled, so the colour and the flag stay as they
      // were.
      if (c != null) { showColor(c); setModified(true); }
    });
    d_editComp.addActionListener(e -> editComposition());

    setLayout(new GridBagLayout());
    int w = GridBagConstraints.WEST, none = GridBagConstraints.NONE;
    GridBagUtil.add(this, new JLabel(Intl.__("Color:")), 0, 0, 1, 1, 4, 4, 4, 4, none, 0, 0, w);
    GridBagUtil.add(this, d_colorBtn, 1, 0, 1, 1, 4, 4, 4, 4, none, 1.0, 0, w);
    GridBagUtil.add(this, new guiTableEditor(d_layers, 20), 0, 1, 2, 1, 4, 4, 4, 4,
        GridBagConstraints.BOTH, 1.0, 1.0, w);
    GridBagUtil.add(this, d_editComp, 0, 2, 2, 1, 4, 4, 4, 4, none, 0, 0, w);
  }

  @Override
  public Panel getEditorPanel()
  {
    return this;
  }

  @Override
  public void setEditObject(Object obj)
  {
    d_surf = (Surface)obj;
    ResizableTableModel model = (ResizableTableModel)d_layers.getModel();
    // Emptying first means a null surface leaves an empty table, and the controls are then
    // disabled below.
    model.setRowCount(0);
    if (d_surf != null)
    {
      showColor(d_surf.getColor());
      for (SurfLayer layer : d_surf.getComposition().getLayers())
        model.addRow(new Object[]{layer.d_thickness, layer.d_components});
    }
    d_colorBtn.setEnabled(d_surf != null);
    d_layers.setEnabled(d_surf != null);
    d_editComp.setEnabled(d_surf != null);
    // This runs after the rows are added, because the listener has already marked them as an edit.
    setModified(false);
  }

  /** Stores the colour and the layers into the surface; false when a cell holds an invalid value. */
  @Override
  public boolean preSave()
  {
    // A cell still being edited is committed first, and if its editor refuses the value the save
    // is abandoned.
    if (d_layers.isEditing() && !d_layers.getCellEditor().stopCellEditing())
      return false;
    // With no surface, or nothing changed since loading or the last save, the surface is left
    // untouched and saving may go on.
    if (d_surf == null || !isModified())
      return true;
    TableModel model = d_layers.getModel();
    // A fresh composition is built from the rows rather than patching the surface's own one, and
    // it replaces the old one whole.
    SurfComposition comp = new SurfComposition();
    for (int r = 0; r < model.getRowCount(); r++)
    {
      SurfLayer layer = new SurfLayer((Double)model.getValueAt(r, 0));
      // A row whose composition cell is null gives a layer with no components.
      if (model.getValueAt(r, 1) != null)
        layer.d_components.addAll(components(model, r));
      comp.getLayers().add(layer);
    }
    d_surf.setColor(d_color);
    d_surf.setComposition(comp);
    setModified(false);
    return true;
  }

  /**
   * The model returns Object, so the cast to the component collection cannot be checked.
   */
  @SuppressWarnings("unchecked")
  private static Collection<SurfComponent> components(TableModel model, int row)
  {
    return (Collection<SurfComponent>)model.getValueAt(row, 1);
  }

  /** Opens the composition of the selected layer; its accepted rows become the layer's components. */
  private void editComposition()
  {
    int row = d_layers.getSelectedRow();
    // No selected row gives -1, so there is nothing to edit.
    if (row < 0)
      return;
    TableModel model = d_layers.getModel();
    SurfacePanelEditCompDlg dlg = new SurfacePanelEditCompDlg(components(model, row),
        d_surf.getDomain().getMaterials());
    // Only a result of 1 replaces the cell, and that model change also sets the modified flag
    // through the table listener.
    if (dlg.doModal() == 1)
      model.setValueAt(dlg.getSurfComponent(), row, 1);
  }

  private void showColor(Color c)
  {
    // The colour is kept in a field because preSave stores this value, not the button's
    // background.
    d_color = c;
    d_colorBtn.setBackground(c);
  }
}
