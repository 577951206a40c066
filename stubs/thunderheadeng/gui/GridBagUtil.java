// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Adds components to a container laid out by a GridBagLayout.
 */
public class GridBagUtil {

    /**
     * Adds the component at the cell, spanning width by height cells, with the insets (top, left,
     * bottom, right), the fill, the weights and the anchor.
     */
    public static void add(Container c, Component comp, int x, int y, int width,
            int height, int top, int left, int bottom, int right, int fill, double weightX,
            double weightY, int anchor) {
        c.add(comp, new GridBagConstraints(x, y, width, height, weightX, weightY, anchor, fill,
                new Insets(top, left, bottom, right), 0, 0));
    }
}
