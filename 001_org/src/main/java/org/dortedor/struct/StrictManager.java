package org.dortedor.struct;

import org.dortedor.parser.ParseManagerFunc;
import org.dortedor.parser.ParseManagerObj;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.Lib_Error;

/**
 * Strict modes set by a parser setting. ">strictWebstart" is for scripts that run inside another
 * program: the app may not be called and Java may not be used.
 */
public class StrictManager {

	private final ParseManagerFunc	pmf;
	private boolean					webstart	= false;


	public StrictManager( final ParseManagerObj pmo, final ParseManagerFunc pmf ) {
		this.pmf = pmf;
	}

	public void setWebstart() {
		this.webstart = true;
		this.pmf.remove( "Java" );
	}

	/**
	 * Fails when the part named by key may not run in the current mode.
	 */
	public void checkSave( final CallRuntime cr, final String key ) {
		if( this.webstart && key.equals( "_APP" ) )
			throw Lib_Error.notAllowed( cr );
	}
}
