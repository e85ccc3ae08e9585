package org.dortedor.object.atom;

import org.dortedor.object.A_Object;
import org.dortedor.object.I_Object;
import org.dortedor.struct.Block;
import org.dortedor.struct.COMPARE;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.ATOMIC;
import org.dortedor.tools.Lib_Convert;
import org.dortedor.tools.Lib_Type;

/**
 * Comparisons and conversions of all atomic values; every other method goes on to call3.
 */
public abstract class A_Atomic extends A_Object implements I_AtomicValue, Comparable<I_Object> {

	@Override
	protected final ObjectCallResult call2( final CallRuntime cr, final String method ) {
		switch( method ) {
			case ">":
			case "isGreater":
				return A_Object.stdResult( this.comparsion( cr, COMPARE.G ) );
			case "<":
			case "isLess":
				return A_Object.stdResult( this.comparsion( cr, COMPARE.L ) );
			case ">=":
			case "isGreaterOrEqual":
				return A_Object.stdResult( this.comparsion( cr, COMPARE.GE ) );
			case "<=":
			case "isLessOrEqual":
				return A_Object.stdResult( this.comparsion( cr, COMPARE.LE ) );
		}
		// toBool, toChar, toStr, toByte, toShort, toInt, toLong, toFloat, toDec
		for( final ATOMIC a : ATOMIC.values() )
			if( method.equals( "to" + Lib_Type.getName( a.type, null ) ) ) {
				cr.pars( a.type );
				return A_Object.stdResult( this.convertTo( cr, a ) );
			}
		return this.call3( cr, method );
	}

	protected abstract ObjectCallResult call3( CallRuntime cr, String method );

	protected abstract Bool comparsion( CallRuntime cr, COMPARE m );

	/**
	 * The result of the comparison m, where c is below, equal to or above 0 when this value is
	 * less than, equal to or greater than the other.
	 */
	protected static Bool comparsionResult( final COMPARE m, final int c ) {
		return Bool.getObject( m == COMPARE.G ? c > 0 : m == COMPARE.L ? c < 0 : m == COMPARE.GE ? c >= 0 : c <= 0 );
	}

	/**
	 * Runs the block of the call when the test holds, then the stream, and gives the call result.
	 *
	 * @param nil Test for nil instead of the boolean value
	 * @param negate Run the block when the test fails
	 * @param blockResult The result of the block becomes the result, instead of this object
	 * @param noStream Leave the stream to the caller
	 */
	protected ObjectCallResult doIf( final CallRuntime cr, final boolean nil, final boolean negate, final boolean blockResult, final boolean noStream ) {
		final boolean test = nil ? this == Nil.NIL : Lib_Convert.getBoolValue( cr, this );
		final Block block = cr.getCallBlock();
		I_Object result = this;
		if( test != negate && block != null ) {
			final I_Object blockRes = block.exec( cr, this );
			if( blockResult )
				result = blockRes;
		}
		if( noStream || cr.getStream() == null )
			return new ObjectCallResult( result, !noStream );
		return new ObjectCallResult( cr.execInit( cr.getStream(), result ), true );
	}

	/**
	 * For sorting: values of one type by their order, different types by their type name.
	 */
	@Override
	public int compareTo( final I_Object o ) {
		final Integer c = this.iCompare( o );
		return c != null ? c : Lib_Type.getName( this ).compareTo( Lib_Type.getName( o ) );
	}

	@Override
	public boolean equals( final Object o ) {
		return Integer.valueOf( 0 ).equals( this.iCompare( o ) );
	}

	@Override
	public int hashCode() {
		return this.toString().hashCode();
	}

	/**
	 * The order of two values of one type, numbers of different types by their value; null for
	 * values without an order.
	 */
	private Integer iCompare( final Object o ) {
		if( this instanceof A_Number && o instanceof A_Number && this.getClass() != o.getClass() )
			return Double.compare( ((Number)this.getValue()).doubleValue(), ((Number)((A_Number)o).getValue()).doubleValue() );
		return o instanceof I_AtomicValue ? this.compareTo3( (I_AtomicValue)o ) : null;
	}
}
