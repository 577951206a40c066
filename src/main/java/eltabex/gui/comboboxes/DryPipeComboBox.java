/*
 * A combo box over the DryPipe objects of a DeviceManager, with a "None" entry for the null
 * choice. Each pipe is labelled with its name followed by its delay in parentheses. The base
 * PyroComboBox uses that label both when rendering and when sorting, so the order of the entries
 * follows the full label.
 */
package eltabex.gui.comboboxes;

import eltabex.Intl;
import eltabex.domain.IPyroObject;
import eltabex.domain.devices.DeviceManager;
import eltabex.domain.devices.sprayers.DryPipe;

/**
 * A combo box control for <code>DryPipe</code> objects.
 */
public class DryPipeComboBox extends PyroComboBox<DryPipe>
{
    //------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------
    
    public DryPipeComboBox(DeviceManager mgr)
    {
        super(mgr, Intl.__("None"), DryPipe.class);
    }
    
    //------------------------------------------------------------
    // Naming
    //------------------------------------------------------------

    protected String getObjName(IPyroObject manager, DryPipe pipe)
    {
        String nm = super.getObjName(manager, pipe);
        // The suffix pattern goes through Intl before formatting so translations can change the
        // wording. The base renderer only calls this for DryPipe instances, so a null pipe does
        // not reach here from the "None" entry.
        nm += String.format(Intl.__(" (%s delay)"), pipe.getDelay().toString());
        
        return nm;
    }
    
}// end of class content
