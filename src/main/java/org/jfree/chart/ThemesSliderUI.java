package org.jfree.chart;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Slider look used by the dendrogram cut slider; it paints as the basic slider.
 */
public class ThemesSliderUI extends BasicSliderUI {

    public ThemesSliderUI(JSlider aSlider) {
        super(aSlider);
    }
}
