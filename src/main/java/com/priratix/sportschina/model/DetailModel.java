/*
 * Groups a list of LinesModel entries with one LineInfo, both as public fields.
 */
package com.priratix.sportschina.model;

import java.util.ArrayList;

public class DetailModel {
    public ArrayList<LinesModel> lines;
    public LineInfo info;

}
