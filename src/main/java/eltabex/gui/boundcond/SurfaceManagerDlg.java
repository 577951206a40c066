/*
 * A modal dialog for editing surfaces. The constructor builds four actions and a SurfacePanel
 * editor. init(mgr, sel) stores the SurfaceManager and gives manager, editor, actions and
 * selection to the ManagerDlg base. Each list selection change passes through valueChanged, which
 * recomputes which actions are enabled. The New action saves pending edits first, asks
 * NewSurfaceDlg for a name and a base surface, then adds the copy through the domain's task
 * manager. init must run before any action fires, because the actions and updateActions read
 * d_surfMgr.
 */
package eltabex.gui.boundcond;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.event.ListSelectionEvent;

import eltabex.Intl;
import eltabex.PyroMod;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.boundcond.surf.SurfaceManager;
import eltabex.domain.tasks.AddTask;
import eltabex.domain.tasks.SelectTask;
import eltabex.gui.ManagerDlg;
import eltabex.gui.RenameAction;

import thunderheadeng.gui.IEditor;
import thunderheadeng.gui.guiAction;

public class SurfaceManagerDlg extends ManagerDlg
{
  private final Action[]    d_actions;
  private final IEditor     d_editor;
  private SurfaceManager    d_surfMgr;
  private JFrame            d_owner;
  
  /*
   * Constructor, Init method
   */
  public SurfaceManagerDlg(JFrame owner)
  {
    super(owner,Intl.__("Edit Surfaces"),true);
    d_owner = owner;
    // updateActions and init index this array by position (0 New, 1 Library, 2 Rename, 3 Delete),
    // so reordering it changes which action each rule governs.
    d_actions = new Action[] { new NewAction(),
                               new LibraryAction(Surface.class),
                               new RenameAction(this,Intl.__("surface")),
                               new DeleteAction() };
        
    d_editor = new SurfacePanel(this);
  }
  
  /* 
   * Action class definitions
   */
  private class NewAction extends guiAction
  {
    public NewAction()
    {
      super(Intl.__("New") + "...");
    }
    @Override
    public void actionPerformed(ActionEvent e)
    {
      // Stop if the pending edits could not be saved
      if(preSave() == false) { return; }
      
      int selIx = getList().getSelectedIx();
      Surface none = new Surface();
      // With no selection (selIx is -1), the blank surface serves both as the "none" choice and as
      // the starting material offered to the dialog.
      Surface material = (selIx >= 0) ? (Surface)getList().getItem(selIx) : none;
      NewSurfaceDlg dlg = new NewSurfaceDlg(d_surfMgr,none,material);
      PyroMod mod = d_surfMgr.getDomain();
     

      
       if(dlg.doModal() == 1)
        {
                      
            Surface base = dlg.getBaseMat();
            // Falling back to the blank surface keeps the colour, appearance and description copy
            // below from reading a null base.
            if(base == null) { base = none; } 
            
            
            Surface surf = 
            new Surface(dlg.getName(),base.getColor(),base.getAppearance(),base.getSurfDesc());
            
 
              
              AddTask addTask = new AddTask<Surface>(d_surfMgr,surf);
              // The add task is nested in the select task so that one exec call both adds the
              // surface and selects it under a single "New Surface" label.
              SelectTask select = new SelectTask(mod,surf);
              select.addTask(addTask);
              
              mod.getTaskManager().exec(select,Intl.__("New Surface"));
              // The list is rebuilt from the manager before select(surf), because the new surface
              // is not yet an item in the list model until then.
              getList().updateModelView(d_surfMgr);
              getList().select(surf);
              d_editor.getEditorPanel().setModified(false);
              updateActions();
          
        } //End doModal
      }
   }//End NewAction
  private void updateActions()
  {
    int selIx = getList().getSelectedIx();
    boolean fixed = false;
    if(selIx > -1)
    {
      Surface n = (Surface)getList().getItem(selIx);
      // Predefined surfaces keep New and Library available but disable Rename and Delete.
      fixed = n.isPredefined();
    }
    
    d_actions[0].setEnabled(d_surfMgr != null); // Don't use selItem, because we want New to be 
    d_actions[1].setEnabled(d_surfMgr != null); // available if null is selected
    d_actions[2].setEnabled(d_surfMgr != null && selIx > -1 && !fixed);
    d_actions[3].setEnabled(d_surfMgr != null && selIx > -1 && !fixed);
  }
  
  @Override
  public void valueChanged(ListSelectionEvent e)
  {
    super.valueChanged(e);
    updateActions();
  }
  
  public void init(SurfaceManager mgr, Surface sel)
  {
    // This is stored first because the rename action, the base init and updateActions all depend
    // on the manager being set.
    d_surfMgr = mgr;
    
    /*
     * init the rename action before the guiList gets associated with the
     * set of actions!
     */
    ((RenameAction)d_actions[2]).init(mgr);

    super.init(d_surfMgr,d_editor,d_actions,sel);
    updateActions();
  }
  
  
}//End Class
