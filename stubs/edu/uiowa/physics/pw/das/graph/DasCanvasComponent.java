// Stand-in for das2's DasCanvasComponent: a component placed on the canvas by a row and a column.
package edu.uiowa.physics.pw.das.graph;

import java.awt.Graphics;

import javax.swing.JComponent;

public class DasCanvasComponent extends JComponent {

    DasRow row;
    DasColumn column;

    public DasRow getRow() {
        return row;
    }

    public DasColumn getColumn() {
        return column;
    }

    /** labels outside the bounds, drawn by the canvas in this component's coordinates. */
    void paintLabels( Graphics g ) {
    }
}
