package com.braderen.commons.projectmodule.data;

import java.util.LinkedList;

/**
 * List of recently used project files, most recent first.
 */
public class History extends LinkedList {
    //~ Instance/static variables .............................................................................................

    private String itsProjExtension = "";
    /**
     * At most this many entries are kept. The oldest entry is dropped once the list is full.
     */
    private int itsHistoryLength = 4;
    //~ Constructors .........................................................................................................

    /**
     * Constructor for the History object
     *
     * @param aProjExtension project file extension
     */
    public History(String aProjExtension) {
        itsProjExtension = aProjExtension;
    }

    //--------------------------------------------------------------------------------------------------------------

    /**
     * generic add file
     *
     * @param aFileName file path to add
     */
    public void add(String aFileName) {
        String strTemp = aFileName;

        if (aFileName.lastIndexOf(".") <= Math.max(aFileName.lastIndexOf('/'), aFileName.lastIndexOf('\\'))) {
            strTemp = strTemp + "." + itsProjExtension;
        }

        // isExist also moves a match to the front, so adding a known path reorders the list
        // instead of adding a duplicate. The match ignores case.
        if (!isExist(strTemp)) {
            // Eviction happens before insertion, so the size never goes above itsHistoryLength.
            if (this.size() >= itsHistoryLength) {
                super.removeLast();
            }

            super.addFirst(strTemp);
        }
    }

    /**
     * Returns the file path stored at the given index.
     *
     * @param anIndex index as a string
     * @return the file path
     */
    public String getFilePath(String anIndex) {
        // The index is parsed as a decimal string. Non-numeric text throws NumberFormatException,
        // and an index out of range throws IndexOutOfBoundsException.
        return (String) super.get(Integer.parseInt(anIndex));
    } //getFilePath()

    //--------------------------------------------------------------------------------------------------------------

    /**
     * Returns the file path at the given index and moves it to the front.
     *
     * @param anIndex index as a string
     * @return the file path
     */
    public String getAndModify(String anIndex) {
        String itsFilePath = this.getFilePath(anIndex);
        // The entry is removed first so that add(), via isExist, does not find it again and puts
        // it back at the front.
        super.remove(itsFilePath);
        this.add(itsFilePath);

        return itsFilePath;
    }

    /**
     * Builds the numbered, shortened display text for the entry at the given index.
     *
     * @param anIndex index of the entry
     * @return the display text
     */
    public String getFileNameForDisplay(int anIndex) {
        String strFileName = "";
        String strSuffix = "";
        String strSeperator = System.getProperty("file.separator");
        String strReturn = "";
        strFileName = getFilePath(new String("" + anIndex));

        // Paths over 50 characters are shortened. The text up to the first separator is kept, and
        // so is the tail from one character before the last separator. Only the middle is elided.
        if (strFileName.length() > 50) {
            String strAppndr = "";
            String strPrefix = "";
            String strPath = "";

            int itsStart = strFileName.indexOf(strSeperator) + 1;
            strPrefix = strFileName.substring(0, itsStart);

            int itsEnd = Math.max(itsStart, strFileName.lastIndexOf(strSeperator) - 1);
            strSuffix = strFileName.substring(itsEnd);

            strPath = strFileName.substring(itsStart, itsEnd);

            if (strSuffix.length() > 45) {
                strSuffix = strSuffix.substring(strSuffix.length() - 45);
            }

            // The middle gets whatever is left of a 45-character budget. With a 20-character tail,
            // 25 remain, and 12 characters from each end of the middle are kept around "....".
            int itsLenToDisply = 45 - strSuffix.length();

            if (strPath.length() > itsLenToDisply) {
                if (itsLenToDisply > 2) {
                    strAppndr = strPath.substring(0, itsLenToDisply / 2) + "....";
                    strAppndr = strAppndr + strPath.substring(strPath.length() - itsLenToDisply / 2);
                } else {
                    strAppndr = ".....";
                }
            } else {
                strAppndr = strPath;
            }
            strFileName = strPrefix + strAppndr + strSuffix;
        }

        // Display numbers are 1-based, so index 0 is shown as "1 ...".
        strReturn = (anIndex + 1) + " " + strFileName;

        return strReturn;
    }

    //--------------------------------------------------------------------------------------------------------------

    /**
     * Checks whether the file is already in the history; if so it is moved to the front.
     *
     * @param inFileName file path to look for
     * @return true if the file was found
     */
    public boolean isExist(String inFileName) {
        boolean bln = false;

        if (super.size() > 0) {
            for (int i = 0; i < super.size(); i++) {
                String str = (String) super.get(i);

                if (str.equalsIgnoreCase(inFileName)) {
                    bln = true;
                    // This returns right after moving the entry, because getAndModify changes the
                    // list being iterated.
                    getAndModify("" + i);

                    return bln;
                }
            }
        } else {
            return bln;
        }

        return bln;
    }
} //History
