package caltanex;

import edu.uiowa.physics.pw.das.datum.TimeLocationUnits;
import edu.uiowa.physics.pw.das.datum.TimeUtil;
import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.datum.UnitsConverter;
import edu.uiowa.physics.pw.das.util.DasProgressMonitor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;

import org.virbo.dataset.DDataSet;
import org.virbo.dataset.DataSetOps;
import org.virbo.dsutil.AsciiParser;

/**
 * Reads whitespace-delimited text files whose first column is the day of year,
 * skipping the 7 header lines.
 */
public class Kp2Reader {

    /**
     * the base time of the file, time zero.
     * days since midnight, January 1, 2000
     */
    public static Units timeUnits = new TimeLocationUnits( "mjd2000", "days since midnight, 2000", Units.days );

    static {
        // One day is 86400e6 microseconds, and both units share the same zero (midnight 2000), so
        // the offset is 0.
        timeUnits.registerConverter( Units.us2000, new UnitsConverter.ScaleOffset( 86400e6, 0 ) );
    }

    private File file;

    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Registers PropertyChangeListener to receive events.
     * @param listener The listener to register.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes PropertyChangeListener from the list of listeners.
     * @param listener The listener to remove.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Getter for property file.
     * @return Value of property file.
     */
    public File getFile() {
        return this.file;
    }

    /**
     * Setter for property file.
     * @param file New value of property file.
     * @throws IOException on IO errors
     */
    public void setFile(File file) throws IOException {

        File oldFile = this.file;
        this.file = file;

        // The parser is rebuilt on every setFile, so parseFile must not run before a file has been
        // set or the parser is null.
        parser = AsciiParser.newParser( 38 );
        parser.setSkipLines( 7 );
        parser.setKeepFileHeader( true );

        parser.setFixedColumnsParser( file.toString(), "\\s+" );

        propertyChangeSupport.firePropertyChange("file", oldFile, file);

    }

    private AsciiParser parser;

    /**
     * return a DDataSet for the specified file, with time tags computed from
     * the day-of-year column and the year property.  Values of -1 in columns
     * 16 through 31 are replaced with fill.
     * @param mon progress monitor
     * @throws IOException on IO errors
     * @return the parsed dataset
     */
    public DDataSet parseFile( DasProgressMonitor mon ) throws IOException {
        DDataSet ds = (DDataSet) parser.readFile( file.toString(), mon );
        // Column 0 is copied so that rewriting it into absolute times leaves the day-of-year
        // values in ds unchanged.
        DDataSet ttags = DDataSet.copy( DataSetOps.slice1( ds, 0 ) );

        // year keeps its initial -1 unless setYear was called first, so call setYear before
        // parseFile; the base is the time of January 1 of that year in days since 2000.
        double tbase = TimeUtil.createValid( "" + year + "-001T00:00" ).convertTo(timeUnits).doubleValue(timeUnits);
        // day of year is 1-based, so day 1 maps to the start of the year
        tbase -= Units.days.convertDoubleTo( timeUnits.getOffsetUnits(), 1 );
        for ( int i = 0; i < ttags.length(); i++ ) {
            // Fractional days carry through: day 32.5 in a year starting at base B becomes B +
            // 31.5.
            ttags.putValue( i, tbase + ttags.value(i) );
        }

        ttags.putProperty( "UNITS", timeUnits );
        // Marked monotonic on the assumption that file rows are in time order; nothing here checks
        // it.
        ttags.putProperty( "MONOTONIC", Boolean.TRUE );

        ds.putProperty( "DEPEND_0", ttags );

        double fill= Units.dimensionless.getFillDouble();
        for ( int i = 0; i < ttags.length(); i++ ) {
            // Columns 16 through 31 only; a -1 anywhere else stays as a real value.
            for ( int j = 16; j < 32; j++ ) {
                if ( ds.value( i, j ) == -1 ) {
                    ds.putValue( i, j, fill );
                }
            }
        }

        return ds;
    }

    private int year= -1;

    /**
     * Getter for property year.
     * @return Value of property year.
     */
    public int getYear() {
        return this.year;
    }

    /**
     * Setter for property year.
     * @param year New value of property year.
     */
    public void setYear( int year ) {
        // No event is fired here, unlike setFile, so listeners never hear of year changes.
        this.year= year;
    }

}
