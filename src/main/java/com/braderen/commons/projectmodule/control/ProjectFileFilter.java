package com.braderen.commons.projectmodule.control;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows directories and project files
 * with the given extension.
 */
public class ProjectFileFilter extends FileFilter
{
    //~ Instance/static variables .............................................................................................
    private String itsPrjExtension = "";
    private String itsAppName = "";

    //~ Constructors .........................................................................................................

    /**
     * Constructor for the ProjectFileFilter
     * object
     *
     * @param anAppName Application name
     * @param aProjExt file extension
     */
    public ProjectFileFilter(String anAppName, String aProjExt)
    {
        itsAppName = anAppName;
        itsPrjExtension = aProjExt;
    } //Constructor


    //~ Methods ...............................................................................................................

    //--------------------------------------------------------------------------------------------------------------

    /**
     * Accepts directories and files with the project extension.
     *
     * @param f file to check
     * @return true if the file is shown
     */
    public boolean accept(File f)
    {
        // Directories are always accepted so the user can still browse into folders that hold
        // project files.
        if (f.isDirectory()) {
            return true;
        }

        String strExtension = getExtension(f);
        // The comparison is case-sensitive, so "tt.ADP" is hidden when the project extension is
        // "adp".
        if (strExtension.equals(itsPrjExtension))
            return true;
        else
            return false;
    } //accept()

    //--------------------------------------------------------------------------------------------------------------

    /**
     * Gets the extension attribute of the
     * ProjectFileFilter object
     *
     * @param f file whose extension is read
     * @return The extension value, empty if none
     */
    public String getExtension(File f)
    {
        String strFileName = f.getName();
        String strExt = "";
        int itsIndOfExt = strFileName.lastIndexOf(".");

        // The index must be above 0, so a name that starts with its only dot, such as ".adp", has
        // no extension. "a.b.adp" gives "adp", and "tt." gives an empty extension.
        if (itsIndOfExt > 0) {
            strExt = strFileName.substring(itsIndOfExt + 1);
        }

        return strExt;
    } //getExtension()

    //--------------------------------------------------------------------------------------------------------------

    /**
     * Gets the description attribute of the
     * ProjectFileFilter object
     *
     * @return The description value
     */
    public String getDescription()
    {
        // For example, application "Foo" and extension "adp" give "Foo Projects (*.adp)".
        String strDesc = itsAppName + " Projects (*." + itsPrjExtension + ")";

        return strDesc;
    } //getDescription()
} //ProjectFileFilter
