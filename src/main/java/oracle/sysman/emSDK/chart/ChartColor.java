/*
 * Pairs a Color with a flag marking it taken from a pool.
 */
package oracle.sysman.emSDK.chart;

import java.awt.Color;

class ChartColor {
  ChartColor(Color color) {
    this.color = color;
    used = false;
  }
  boolean used;
  Color   color;
}
