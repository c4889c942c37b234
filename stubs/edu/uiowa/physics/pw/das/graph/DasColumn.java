// Stand-in for das2's DasColumn: a horizontal span of the canvas.
package edu.uiowa.physics.pw.das.graph;

public class DasColumn extends DasDevicePosition {

    public DasColumn( DasCanvas canvas, DasColumn parent, double nMin, double nMax, double emMin, double emMax, double ptMin, double ptMax ) {
        super( canvas, parent, nMin, nMax, emMin, emMax, ptMin, ptMax );
    }

    public static DasColumn create( DasCanvas canvas, DasColumn parent, String min, String max ) {
        double[] a= parse( min ), b= parse( max );
        return new DasColumn( canvas, parent, a[0], b[0], a[1], b[1], a[2], b[2] );
    }

    int canvasSize() {
        return canvas.getWidth();
    }
}
