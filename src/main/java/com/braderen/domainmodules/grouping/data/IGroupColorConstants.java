/*
 * Holds the shared palette for group numbers: a background and a text Color for each of groups
 * zero through ten, a fallback pair and a selection pair, plus hex strings for the same
 * backgrounds. GroupColorRenderer in MaximizableTablePanel picks a pair by group number, so each
 * FORE_ constant is meant to be read with the background of the same number.
 */
package com.braderen.domainmodules.grouping.data;

import java.awt.Color;

/**
 *Color constants for grouping
 */
public interface IGroupColorConstants {
    /* Group background colors */
    Color GROUPCOLOR_ZERO = new Color(192, 192, 192);
    /**
     * Numbered backgrounds from one to ten; the grey ZERO above is kept out of COLOR_ARRAY.
     */
    Color GROUPCOLOR_ONE = new Color(0, 0, 206);
    Color GROUPCOLOR_TWO = new Color(255, 0, 0);
    Color GROUPCOLOR_THREE = new Color(96, 105, 66);  
    Color GROUPCOLOR_FOUR = new Color(255, 200, 0);
    Color GROUPCOLOR_FIVE = new Color(128, 64, 0);
    Color GROUPCOLOR_SIX = new Color(0, 255, 0);
    Color GROUPCOLOR_SEVEN = new Color(0, 111, 0);
    Color GROUPCOLOR_EIGHT = new Color(233, 117, 2);
    Color GROUPCOLOR_NINE = new Color(204, 0, 255);
    Color GROUPCOLOR_TEN = new Color(0, 102, 153);

    /**
     * Text color for each background of the same number: black on the bright FOUR and SIX, grey on
     * the grey ZERO, white on the darker ones.
     */
    Color FORE_GROUPCOLOR_ZERO = new Color(128, 128, 128);
    Color FORE_GROUPCOLOR_ONE = Color.white;
    Color FORE_GROUPCOLOR_TWO = Color.white;
    Color FORE_GROUPCOLOR_THREE = Color.white;
    Color FORE_GROUPCOLOR_FOUR = Color.black;
    Color FORE_GROUPCOLOR_FIVE = Color.white;
    Color FORE_GROUPCOLOR_SIX = Color.black;
    Color FORE_GROUPCOLOR_SEVEN = Color.white;
    Color FORE_GROUPCOLOR_EIGHT = Color.white;
    Color FORE_GROUPCOLOR_NINE = Color.white;
    Color FORE_GROUPCOLOR_TEN = Color.white;

    /**
     * Ten entries starting at GROUPCOLOR_ONE, so group n sits at index n-1, group zero has no
     * entry, and index 10 is out of range.
     */
    Color[] COLOR_ARRAY={
                            GROUPCOLOR_ONE,
                            GROUPCOLOR_TWO,
                            GROUPCOLOR_THREE,
                            GROUPCOLOR_FOUR,
                            GROUPCOLOR_FIVE,
                            GROUPCOLOR_SIX,
                            GROUPCOLOR_SEVEN,
                            GROUPCOLOR_EIGHT,
                            GROUPCOLOR_NINE,
                            GROUPCOLOR_TEN};

        /**
         * Fallback pair for group numbers outside zero to ten, and the pair that replaces any
         * group color on a selected row.
         */
        Color GROUPCOLOR_DEFAULT = Color.yellow;
        Color FOREGROUND_COLOR = Color.black;
        Color SELECTED_FOREGROUND_COLOR = Color.white;
        Color SELECTED_BACKGROUND_COLOR = Color.blue;

        /* Hex forms of the group colors */
        String GROUPCOLOR_ZERO_HEX = "#C0C0C0";
        /**
         * Each hex string has the same RGB as the Color of the same name, e.g. CE is 206 in
         * GROUPCOLOR_ONE, so changing one form without the other makes them disagree.
         */
        String GROUPCOLOR_ONE_HEX = "#0000CE";
        String GROUPCOLOR_TWO_HEX = "#FF0000";
        String GROUPCOLOR_THREE_HEX = "#606942";
        String GROUPCOLOR_FOUR_HEX = "#FFC800";
        String GROUPCOLOR_FIVE_HEX = "#804000";
        String GROUPCOLOR_SIX_HEX = "#00FF00";
        String GROUPCOLOR_SEVEN_HEX = "#006F00";
        String GROUPCOLOR_EIGHT_HEX = "#E97502";
        String GROUPCOLOR_NINE_HEX = "#CC00FF";
        String GROUPCOLOR_TEN_HEX = "#006699";       
        String FOREGROUND_COLOR_HEX = "#000000"; 

}
