/*
 * A dialog that edits a surface composition as a table of (mass fraction, material name) rows,
 * capped at 20 rows. The material column only offers names from the MaterialManager, in sorted
 * order. The constructor builds the table and fills it from the given components, and the table is
 * the dialog's only state. validateData rejects duplicate materials and fractions whose sum is not
 * 1 within 1e-6. getSurfComponent reads the table at call time and turns each complete row back
 * into a SurfComponent by looking the name up in the manager.
 */
package eltabex.gui.boundcond;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.TableModel;

import eltabex.Intl;
import eltabex.PyroPrefs;
import eltabex.domain.boundcond.mat.Material;
import eltabex.domain.boundcond.mat.MaterialManager;
import eltabex.domain.boundcond.surf.SurfComposition.SurfLayer.SurfComponent;
import eltabex.util.Util;

import thunderheadeng.gui.Application;
import thunderheadeng.gui.GridBagUtil;
import thunderheadeng.gui.guiDialog;
import thunderheadeng.gui.guiPanel;
import thunderheadeng.gui.table.ResizableTableModel;
import thunderheadeng.gui.table.guiTable;
import thunderheadeng.gui.table.guiTableEditor;
import thunderheadeng.gui.table.guiTableUtil;

public class SurfacePanelEditCompDlg extends guiDialog
{
	 private   guiTableEditor	   d_editor;  
	 private	 guiTable			  	 d_table;
	 private final Collection<SurfComponent> d_surfComp;
	 private final MaterialManager d_matMgr;
	 private final int d_rowLimit = 20;
	 /*
	  * Constructor, Init method
	  */
	 public SurfacePanelEditCompDlg(Collection<SurfComponent> surfComp, MaterialManager matMgr)
	 {
	   super(Application.getApp().getActiveFrame(),Intl.__("Composition"),9);
	   d_surfComp = surfComp;
	   d_matMgr = matMgr;
	   // Create material table
	     
	   String[] headers = new String[]{Intl.__("Mass Fraction"),Intl.__("Material")};
	   guiPanel p = getDialogPane();
	   
	   
	     
	   p.setLayout(new GridBagLayout());   
	       
	   d_table = guiTableUtil.fixedColumnTable(headers,new Class[]{Double.class, String.class});
	   
	   
	   d_table.setRowLimit(d_rowLimit);
	   
	   // The option array below follows this sorted order, so the drop-down lists materials in the
	   // same order Util.sort returns.
	   List<Material> matList = Util.sort(d_matMgr);
	   
	   // Have to add material names
	   String[] matNames = new String[matList.size()]; 
	   
	   int i = 0;
	   for (Material mat : matList)
	   {
	     matNames[i++] = mat.getName();
	   }
	   
	   // Column 1 takes its values only from these names, which is why getSurfComponent can later
	   // resolve each cell back through d_matMgr.get.
	   d_table.setColumnOptions(1,matNames);
	   d_table.setNullValuesAllowed(false);

	   
	   // Add mat table to panel
	   d_editor = new guiTableEditor(d_table, 30); 
	   d_editor.setPreferredSize(new Dimension(410,250));  
	   
	   // Add components    
	   GridBagUtil.add(p, d_editor, 0, 0, 2, 1, 
	       0, 0, 0, 0, 1, 1.0, 1.0, GridBagConstraints.WEST);
	   
	   d_editor.getTable().autoSizeColumns(200); //200 is the max size
	   
	   // Load the initial surface composition values
	   loadData();
	   
	   setResizable(true);
	   setMinimumSizeEnabled(true);
     loadPreferredSize(PyroPrefs.LastRampDlgSizeX.key.toString(),PyroPrefs.LastRampDlgSizeY.key.toString());
   
	 } //End Method
	 
	 // Return true if no duplicates
	 private boolean noDuplicates(TableModel model)
	 {
	   int rowCount = model.getRowCount();

	   for(int i = 0; i < rowCount; i++)
	   {
	     // Each row is compared only with earlier rows, so each pair is checked once. For example,
	     // rows A, B, A fail when i=2 and j=0.
	     for(int j = 0; j < i; j++)
	     {
	       if(model.getValueAt(i, 1).equals(model.getValueAt(j, 1)))
	       { return false; }
	     }
	   }
	   return true;
	   
	 } // End noDuplicates
	 
	 // Returns true if sum mass. frac =1 
	 private boolean massFracOne(TableModel model)
	 {
	   int rowCount = model.getRowCount();
     double totMF = 0.0;

	   for(int i = 0; i < rowCount; i++)
	   {
	     // The cell value is a boxed Double (the column class set above) and is unboxed here.
	     totMF += (double)model.getValueAt(i,0);
	   }
	   // The tolerance absorbs floating-point error. For example, 0.1 + 0.2 + 0.7 sums to about
	   // 0.9999999999999999 and still passes, but 0.99 fails.
	   if((totMF<0.999999) || (totMF>1.000001))
	   { return false; }
	   
	   return true;
   
	 } // End massFracOne
	 
	 // Load the initial values
	 private void loadData()
	 {
	   // First check if surfComp exist or not
	   if(d_surfComp == null)
       return;
	   
	 //Fill the table with the surface composition values
     ResizableTableModel model = (ResizableTableModel)d_table.getModel();
     // Rows are inserted at increasing indices, so the table keeps the collection's iteration
     // order.
     int i = 0;
     

     for(SurfComponent item : d_surfComp)
     {
       Object[] rowData = new Object[2];
       rowData[0] = item.d_massFraction;
       rowData[1] = item.d_material.getName();
       model.insertRow(i, rowData);  
       i++;
     }
	   
	 } //End loadData
	 

	 
	@Override
	public boolean validateData(boolean fromApply, boolean ok)
	{
    // The base class checks run first; the duplicate and sum checks only apply when it accepts.
    if(!super.validateData(fromApply, ok))
      return false;
    guiTable table = d_editor.getTable();
    TableModel model = table.getModel(); 

    // Duplicates are checked before the sum, so a table failing both only reports the duplicate
    // message.
    if(!noDuplicates(model))
    {   
      showMessageBox(Intl.__("Error: Duplicate materials are not permitted."));
      requestFocusHack();
      return false;
    }

    if(!massFracOne(model))
    {   
      showMessageBox(Intl.__("Error: Mass fraction must add up to 1"));
      requestFocusHack();
      return false;
    }
    
    return true;
	} //End validateData

	// Rows with a null mass fraction or material are skipped
  public Collection<SurfComponent> getSurfComponent()
  {
    int rows = d_table.getRowCount();
    // Rows are used as the initial capacity; skipped rows leave the result shorter than the table.
    Collection<SurfComponent> surfComp = new ArrayList<SurfComponent>(rows);
    
    
    
    for(int rx = 0; rx < rows; rx++)
    {
      if ( (d_table.getValueAt(rx, 0) ==null) || (d_table.getValueAt(rx, 1)==null) )
      {
        continue;
      }
      else
      {
        double mf = (double)d_table.getValueAt(rx, 0);
        // The material is resolved by its name as shown in the table, giving the manager's
        // Material object for that name.
        Material mat = d_matMgr.get((String)d_table.getValueAt(rx,1));
        surfComp.add(new SurfComponent(mf, mat));

      }
    }
    return surfComp;
  } // End getSurfComponent
} //End Class
