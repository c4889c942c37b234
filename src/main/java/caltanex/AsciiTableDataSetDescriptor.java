package caltanex;

import edu.uiowa.physics.pw.das.DasException;
import edu.uiowa.physics.pw.das.dataset.CacheTag;
import edu.uiowa.physics.pw.das.dataset.DataSet;
import edu.uiowa.physics.pw.das.dataset.DataSetDescriptor;
import edu.uiowa.physics.pw.das.dataset.NoDataInIntervalException;
import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.util.DasProgressMonitor;
import edu.uiowa.physics.pw.das.util.SubTaskMonitor;
import edu.uiowa.physics.pw.das.util.fileSystem.FileStorageModel;

import java.io.File;
import java.io.IOException;

import org.virbo.dataset.DDataSet;
import org.virbo.dataset.DataSetOps;
import org.virbo.dataset.DataSetUtil;
import org.virbo.dataset.TableDataSetAdapter;
import org.virbo.dataset.VectorDataSetAdapter;
import org.virbo.dsutil.AsciiParser;

/**
 * Serves data read from ASCII files found through a FileStorageModel. An optional column becomes
 * DEPEND_0, and either one column is returned as a vector or the whole table is returned.
 */
public class AsciiTableDataSetDescriptor extends DataSetDescriptor {
    
    FileStorageModel fsm;
    
    public AsciiTableDataSetDescriptor(FileStorageModel fsm) {
        this.fsm= fsm;
    }
    
    /**
     * Reads each file covering the range with the asciiParser and joins the results.
     */
    
    private synchronized DDataSet readTableFile( Datum start, Datum end, Datum resolution,DasProgressMonitor mon ) throws DasException {
        
        // Only files covering the requested interval are read. An empty list ends the request with
        // NoDataInIntervalException rather than returning an empty dataset.
        File[] files= fsm.getFilesFor( new DatumRange( start, end ) );
        if ( files.length==0 ) throw new NoDataInIntervalException("no files found");
        
        mon.setTaskSize(files.length);
        mon.started();
        
        DatumRange cacheRange= null;
        DDataSet result= null;
        
        for ( int i=0; i<files.length; i++ ) {
            try {
                DatumRange dr1= fsm.getRangeFor( fsm.getNameFor( files[i] ) );
                // Each file gets the slice i to i+1 of the monitor's task, so progress reaches
                // files.length after the last file. asciiParser must be set before data is
                // requested. The cast to DDataSet is what allows the later join.
                DDataSet r1= (DDataSet)asciiParser.readFile( files[i].toString(), SubTaskMonitor.create(mon, i, i+1) );
                // The first file's dataset becomes the result, and each later file is joined onto
                // it in place.
                if ( result==null ) {
                    result= r1;
                } else {
                    result.join(r1);
                }
                // The range takes its min from the first file and its max from the last file read.
                // It matches the covered span only when the files come in time order.
                if ( cacheRange==null ) {
                    cacheRange= dr1;
                } else {
                    cacheRange= new DatumRange( cacheRange.min(), dr1.max() );
                }
            } catch ( IOException e ) {
                throw new DasException("unable to read "+files[i]);
            }
        }
        // The tag is widened to the full request, so a request whose edges fall outside every file
        // is still cached as answered. cacheRange and result are non-null here, because the list
        // was non-empty and every pass either assigned them or threw.
        cacheRange= cacheRange.include(start);
        cacheRange= cacheRange.include(end);
        result.putProperty( "cacheTag", new CacheTag( cacheRange, null ) );
        return result;
        
        
    }
    
    /**
     * A dep0Column or rank1Column of -1 means that column is not used.
     */
    protected DataSet getDataSetImpl( Datum start, Datum end, Datum resolution,DasProgressMonitor mon ) throws DasException {
        DDataSet result= readTableFile( start,end,resolution,mon );
        if ( dep0Column!=-1 ) {
            // The slice is copied so the DEPEND_0 dataset carries its own properties. MONOTONIC is
            // set only after it has been checked.
            DDataSet dep= DDataSet.copy( DataSetOps.slice1(result,dep0Column) );
            if ( DataSetUtil.isMonotonic(dep) ) dep.putProperty( "MONOTONIC", Boolean.TRUE );
            result.putProperty( "DEPEND_0", dep );
            if ( asciiParser.getUnits(dep0Column)!=null ) dep.putProperty( "UNITS", asciiParser.getUnits(dep0Column) );
        }
        DataSet dsresult;
        
        // With rank1Column set, only that column is returned, as a vector. Otherwise every column
        // is returned as a table.
        if ( rank1Column!=-1 ) {
            dsresult= VectorDataSetAdapter.create( DataSetOps.slice1(result,rank1Column) );
        } else {
            dsresult= TableDataSetAdapter.create( result );
        }
        return dsresult;
    }
    
    private Units xunits= Units.dimensionless;
    
    public Units getXUnits() {
        return xunits;
    }
    
    public void setXUnits( Units units ) {
        this.xunits= units;
    }
    
    /**
     * Holds value of property propertyChangeSupport.
     */
    private java.beans.PropertyChangeSupport propertyChangeSupport= new java.beans.PropertyChangeSupport(this);
    
    /**
     * Adds a PropertyChangeListener to the listener list.
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }
    
    /**
     * Removes a PropertyChangeListener from the listener list.
     */
    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
    
    /**
     * Getter for property fileStorageModel.
     * @return Value of property fileStorageModel.
     */
    public FileStorageModel getFileStorageModel() {
        return this.fsm;
    }
    
    /**
     * Setter for property fileStorageModel.
     * @param fileStorageModel New value of property fileStorageModel.
     */
    public void setFileStorageModel(FileStorageModel fileStorageModel) {
        FileStorageModel oldFileStorageModel= this.fsm;
        // readTableFile reads through fsm, so this changes the files read.
        this.fsm = fileStorageModel;
        propertyChangeSupport.firePropertyChange("fileStorageModel",oldFileStorageModel, fileStorageModel);
    }
    
    /**
     * Holds value of property asciiParser.
     */
    private AsciiParser asciiParser;
    
    /**
     * Getter for property asciiParser.
     * @return Value of property asciiParser.
     */
    public AsciiParser getAsciiParser() {
        return this.asciiParser;
    }
    
    /**
     * Setter for property asciiParser.
     * @param asciiParser New value of property asciiParser.
     */
    public void setAsciiParser(AsciiParser asciiParser) {
        // No change event is fired here. The parser must be in place before the first data
        // request.
        this.asciiParser= asciiParser;
    }
    
    /**
     * Holds value of property rank1Column.
     */
    private int rank1Column= -1;
    
    /**
     * Getter for property rank1Column.
     * @return Value of property rank1Column.
     */
    public int getRank1Column() {
        return this.rank1Column;
    }
    
    /**
     * Setter for property rank1Column.
     * @param rank1Column New value of property rank1Column.
     */
    public void setRank1Column(int rank1Column) {
        int oldRank1Column= this.rank1Column;
        this.rank1Column = rank1Column;
        propertyChangeSupport.firePropertyChange("rank1Column", new Integer(oldRank1Column), new Integer(rank1Column));
    }
    
    
    /**
     * Holds value of property dep0Column.
     */
    private int dep0Column= -1;
    
    /**
     * Getter for property dep0Column.
     * @return Value of property dep0Column.
     */
    public int getDep0Column() {
        return this.dep0Column;
    }
    
    /**
     * Setter for property dep0Column.
     * @param dep0Column New value of property dep0Column.
     */
    public void setDep0Column(int dep0Column) {
        // No change event is fired for this property.
        this.dep0Column = dep0Column;
    }
    
}
