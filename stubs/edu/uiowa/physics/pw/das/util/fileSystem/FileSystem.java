// Stand-in for das2's FileSystem: a folder of files named by a file: URL.
package edu.uiowa.physics.pw.das.util.fileSystem;

import java.io.File;
import java.net.URL;

public class FileSystem {

    public static class FileSystemOfflineException extends Exception {
        public FileSystemOfflineException( String message ) {
            super( message );
        }
    }

    final File root;

    private FileSystem( File root ) {
        this.root= root;
    }

    /** only file: URLs are served. */
    public static FileSystem create( URL url ) throws FileSystemOfflineException {
        // das2 also serves http and ftp folders; this stub throws for them.
        if ( !url.getProtocol().equals( "file" ) ) throw new FileSystemOfflineException( "not served: " + url );
        return new FileSystem( new File( url.getPath() ) );
    }

    /** the names of the files in the folder; none when it doesn't exist. */
    String[] listDirectory() {
        String[] names= root.list();
        return names == null ? new String[0] : names;
    }
}
