// Stand-in for das2's DataSetDescriptor: serves the data of a range.
package edu.uiowa.physics.pw.das.dataset;

import edu.uiowa.physics.pw.das.DasException;
import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.util.DasProgressMonitor;

public abstract class DataSetDescriptor {

    /** the monitor is marked started before the request and finished after it, also when it throws. */
    public DataSet getDataSet( Datum start, Datum end, Datum resolution, DasProgressMonitor monitor ) throws DasException {
        monitor.started();
        try {
            return getDataSetImpl( start, end, resolution, monitor );
        } finally {
            monitor.finished();
        }
    }

    protected abstract DataSet getDataSetImpl( Datum start, Datum end, Datum resolution, DasProgressMonitor monitor ) throws DasException;

    public abstract Units getXUnits();
}
