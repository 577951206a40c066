package eltabex.gui.boundcond;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JTextField;

import eltabex.Intl;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.boundcond.surf.SurfaceManager;
import eltabex.gui.comboboxes.SurfaceComboBox;

import thunderheadeng.gui.Application;
import thunderheadeng.gui.GridBagUtil;
import thunderheadeng.gui.guiDialog;
import thunderheadeng.gui.guiPanel;

/**
 * Asks for the name of a new surface, the manager's next generated name by default, and for the
 * surface it is based on. An empty name, or one that a surface of the manager has, is refused.
 */
public class NewSurfaceDlg extends guiDialog
{
  static final long serialVersionUID = 1L;

  private final SurfaceManager  d_mgr;
  private final JTextField      d_name;
  private final SurfaceComboBox d_base;

  /**
   * @param none  the blank surface, offered first among the bases
   * @param base  the base selected at first
   */
  public NewSurfaceDlg(SurfaceManager mgr, Surface none, Surface base)
  {
    super(Application.getApp().getActiveFrame(), Intl.__("New Surface"), 9);
    d_mgr = mgr;
    // The next generated name is filled in as the default, and the user can change it.
    d_name = new JTextField(mgr.getNameGenerator().generateName(), 20);
    d_base = new SurfaceComboBox(mgr, base);
    ((DefaultComboBoxModel<Surface>)d_base.getModel()).insertElementAt(none, 0);
    // The base is selected after none is inserted, so the first choice is base.
    d_base.setSelectedItem(base);

    guiPanel p = getDialogPane();
    p.setLayout(new GridBagLayout());
    int w = GridBagConstraints.WEST, h = GridBagConstraints.HORIZONTAL;
    GridBagUtil.add(p, new JLabel(Intl.__("Name:")), 0, 0, 1, 1, 4, 4, 4, 4, 0, 0, 0, w);
    GridBagUtil.add(p, d_name, 1, 0, 1, 1, 4, 4, 4, 4, h, 1.0, 0, w);
    GridBagUtil.add(p, new JLabel(Intl.__("Based on:")), 0, 1, 1, 1, 4, 4, 4, 4, 0, 0, 0, w);
    GridBagUtil.add(p, d_base, 1, 1, 1, 1, 4, 4, 4, 4, h, 1.0, 0, w);
  }

  /** The name entered for the new surface (this replaces the component's name). */
  @Override
  public String getName()
  {
    // The window's constructor may ask before the field exists.
    return d_name == null ? super.getName() : d_name.getText().trim();
  }

  /**
   * This may be none, the blank surface inserted first among the choices.
   */
  public Surface getBaseMat()
  {
    return (Surface)d_base.getSelectedItem();
  }

  @Override
  public boolean validateData(boolean fromApply, boolean ok)
  {
    // The dialog's own checks run first; the name is checked only when they pass.
    if (!super.validateData(fromApply, ok))
      return false;
    // getName gives the text already trimmed, so a name of spaces counts as empty.
    String name = getName();
    String error = name.isEmpty() ? Intl.__("Error: The name must not be empty.")
        : d_mgr.get(name) != null
            ? String.format(Intl.__("Error: A surface named %s already exists."), name)
            : null;
    if (error == null)
      return true;
    // On a refused name the message is shown, the focus is requested, and false refuses the data.
    showMessageBox(error);
    requestFocusHack();
    return false;
  }
}
