/*
 * Each block keeps two scope chains, one for variables and one for constants, and each is linked
 * to the same chain of the parent block. Multi-call items and the loop handle are looked up
 * through the parent blocks. The nearest block that already holds one is the one used.
 */
package org.dortedor.struct.runtime;

import de.mn77.base.error.Err;

import org.dortedor.error.CodeError;
import org.dortedor.object.Handle_Loop;
import org.dortedor.struct.MultiCallItems;

public class VarConstEnv {

	/**
	 * Shared by all instances and raised once per construction, so the first environment gets nr
	 * 1; nr is only used by toString.
	 */
	private static int       counter = 0;
	private final int        nr;
	public final VarEnv      vars;
	public final VarEnv      cons;
	private final VarConstEnv parent;
	private MultiCallItems   multicall = null;
	private Handle_Loop      loop      = null;


	public VarConstEnv( VarConstEnv parent ) {
		this.parent = parent;
		// With a null parent both scope chains start here, and this environment is a root.
		final VarEnv parentVars = parent == null ? null : parent.vars;
		final VarEnv parentCons = parent == null ? null : parent.cons;
		this.vars = new VarEnv( parentVars, false );
		this.cons = new VarEnv( parentCons, true );
		this.nr = ++VarConstEnv.counter;
	}

	/**
	 * A block with no items of its own takes its parent's, asking up the chain, and only the root
	 * creates new ones; so every block under one root shares one MultiCallItems object.
	 */
	public MultiCallItems useMultiCall() {
		if( this.multicall == null && this.parent != null )
			this.multicall = this.parent.useMultiCall();
		if( this.multicall == null )
			this.multicall = new MultiCallItems();
		return this.multicall;
	}

	/**
	 * Each block holds at most one loop handle; a second set is rejected through Err.invalid.
	 */
	public void loopSet( Handle_Loop handle ) {
		if( this.loop != null )
			Err.invalid( "Loop is already set!" );
		this.loop = handle;
	}

	/**
	 * The nearest block with a loop wins; cr is used only to build the CodeError when no block up
	 * to the root has one.
	 */
	public Handle_Loop loopGet( CallRuntime cr ) {
		if( this.loop != null ) return this.loop;
		if( this.parent != null ) return this.parent.loopGet( cr );
		throw new CodeError( cr, "Unknown loop!", "There's no loop known, in this and the parent blocks" );
	}

	public VarConstEnv getParent() {
		return this.parent;
	}

	@Override
	public String toString() {
		// Example: environment 3 whose parent is environment 1 prints "VCE3 --> Parent: VCE1".
		final String sp = this.parent == null ? "" : " --> Parent: " + this.parent.toString();
		return "VCE" + this.nr + sp;
	}
}
