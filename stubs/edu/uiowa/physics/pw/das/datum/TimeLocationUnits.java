// Stand-in for das2's TimeLocationUnits: a time scale, whose differences are in offsetUnits.
package edu.uiowa.physics.pw.das.datum;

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
        return TimeUtil.toLocalDateTime( createDatum( value ) ).toString();
    }
}
