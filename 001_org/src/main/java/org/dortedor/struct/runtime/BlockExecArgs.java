package org.dortedor.struct.runtime;

import org.dortedor.object.I_Object;
import org.dortedor.object.pseudo.VarLet;

/**
 * The optional parameter of a loop: a VarLet (":i") gets each item, any other value replaces the
 * item.
 */
public class BlockExecArgs {

	public final I_Object	par;
	public final boolean	varlet;
	public final boolean	fixval;


	public BlockExecArgs( final I_Object[] pars ) {
		this.par = pars.length == 0 ? null : pars[0];
		this.varlet = this.par instanceof VarLet;
		this.fixval = this.par != null && !this.varlet;
	}
}
