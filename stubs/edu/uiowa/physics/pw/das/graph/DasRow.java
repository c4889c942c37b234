// Stand-in for das2's DasRow: a vertical span of the canvas.
package edu.uiowa.physics.pw.das.graph;

public class DasRow extends DasDevicePosition {

    public DasRow( DasCanvas canvas, DasRow parent, double nMin, double nMax, double emMin, double emMax, double ptMin, double ptMax ) {
        super( canvas, parent, nMin, nMax, emMin, emMax, ptMin, ptMax );
    }

    public static DasRow create( DasCanvas canvas, DasRow parent, String min, String max ) {
        double[] a= parse( min ), b= parse( max );
        return new DasRow( canvas, parent, a[0], b[0], a[1], b[1], a[2], b[2] );
    }

    int canvasSize() {
        return canvas.getHeight();
    }
}
