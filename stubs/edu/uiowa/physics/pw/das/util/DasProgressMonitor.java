// Stand-in for das2's DasProgressMonitor: the progress of a task.
package edu.uiowa.physics.pw.das.util;

public interface DasProgressMonitor {

    DasProgressMonitor NULL= new NullProgressMonitor();

    void setTaskSize( long taskSize );

    long getTaskSize();

    void setTaskProgress( long position );

    long getTaskProgress();

    void started();

    boolean isStarted();

    void finished();

    boolean isFinished();

    boolean isCancelled();
}
