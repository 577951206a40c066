package eltabex.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import eltabex.Intl;
import eltabex.domain.Composite;
import eltabex.domain.IPyroObject;
import eltabex.domain.NamedPyroObject;
import eltabex.domain.boundcond.surf.SurfComposition.SurfLayer;
import eltabex.domain.boundcond.surf.SurfComposition.SurfLayer.SurfComponent;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.io.EltaBexObjectInputStream;
import eltabex.util.Util;

import thunderheadeng.gui.IEditor;
import thunderheadeng.gui.guiAction;

/**
 * Dialog that edits the objects of a manager: the objects are listed on the left, the selected
 * one is shown in the editor on the right, and each action has a button. Call init before showing
 * it. The editor's edits are stored when the selection changes and when the dialog closes.
 */
public class ManagerDlg extends JDialog implements ListSelectionListener
{
  static final long serialVersionUID = 1L;

  /**
   * Single selection: valueChanged handles one selected value at a time.
   */
  private final ObjList   d_list = new ObjList();
  /**
   * One column, rows 4 pixels apart; init adds one button per action.
   */
  private final JPanel    d_buttons = new JPanel(new GridLayout(0, 1, 0, 4));
  /**
   * Raw so the actions can add and remove objects of any member type; they suppress the unchecked
   * warnings.
   */
  @SuppressWarnings("rawtypes")
  private Composite       d_manager;
  private IEditor         d_editor;
  /**
   * The object the editor shows; valueChanged compares the new selection with it.
   */
  private Object          d_shown;

  public ManagerDlg(JFrame owner, String title, boolean modal)
  {
    super(owner, title, modal);
    d_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    d_list.addListSelectionListener(this);
    JPanel east = new JPanel(new BorderLayout());
    east.add(d_buttons, BorderLayout.NORTH);
    JButton close = new JButton(Intl.__("Close"));
    close.addActionListener(e -> close());
    east.add(close, BorderLayout.SOUTH);
    getContentPane().add(new JScrollPane(d_list), BorderLayout.WEST);
    getContentPane().add(east, BorderLayout.EAST);
    // Closing the window is left to the listener below, which goes through close, so edits that
    // cannot be stored keep the dialog open.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) { close(); }
    });
  }

  /**
   * Binds the manager, whose objects are listed, the editor, the actions (a button each) and the
   * initial selection, which may be null.
   */
  public void init(Composite<?> manager, IEditor editor, Action[] actions, IPyroObject sel)
  {
    d_manager = manager;
    d_editor = editor;
    for (Action action : actions)
      d_buttons.add(new JButton(action));
    getContentPane().add(editor.getEditorPanel(), BorderLayout.CENTER);
    // The editor starts empty; selecting sel below reaches valueChanged, which shows it.
    editor.setEditObject(null);
    // The list is filled before selecting, since select looks sel up among the listed values.
    d_list.updateModelView(manager);
    d_list.select(sel);
    // Packed after the editor panel and buttons are added, so their sizes count.
    pack();
  }

  public ObjList getList()
  {
    return d_list;
  }

  /** Stores the editor's pending edits; false when they could not be stored. */
  protected boolean preSave()
  {
    // With no editor bound there is nothing to store, so this succeeds.
    return d_editor == null || d_editor.preSave();
  }

  /** Shows the newly selected object in the editor, after storing the edits of the one before. */
  @Override
  public void valueChanged(ListSelectionEvent e)
  {
    Object sel = d_list.getSelectedValue();
    // Also ends the second call made when the reselection below fires this listener again.
    if (sel == d_shown)
      return;
    // Edits that cannot be stored keep the object they belong to selected.
    if (!preSave())
    {
      d_list.select(d_shown);
      return;
    }
    // Updated only once the previous object's edits are stored.
    d_shown = sel;
    // sel is null when the selection is cleared; the editor is then given null, as in init.
    d_editor.setEditObject(sel);
  }

  private void close()
  {
    // If the edits cannot be stored, the dialog stays open.
    if (preSave())
      dispose();
  }

  /**
   * The list of the manager's objects, sorted by name.
   */
  public static class ObjList extends JList<Object>
  {
    static final long serialVersionUID = 1L;

    /** The selected row, or -1 for none. */
    public int getSelectedIx()
    {
      // -1 when nothing is selected; DeleteAction checks for it.
      return getSelectedIndex();
    }

    public Object getItem(int ix)
    {
      // ix must lie within the listed rows.
      return getModel().getElementAt(ix);
    }

    /** Lists the manager's objects again, keeping the selection while it is still listed. */
    public void updateModelView(Composite<?> manager)
    {
      // Read first, since setListData clears the selection.
      Object sel = getSelectedValue();
      // toArray copies the members, so the list shows the manager as it was at this call.
      setListData(Util.sort(manager.getMembers()).toArray());
      // Clearing the selection in setListData already reaches valueChanged; an object no longer
      // listed stays unselected.
      select(sel);
    }

    /** Selects the object; null clears the selection. */
    public void select(Object obj)
    {
      if (obj == null)
        clearSelection();
      else
        setSelectedValue(obj, true);
    }
  }

  /**
   * Loads the objects of one class from a library file (an EltaBex object stream holding a list of
   * objects) into the manager, each under a name that no other object of the manager has.
   */
  public class LibraryAction extends guiAction
  {
    static final long serialVersionUID = 1L;

    private final Class<?> d_type;

    public LibraryAction(Class<?> type)
    {
      super(Intl.__("Library") + "...");
      d_type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void actionPerformed(ActionEvent e)
    {
      JFileChooser fc = new JFileChooser();
      // Pending edits are stored before the chooser opens; if they cannot be, nothing is loaded.
      if (!preSave() || fc.showOpenDialog(ManagerDlg.this) != JFileChooser.APPROVE_OPTION)
        return;
      Object last = null;
      // try-with-resources closes the stream, also when reading fails.
      try (EltaBexObjectInputStream in = new EltaBexObjectInputStream(
          new BufferedInputStream(new FileInputStream(fc.getSelectedFile()))))
      {
        // The file must hold a List; any other object throws ClassCastException, which is caught
        // below.
        for (Object obj : (List<?>)in.readObject())
        {
          // Objects of other classes are skipped, so one library can hold several kinds.
          if (!d_type.isInstance(obj))
            continue;
          // d_type must be a NamedPyroObject class; otherwise this cast throws ClassCastException,
          // reported below.
          NamedPyroObject named = (NamedPyroObject)obj;
          // Renamed before it is added, so it gets a name that no other object of the manager has.
          named.setName(d_manager.getNameGenerator().generateValidName(named.getName()));
          d_manager.add(named);
          // The materials of a surface's layers join the model unless it has one of that name.
          if (named instanceof Surface)
            for (SurfLayer layer : ((Surface)named).getComposition().getLayers())
              for (SurfComponent comp : layer.d_components)
                if (named.getDomain().getMaterials().get(comp.d_material.getName()) == null)
                  named.getDomain().getMaterials().add(comp.d_material);
          // Only added objects count, so last is the final object of d_type in the file.
          last = obj;
        }
      }
      catch (IOException | ClassNotFoundException | ClassCastException ex)
      {
        // Objects added before the failure stay in the manager.
        JOptionPane.showMessageDialog(ManagerDlg.this,
            Intl.__("The library could not be read: ") + (ex.getMessage() != null
                ? ex.getMessage() : Intl.__("the file is not an EltaBex library")),
            Intl.__("Library"), JOptionPane.ERROR_MESSAGE);
      }
      // Runs after success and failure alike, so objects added before an error are listed too.
      d_list.updateModelView(d_manager);
      // null when the file held no object of d_type; the selection kept by updateModelView then
      // stays.
      if (last != null)
        d_list.select(last);
    }
  }

  /**
   * Removes the selected object from the manager.
   */
  public class DeleteAction extends guiAction
  {
    static final long serialVersionUID = 1L;

    public DeleteAction()
    {
      super(Intl.__("Delete"));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void actionPerformed(ActionEvent e)
    {
      // -1 means nothing is selected, and nothing is removed.
      int ix = d_list.getSelectedIx();
      if (ix < 0)
        return;
      d_manager.remove((IPyroObject)d_list.getItem(ix));
      // The removed object is no longer listed, so the selection and the editor are cleared.
      d_list.updateModelView(d_manager);
    }
  }
}
