// Stand-in for das2's NullProgressMonitor: records progress and shows nothing.
package edu.uiowa.physics.pw.das.util;

public class NullProgressMonitor implements DasProgressMonitor {

    private volatile long taskSize= -1, position;
    private volatile boolean started, finished;

    public void setTaskSize( long taskSize ) {
        this.taskSize= taskSize;
    }

    public long getTaskSize() {
        return taskSize;
    }

    public void setTaskProgress( long position ) {
        this.position= position;
    }

    public long getTaskProgress() {
        return position;
    }

    public void started() {
        started= true;
    }

    public boolean isStarted() {
        return started;
    }

    public void finished() {
        finished= true;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCancelled() {
        return false;
    }
}
