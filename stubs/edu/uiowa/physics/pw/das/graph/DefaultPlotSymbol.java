// Stand-in for das2's DefaultPlotSymbol: the symbol drawn at each point.
package edu.uiowa.physics.pw.das.graph;

public enum DefaultPlotSymbol {
    NONE, CIRCLES
}
