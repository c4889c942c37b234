// Stand-in for das2's TimeLocationUnits: a time scale, whose differences are in offsetUnits.
package edu.uiowa.physics.pw.das.datum;

import java.time.LocalDateTime;

public class TimeLocationUnits extends Units {

    private final Units offsetUnits;

    public TimeLocationUnits( String id, String description, Units offsetUnits ) {
        super( id );
        this.offsetUnits= offsetUnits;
    }

    public Units getOffsetUnits() {
        return offsetUnits;
    }

    /** ISO 8601 */
    String format( double value ) {
        return LocalDateTime.of( 2000, 1, 1, 0, 0 ).plusNanos( Math.round( convertDoubleTo( us2000, value ) * 1000 ) ).toString();
    }
}
