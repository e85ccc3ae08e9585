/*
 * Implements the interpreter's boolean atom as two shared instances, TRUE and FALSE: the
 * constructor is private and getObject picks between them. call3 maps method names and operators
 * to selection (use, else), negation, addition and six two-operand logic operators, and gives null
 * for unknown names. Comparison, addition and getIntValue treat the value as 1 or 0 when it meets
 * numbers.
 */
package org.dortedor.object.atom;

import de.mn77.base.error.Err;

import org.dortedor.object.I_Object;
import org.dortedor.struct.COMPARE;
import org.dortedor.struct.I_AutoBlockDo;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.ATOMIC;
import org.dortedor.tools.Lib_AtomConv;
import org.dortedor.tools.Lib_Convert;

public class Bool extends A_Atomic implements I_Integer, I_Atomic, I_AutoBlockDo {

	public static final Bool TRUE  = new Bool(true);
	public static final Bool FALSE = new Bool(false);


	/**
	 * Returns one of the two shared instances, so no other Bool objects are ever created.
	 */
	public static final Bool getObject(final boolean b) {
		return b ? Bool.TRUE : Bool.FALSE;
	}


	private final boolean value;

	private Bool(final boolean val) {
		this.value = val;
	}

	@Override
	protected ObjectCallResult call3(final CallRuntime cr, final String method) {
		switch (method) {
			case "use":
				return stdResult(this.use(cr));
			case "else":
				return this.doIf(cr, false, true, false, false);
			case "+":
			case "add":
				return stdResult(this.add(cr));
			case "!":
			case "not":
				return stdResult(this.not(cr));
			case "&&":
			case "and":
				return stdResult(this.comparsion2(cr, COMPARE2.AND));
			case "||":
			case "or":
				return stdResult(this.comparsion2(cr, COMPARE2.OR));
			case "^^":
			case "xor":
				return stdResult(this.comparsion2(cr, COMPARE2.XOR));
			case "!&&":
			case "nand":
				return stdResult(this.comparsion2(cr, COMPARE2.NAND));
			case "!||":
			case "nor":
				return stdResult(this.comparsion2(cr, COMPARE2.NOR));
			case "!^^":
			case "xnor":
				return stdResult(this.comparsion2(cr, COMPARE2.XNOR));
			default:
				// Unknown names give null here rather than raising an error.
				return null;
		}
	}

	@Override
	public I_Object autoBlockDo(final CallRuntime cr) {
		return this.doIf(cr, false, false, false, false).obj;
	}

	@Override
	public Integer compareTo3(final I_AtomicValue o) {
		if(o instanceof Bool)
			return Boolean.valueOf(this.value).compareTo(((Bool) o).getValue());
		return null;
	}

	@Override
	public I_AtomicValue convertTo(final CallRuntime cr, final ATOMIC to) {
		return Lib_AtomConv.convert(cr, ATOMIC.BOOL, to, this, this.getValue());
	}

	@Override
	public Boolean getValue() {
		return this.value;
	}

	@Override
	public int getIntValue(final CallRuntime cr) {
		return this.value ? 1 : 0;
	}

	@Override
	public String toDebug(final CallRuntime cr) {
		return this.value + "";
	}

	@Override
	public String toString() {
		return this.value + "";
	}


	@Override
	protected Bool comparsion(final CallRuntime cr, final COMPARE m) {
		// Accepts a Bool, Char, Int or Dec, takes its int value and compares it against 1 for true
		// or 0 for false, so true > 0 is true.
		final I_Object raw = cr.parsExt(Bool.class, this, //
			new Class<?>[]{ Bool.class, Char.class, Int.class, Dec.class })[0];
		final int par = Lib_Convert.getIntValue(cr, raw), val = this.value ? 1 : 0;
		switch (m) {
			case G:
				return Bool.getObject(val > par);
			case L:
				return Bool.getObject(val < par);
			case GE:
				return Bool.getObject(val >= par);
			case LE:
				return Bool.getObject(val <= par);
		}
		throw Err.impossible(m);
	}

	protected Bool comparsion2(final CallRuntime cr, final COMPARE2 m) {
		final boolean val = this.value;
		// Short-circuit: result is already fixed by this value
		if(val)
			switch (m) {
				case OR:
					return Bool.TRUE;
				case NOR:
					return Bool.FALSE;
				default:
			} // switch
		else
			switch (m) {
				case AND:
					return Bool.FALSE;
				case NAND:
					return Bool.TRUE;
				default:
			} // switch

		// The argument is only read when the result still depends on it, so for true or x and
		// false and x, x is never fetched.
		final I_Object raw = cr.pars(Bool.class, this, Bool.class)[0];
		final boolean par = Lib_Convert.getBoolValue(cr, raw);
		switch (m) {
			case AND:
				return Bool.getObject(val && par);
			case OR:
				return Bool.getObject(val || par);
			case XOR:
				return Bool.getObject(val ^ par);
			case NAND:
				return Bool.getObject(!val || !par);
			case NOR:
				return Bool.getObject(!val && !par);
			case XNOR:
				return Bool.getObject(!(val ^ par));
		}
		throw Err.todo(cr, m);
	}

	/**
	 * + : Additions-Operator
	 * Wenn man Bools addieren will, solltet Ihr stattdessen Boolesche Algebra verwenden!
	 */
	private I_Object add(final CallRuntime cr) {
		// A Str or Char argument is concatenated after the word, so true + "x" gives "truex". A
		// numeric argument has 1 or 0 added to it, and the result type follows the argument.
		final I_Object para = cr.pars(null, this, A_Atomic.class)[0];
		final String vb = this.value ? "true" : "false";
		if(para instanceof Str)
			return new Str(vb + ((Str) para).getValue());
		if(para instanceof Char)
			return new Str(vb + ((Char) para).getValue());
		final int vn = this.value ? 1 : 0;
		// Bool must be tested before I_Integer because Bool itself implements I_Integer; two Bools
		// are combined by logical AND.
		if(para instanceof Bool)
			return this.comparsion2(cr, COMPARE2.AND);
		// Tested before the general integer case so that a JMo_Long argument stays a JMo_Long
		// instead of becoming an Int.
		if(para instanceof JMo_Long)
			return new JMo_Long(vn + ((JMo_Long) para).getValue());
		if(para instanceof I_Decimal)
			return new Dec(vn + Lib_Convert.getDoubleValue(cr, para));
		if(para instanceof I_Integer)
			return new Int(vn + Lib_Convert.getIntValue(cr, para));
		throw Err.invalid(para);
	}

	private I_Object use(final CallRuntime cr) {
		final I_Object[] pars = cr.pars(null, this, I_Object.class, I_Object.class);
		// Both arguments are read; the first is returned when the value is true and the second
		// when it is false.
		return pars[this.value ? 0 : 1];
	}

	private Bool not(final CallRuntime cr) {
		// Reads an empty parameter list, so not takes no arguments.
		cr.pars(Bool.class);
		return Bool.getObject(!this.value);
	}


	/**
	 * Two-operand logic operators evaluated by comparsion2.
	 */
	enum COMPARE2 {
		AND, OR, XOR, NAND, NOR, XNOR
	}
}
