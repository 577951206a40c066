package eltabex.gui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import eltabex.Intl;
import eltabex.domain.Composite;
import eltabex.domain.NamedPyroObject;

import thunderheadeng.gui.guiAction;

/**
 * Renames the object selected in a manager dialog. An empty name, or a name that another object
 * of the manager has, is refused.
 */
public class RenameAction extends guiAction
{
  static final long serialVersionUID = 1L;

  private final ManagerDlg  d_dlg;
  private final String      d_noun;
  private Composite<?>      d_manager;

  /**
   * @param noun  what the objects are called in the texts, such as "surface"
   */
  public RenameAction(ManagerDlg dlg, String noun)
  {
    super(Intl.__("Rename") + "...");
    d_dlg = dlg;
    d_noun = noun;
  }

  /**
   * Must be called before the action runs, since actionPerformed looks names up in and renames
   * through this manager.
   */
  public void init(Composite<?> manager)
  {
    d_manager = manager;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    int ix = d_dlg.getList().getSelectedIx();
    // The object's pending edits are stored before it is renamed; when they cannot be stored,
    // nothing is renamed.
    if (ix < 0 || !d_dlg.preSave())
      return;
    NamedPyroObject obj = (NamedPyroObject)d_dlg.getList().getItem(ix);
    Object input = JOptionPane.showInputDialog(d_dlg,
        String.format(Intl.__("New name of the %s:"), d_noun), Intl.__("Rename"),
        JOptionPane.QUESTION_MESSAGE, null, null, obj.getName());
    if (input == null)
      return;
    String name = input.toString().trim();
    // An unchanged name does nothing, so an object is never refused for holding its own name.
    if (name.equals(obj.getName()))
      return;
    String error = name.isEmpty() ? Intl.__("Error: The name must not be empty.")
        : d_manager.get(name) != null
            ? String.format(Intl.__("Error: A %s named %s already exists."), d_noun, name)
            : null;
    if (error != null)
    {
      JOptionPane.showMessageDialog(d_dlg, error, Intl.__("Rename"), JOptionPane.ERROR_MESSAGE);
      return;
    }
    d_manager.rename(obj, name);
    // The list is refreshed from the manager so that it shows the new name.
    d_dlg.getList().updateModelView(d_manager);
  }
}
