package de.mn77.base.sys.cmd;

import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Exception;

import java.io.IOException;

/**
 * Runs a command line; its words are separated by whitespace. Output goes to the console.
 */
public class SysCmd {

	/**
	 * With wait set, the call returns when the command has ended, and throws when its exit code
	 * is not 0.
	 */
	public void start( final SysCmd_Data data ) throws Err_Exception {
		final ProcessBuilder pb = new ProcessBuilder( data.command.get().trim().split( "\\s+" ) ).inheritIO();
		if( data.startDir.get() != null )
			pb.directory( data.startDir.get().getFile() );

		try {
			final Process process = pb.start();
			if( data.wait.get() ) {
				final int exit = process.waitFor();
				if( exit != 0 )
					throw Err.newException( "Command failed", data.command.get(), "Exit code: " + exit );
			}
		}
		catch( final IOException | InterruptedException e ) {
			throw Err.wrap( e, data.command.get() );
		}
	}
}
