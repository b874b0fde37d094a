package com.braderen.commons.projectmodule.data;

import java.io.File;
import java.io.Serializable;

/**
 * Name, location and extension of a project.
 */
public class ProjectInfo implements Serializable {
    //~ Instance/static variables .............................................................................................

    static final long serialVersionUID = 193987889634487801L;
    private String itsProjName = "";
    private String itsProjExtension = "";
    /**
     * Being transient, the path is not serialized and is null after deserialization until
     * setSelectedProject sets it again.
     */
    private transient String itsProjectPath = "";

    //~ Constructors .........................................................................................................

    /**
     * Constructor for the ProjectInfo
     * object
     *
     * @param aPrjFile project file
     * @param aProjExt project file extension
     */
    public ProjectInfo(File aPrjFile, String aProjExt) {
        itsProjExtension = aProjExt;
        itsProjName = aPrjFile.getName();

        // This is null when the file has no parent directory.
        itsProjectPath = aPrjFile.getParent();

        // Only the name is lower-cased, so "TT.ADP" is stripped to "TT" only when the extension is
        // given in lower case. The last occurrence is used: "a.adp.adp" becomes "a.adp".
        int itsPrjExtIndex = itsProjName.toLowerCase().lastIndexOf("." + itsProjExtension);

        // An index of 0 keeps a name like ".adp" whole.
        if (itsPrjExtIndex > 0) {
            String strEx = itsProjName.substring(itsPrjExtIndex);
            itsProjName = itsProjName.substring(0, itsPrjExtIndex);
        }
    } //Constructor

    //--------------------------------------------------------------------------------------------------------------

    //~ Methods ...............................................................................................................

    /**
     * Takes the project path from the given file and strips the extension from the project name.
     *
     * @param aPrjFile selected project file
     */
    public void setSelectedProject(File aPrjFile) {
        // Only the directory is taken from aPrjFile. The project name from before is kept, so in
        // main the name stays "tt" while the path moves to c:/temp/test1.
        itsProjectPath = aPrjFile.getParent();

        int itsPrjExtIndex = itsProjName.lastIndexOf("." + itsProjExtension);

        if (itsPrjExtIndex > 0) {
            String itsProjExt = itsProjName.substring(itsPrjExtIndex);

            // This check is case-sensitive and strips only when the extension ends the name
            // exactly, so "tt.adpx" is left unchanged.
            if (itsProjExt.equals("." + itsProjExtension)) {
                itsProjName = itsProjName.substring(0, itsPrjExtIndex);
            }
        }
    } //setSelectedProject

    //--------------------------------------------------------------------------------------------------------------

    /**
     * Gets the projectName attribute of the
     * ProjectInfo object
     *
     * @return The projectName value
     */
    public String getProjectName() {
        return itsProjName;
    } //getProjectName()

    /**
     * Sets the projectName attribute of the
     * ProjectInfo object
     *
     * @param arg The new projectName value
     */
    public void setProjectName(String arg) {
        itsProjName = arg;
    } //setProjectName()

    //--------------------------------------------------------------------------------------------------------------

    /**
     * Gets the projectPath attribute of the
     * ProjectInfo object
     *
     * @return The projectPath value
     */
    public String getProjectPath() {
        return itsProjectPath;
    } //getProjectPath()

    /**
     * Gets the databaseName attribute of the
     * ProjectInfo object
     *
     * @return The databaseName value
     */
    public String getDatabaseName() {
        // The database name is the project name.
        return itsProjName;
    } //getDatabaseName()

    /**
     * Gets the projectFile attribute of the
     * ProjectInfo object
     *
     * @return The projectFile value
     */
    public String getProjectFile() {
        String strPrjFileName = "";
        // For example, path "c:/temp/test", name "tt" and extension "adp" give "c:/temp/test" +
        // separator + "tt.adp".
        strPrjFileName = itsProjectPath + System.getProperty("file.separator") + itsProjName + "." + itsProjExtension;

        return strPrjFileName;
    } //getProjectFile()

    //--------------------------------------------------------------------------------------------------------------

    /**
     * Gets the databasePath attribute of the
     * ProjectInfo object
     *
     * @return The databasePath value
     */
    public String getDatabasePath() {
        String strFilePath = "";
        // This is the project file path without the extension, for example "c:/temp/test" +
        // separator + "tt".
        strFilePath = itsProjectPath + System.getProperty("file.separator") + itsProjName;

        return strFilePath;
    } //getDatabasePath()

    /**
     * Returns the project name and path as text.
     *
     * @return the text
     */
    public String toString() {
        String strPrjInfo = " ProjectName: " + itsProjName + ", PrjPath: " + itsProjectPath;

        return strPrjInfo;
    } //toString()

    //--------------------------------------------------------------------------------------------------------------

    /**
     * @param args command line arguments, unused
     */
    public static void main(String[] args) {
        // This builds an info for tt.adp and then points it at another directory. Nothing is
        // printed.
        File aPrj = new File("c:/temp/test/tt.adp");
        String strExt = "adp";
        ProjectInfo aPrjInfo = new ProjectInfo(aPrj, strExt);

        aPrj = new File("c:/temp/test1/tt1.adp");

        aPrjInfo.setSelectedProject(aPrj);
    }
} //ProjectInfo
