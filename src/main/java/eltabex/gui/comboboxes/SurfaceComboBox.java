/*
 * Shows surface boundary conditions in a PyroComboBox built from the given manager and current
 * surface, swapping in a renderer that restyles each row after the base renderer has filled it.
 * Predefined surfaces get plain type and others bold, rows gain icons from the surface's tree-view
 * entry point when one exists, and each row follows the combo box's enabled state.
 */
package eltabex.gui.comboboxes;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import eltabex.EltaBex;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.boundcond.surf.SurfaceManager;
import eltabex.treeview.TVEntryPoint;
import eltabex.treeview.TVEntryPoints;

/**
 * Combo box for selecting surface boundary conditions
 */
public class SurfaceComboBox extends PyroComboBox<Surface> {

    public SurfaceComboBox(SurfaceManager surfMan, Surface currentSurf) {
        super(surfMan, currentSurf, Surface.class);
    }

    @Override
    protected ListCellRenderer createRenderer() {
        return new MaterialCellRenderer();
    }

    private class MaterialCellRenderer extends PyroComboBox.UniqueObjCBRenderer {

        private Font d_predefFont, d_normalFont;

        private MaterialCellRenderer() {
            d_predefFont = new Font("Sans Serif", Font.PLAIN, 11);
            d_normalFont = new Font("Sans Serif", Font.BOLD, 11);
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
            // The base renderer runs first, so the steps below only adjust font, icons and enabled
            // state on top of its result.
            super.getListCellRendererComponent(list, value, index,
                isSelected, cellHasFocus);

            Surface surf = (Surface)value;
            // A null value, such as an empty selection, keeps the base rendering unchanged.
            if (surf == null)
                return this;

            if (surf.isPredefined())
                setFont(d_predefFont);
            else
                setFont(d_normalFont);

            TVEntryPoint entryPnt = TVEntryPoints.ep(surf);
            if (entryPnt != null) {
                Icon[] ico = entryPnt.getIcons(EltaBex.getApp().getMediator(), surf);
                // The icon array is read by position: index 0 as the normal icon and index 1 as
                // the disabled icon.
                setIcon(ico[0]);
                setDisabledIcon(ico[1]);
            }

            // Copying the combo box's enabled state makes a disabled box draw its rows with the
            // disabled icon.
            setEnabled(SurfaceComboBox.this.isEnabled());
            return this;
        }

    }
}
