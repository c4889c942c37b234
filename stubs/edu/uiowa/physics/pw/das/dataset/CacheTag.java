// Stand-in for das2's CacheTag: the range and resolution that a data set answers.
package edu.uiowa.physics.pw.das.dataset;

import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.DatumRange;

public class CacheTag {

    private final DatumRange range;
    private final Datum resolution;

    /** resolution null is the finest. */
    public CacheTag( DatumRange range, Datum resolution ) {
        this.range= range;
        this.resolution= resolution;
    }

    public CacheTag( Datum start, Datum end, Datum resolution ) {
        this( new DatumRange( start, end ), resolution );
    }

    public DatumRange getRange() {
        return range;
    }

    /** true when this covers the other's range at a resolution no coarser. */
    public boolean contains( CacheTag other ) {
        return !range.min().gt( other.range.min() ) && !other.range.max().gt( range.max() )
            && ( resolution == null || other.resolution != null && !resolution.gt( other.resolution ) );
    }
}
