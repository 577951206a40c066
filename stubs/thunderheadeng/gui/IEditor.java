// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.gui;

/**
 * An editor of one object at a time, shown in its panel.
 */
public interface IEditor {
    /** The panel that shows the object; its modified flag tells of unsaved edits. */
    public Panel getEditorPanel();

    /** Shows the object, or nothing for null, with no unsaved edits. */
    public void setEditObject(Object obj);

    /** Stores the panel's edits into the object shown; false when they could not be stored. */
    public boolean preSave();

    /**
     * An editor's panel, which remembers whether it holds unsaved edits.
     */
    public static class Panel extends guiPanel {
        static final long serialVersionUID = 1L;

        private boolean d_modified;

        public boolean isModified() {
            return d_modified;
        }

        public void setModified(boolean modified) {
            d_modified = modified;
        }
    }
}
