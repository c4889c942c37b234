// Stand-in for das2's SubTaskMonitor: a task whose progress is the part start..end of its parent's.
package edu.uiowa.physics.pw.das.util;

public class SubTaskMonitor extends NullProgressMonitor {

    private final DasProgressMonitor parent;
    private final long start, end;

    private SubTaskMonitor( DasProgressMonitor parent, long start, long end ) {
        this.parent= parent;
        this.start= start;
        this.end= end;
    }

    public static DasProgressMonitor create( DasProgressMonitor parent, long start, long end ) {
        return new SubTaskMonitor( parent, start, end );
    }

    public void setTaskProgress( long position ) {
        super.setTaskProgress( position );
        if ( getTaskSize() > 0 ) parent.setTaskProgress( start + ( end - start ) * position / getTaskSize() );
    }

    public boolean isCancelled() {
        return parent.isCancelled();
    }
}
