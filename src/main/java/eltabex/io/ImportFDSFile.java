/*
 * Imports an FDS input file into the current model as a task that cannot be undone and bypasses
 * write protection. run pauses model updates and calls readFDSFile. On success it records the file
 * in the recently used menu, sets it as the file name, resumes updates and fires filename and
 * model change events; on failure it only resumes updates. readFDSFile settles the FDS version,
 * asking the user unless classification gave 4. It then hands off to the matching reader and shows
 * any conversion warnings.
 */
package eltabex.io;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

import eltabex.Intl;
import eltabex.PyroMod;
import eltabex.EltaBex;
import eltabex.PyroTaskManager;
import eltabex.io.fds.FDS;

import thunderheadeng.gui.Application;
import thunderheadeng.gui.WarningDlg;
import thunderheadeng.gui.guiExceptionError;
import thunderheadeng.util.Task;
import thunderheadeng.util.Warning;
import thunderheadeng.util.WarningReport;

public class ImportFDSFile implements Task, PyroTaskManager.BypassWriteProtection
{
    private final EltaBex   d_pySim;
    private final PyroMod   d_pyMod;
    private final String    d_fn;
    /**
     * Result of the last run; it stays false until a run completes a successful import.
     */
    private boolean         d_success;

    public ImportFDSFile( final EltaBex pySim, final PyroMod pyMod, final String fn )
    {
        d_pySim     = pySim;
        d_pyMod     = pyMod;
        d_fn        = fn;
        d_success   = false;
    }


    @Override
    public boolean canUndo()
    {
        return false;
    }

    /**
     * canUndo is always false, so this only asserts; calling it with assertions enabled throws
     * AssertionError.
     */
    @Override
    public void undo()
    {
        assert ( canUndo() );
    }

    @Override
    public int getEst()
    {
        return 1;
    }

    public boolean getSuccess()
    {
        return d_success;
    }

    @Override
    public void run()
    {
        // Updates stay paused for the whole read, and both branches below resume them.
        d_pyMod.pauseUpdates(false);

        d_success = readFDSFile(d_fn);
        if (d_success)
        {
            d_pySim.getFDSMRUMenu().usedFile(d_fn);
            d_pySim.setFilename(d_fn,true);
            d_pyMod.resumeUpdates();
            d_pyMod.getEvents().changed(d_pyMod, new Object[]{PyroMod.EVT_FILENAME_CHANGED, PyroMod.EVT_MODEL_CHANGED});
        }
        else
        {
            d_pyMod.resumeUpdates();
        }
    }
    
    /**
     * Read an fds file from disk
     */
    private boolean readFDSFile(final String filename)
    {
        //create types of FDS Versions
        final String fds5 = Intl.__("FDS5");
        final String fds6 = Intl.__("FDS6");

        //classify the fds file
        int fdsVersion = FDS.classify(filename);

        // If the version wasn't determined ask for it
        if ( fdsVersion != 4 )
        {
            String[] versions = new String[] { fds5, fds6 };
            Component app = EltaBex.getApp().getActiveFrame(); 
            String qu  = Intl.__("Select the FDS version used to create the input file.");
            String hdr = Intl.__("FDS Version Selection Dialog");
            String ver = (String)JOptionPane.showInputDialog(
                app,qu,hdr,JOptionPane.PLAIN_MESSAGE,null,versions,fdsVersion>0?versions[fdsVersion-5]:null); 
    
            // Cancelling the dialog ends the import with false.
            if(ver == null) return false;

            if (ver.equals(fds6))
                fdsVersion = 6;
            else if (ver.equals(fds5))
                fdsVersion = 5;
        }

        try {
            final String[] warningColumnHeadings = new String[] { Intl.__("Record"), Intl.__("Action") };
            final WarningReport warnings = new WarningReport(Warning.class, Warning.getWarningInfoTypes(), warningColumnHeadings, 0);
            
            boolean success = false;
            // Only the branch matching fdsVersion runs. FDS6 is read straight into the model,
            // while FDS4 and FDS5 go through a legacy model whose conversion may add warnings.
            if(fdsVersion == 6 && !success)
            {
                // read the file
                success = d_pyMod.readFDS6File(filename, false);
            }
            
            if(fdsVersion == 5 && !success)
            {
                // read the file
                success = readFDS5File(filename, warnings);
            }
            
            if(fdsVersion == 4 && !success)
            {
                // read the file
                success = readFDS4File(filename, warnings);
            }
    
            // Report file load errors
            if(!success)
            {
                // A reader that returns false is turned into an exception, so the catch reports it
                // through the application error handler and returns false.
                throw new Exception(Intl.__("Unable to determine FDS file type."));
            }
    
            // Warnings are shown in a modal dialog; when there are none, the empty report is only
            // printed to standard output.
            if(!warnings.isEmpty())
            {
                // show warnings
                WarningDlg warningDlg = new WarningDlg(EltaBex.getApp().getActiveFrame(),
                                                       Intl.__("File Conversion Warnings"),
                                                       Intl.__("Please review the following items in your updated model to verify proper conversion."),
                                                       warnings);
                warningDlg.doModal();
            }
            else
            {
                // record warnings
                System.out.println("Warnings:\n" + warnings.prepareReport());
            }

            return success;
        }
        catch(Exception e)
        {
            // record error
            Application.getApp().error(new guiExceptionError(e));
            e.printStackTrace();
            return false;
        }
        
    }
    
    /**
     * Reads into a throwaway legacy model, then converts it into d_pyMod using the fds folder
     * under the install directory; conversion is skipped if the legacy read returns false.
     */
    private boolean readFDS4File(String filename, final WarningReport warnings) throws Exception
    {
        final eltabex.legacy_2006_2.PyroMod legacyMod = new eltabex.legacy_2006_2.PyroMod();
        final File fdsDir = new File(Application.getApp().getInstallDir(), "fds");
        return legacyMod.readFDS4File(filename) && d_pyMod.fromLegacy(fdsDir,legacyMod,warnings);
    }

    private boolean readFDS5File(final String filename, final WarningReport warnings) throws Exception
    {
        final eltabex.legacy_2012_1.PyroMod legacyMod = new eltabex.legacy_2012_1.PyroMod();
        final File fdsDir = new File(Application.getApp().getInstallDir(), "fds");
        return legacyMod.readFDS5File(filename,false) && d_pyMod.fromLegacy(fdsDir,legacyMod,warnings);
    }
}
