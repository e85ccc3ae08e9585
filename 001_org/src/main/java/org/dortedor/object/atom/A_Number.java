/*
 * Gives the interpreter's numeric atoms the methods they share. call3 maps each method name and
 * its operator alias to limit, format or one of three ar overloads, and passes unknown names on to
 * the subclass's call4. The ar overloads differ in how many arguments they read, following the
 * enums NOP0 (none), NOP01 (zero or one) and NOP1 (one). Each ends in an abstract number_op that
 * subclasses implement. Only add and mul accept a non-number argument, which number_opStr turns
 * into a text result.
 */
package org.dortedor.object.atom;

import de.mn77.base.data.form.FormText;

import org.dortedor.error.CodeError;
import org.dortedor.error.ExecError;
import org.dortedor.object.I_Object;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.Lib_AtomConv;
import org.dortedor.tools.Lib_Convert;
import org.dortedor.tools.Lib_Type;

public abstract class A_Number extends A_Atomic {

	@Override
	protected final ObjectCallResult call3(final CallRuntime cr, final String method) {
		switch (method) {
			case "limit":
				return stdResult(this.limit(cr));
			case "format":
				return stdResult(this.format(cr));
			case "%":
			case "mod":
				return stdResult(this.ar(cr, NOP1.MOD));
			case "/":
			case "div":
				return stdResult(this.ar(cr, NOP1.DIV));
			case "*":
			case "mul":
				// Only mul and add pass true, so their argument may be a string, char or Bool as
				// well as a number.
				return stdResult(this.ar(cr, NOP1.MUL, true));
			case "+":
			case "add":
				return stdResult(this.ar(cr, NOP1.ADD, true));
			case "-":
			case "sub":
				return stdResult(this.ar(cr, NOP1.SUB));
			case "log":
				return stdResult(this.ar(cr, NOP1.LOG));
			case "**":
			case "pow":
				return stdResult(this.ar(cr, NOP01.POW));
			case "//":
			case "sqrt":
				return stdResult(this.ar(cr, NOP01.SQR));
			case "++":
			case "inc":
				return stdResult(this.ar(cr, NOP01.INC));
			case "--":
			case "dec":
				return stdResult(this.ar(cr, NOP01.DEC));
			case "~":
			case "neg":
				return stdResult(this.ar(cr, NOP0.NEG));
			case "abs":
				return stdResult(this.ar(cr, NOP0.ABS));
			default:
				return this.call4(cr, method);
		}
	}

	protected abstract ObjectCallResult call4(CallRuntime cr, String method);

	protected abstract A_Number number_op(CallRuntime cr, NOP01 op, I_Object[] pars);

	protected abstract A_Number number_op(CallRuntime cr, NOP1 op, A_Number n);

	private final I_AtomicValue number_opStr(final CallRuntime cr, final NOP1 m, final A_Atomic p) {
		final String par = Lib_Convert.getStringValue(cr, p);
		if(m == NOP1.ADD)
			return new Str(this.getValue() + par);
		if(m == NOP1.MUL) {
			// Repetition needs a whole count: a Double or Float receiver is rejected, and any
			// other number is passed to FormText.sequence as a long.
			if(this.getValue() instanceof Double || this.getValue() instanceof Float)
				throw new CodeError(cr, "Wrong Type to multiply a Char or String", "Got " + Lib_Type.getName(this) + ", please use Int");
			return new Str(FormText.sequence(par, ((Number) this.getValue()).longValue()));
		}
		throw new CodeError(cr, "Unknown Type or Function", this.getValue() + " " + m + " " + Lib_Type.getName(p));
	}

	protected abstract A_Number number_op(CallRuntime cr, NOP0 op);

	private I_AtomicValue ar(final CallRuntime cr, final NOP0 m) {
		cr.pars(this.getClass());
		return this.number_op(cr, m);
	}

	private I_AtomicValue ar(final CallRuntime cr, final NOP01 m) {
		final I_Object[] par = cr.parsFlex(null, this, 0, 1);
		return this.number_op(cr, m, par);
	}

	private I_AtomicValue ar(final CallRuntime cr, final NOP1 m, final boolean... strPossible) {
		if(strPossible.length > 0 && strPossible[0]) {
			// The argument may be any atomic: a number goes straight to number_op, a Bool becomes
			// an Int of 1 or 0, and anything else is treated as text.
			final A_Atomic para = (A_Atomic) cr.pars(this.getClass(), this, A_Atomic.class)[0];
			if(para instanceof A_Number)
				return this.number_op(cr, m, (A_Number) para);
			if(para instanceof Bool)
				return this.number_op(cr, m, new Int(Lib_Convert.getIntValue(cr, para)));
			return this.number_opStr(cr, m, para);
		}
		// Every operator other than add and mul requires a numeric argument.
		final A_Number parn = (A_Number) cr.pars(null, this, A_Number.class)[0];
		return this.number_op(cr, m, parn);
	}

	/**
	 * Reads the format text from right to left and fills it with characters of the number's string
	 * form, also taken from the right. A '#' takes a digit or else a space, '?' takes a digit or
	 * else nothing, '0' takes a digit or else a zero, and any other character is copied as is.
	 * Characters left over are prepended in full. Example: 12345 with "#,###" gives "2,345" in the
	 * loop, and the leftover "1" makes it "12,345".
	 */
	private Str format(final CallRuntime cr) {
		final Str o = (Str) cr.pars(Str.class, this, Str.class)[0];
		final String format = o.getValue();
		final String number = this.getValue().toString();
		String result = "";
		int nPos = number.length() - 1;
		for(int fPos = format.length() - 1; fPos >= 0; fPos--) {
			final char f = format.charAt(fPos);
			// ESCAPE of # ? and 0
			if(fPos > 0 && format.charAt(fPos - 1) == '~') {
				result = f + result;
				// Skips the tilde as well, so it is not copied into the result.
				fPos--;
				continue;
			}
			// NORMAL
			switch (f) {
				case '#':
					if(nPos >= 0)
						result = number.charAt(nPos) + result;
					else
						result = " " + result;
					nPos--;
					break;
				case '?':
					if(nPos >= 0)
						result = number.charAt(nPos) + result;
					nPos--;
					break;
				case '0':
					if(nPos >= 0)
						result = number.charAt(nPos) + result;
					else
						result = "0" + result;
					nPos--;
					break;
				default:
					result = f + result;
			}
		}
		if(nPos >= 0)
			result = number.substring(0, nPos + 1) + result;
		return new Str(result);
	}

	private A_Number limit(final CallRuntime cr) {
		final I_Object[] pars = cr.pars(null, this, A_Number.class, A_Number.class);
		final double min = Lib_Convert.getDoubleValue(cr, pars[0]);
		final double max = Lib_Convert.getDoubleValue(cr, pars[1]);
		if(min > max)
			throw new ExecError(cr, "Min. is greater than max.!", "Min.: " + min + "  Max.: " + max);
		// Clamps in double precision, then Lib_AtomConv.convert converts the clamped Dec to the
		// receiver's own class, so an Int of 15 limited to 0 and 10 passes through Dec 10.0.
		double d = ((Number) this.getValue()).doubleValue();
		if(d > max) d = max;
		if(d < min) d = min;
		return(A_Number) Lib_AtomConv.convert(cr, this.getClass(), new Dec(d));
	}


	/**
	 * Operations that take no argument.
	 */
	protected enum NOP0 {
		NEG, ABS
	}

	/**
	 * Operations whose argument is optional, read by parsFlex with zero or one parameter.
	 */
	protected enum NOP01 {
		INC, DEC, POW, SQR
	}

	/**
	 * Operations that take exactly one argument, which is numeric except for ADD and MUL.
	 */
	protected enum NOP1 {
		ADD, SUB, MUL, DIV, MOD, LOG
	}
}
