/*
 * A parameter marker ":name" that carries a Var for the receiver to store its items in. It has no
 * methods of its own, since call2 answers null for every name, and both text forms show a colon
 * before the variable's name.
 */
package org.dortedor.object.pseudo;

import org.dortedor.object.A_Object;
import org.dortedor.object.passthrough.Var;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;

/**
 * ":name" as a parameter: the receiver stores its items in this variable.
 */
public class VarLet extends A_Object {

	private final Var var;


	public VarLet( final Var var ) {
		this.var = var;
	}

	public Var getVar() {
		return this.var;
	}

	@Override
	protected ObjectCallResult call2( final CallRuntime cr, final String method ) {
		return null;
	}

	@Override
	public String toDebug( final CallRuntime cr ) {
		return ":" + this.var.getName();
	}

	@Override
	public String toString() {
		return ":" + this.var.getName();
	}
}
