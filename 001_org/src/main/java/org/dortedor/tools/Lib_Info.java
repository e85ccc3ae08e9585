/*
 * Supplies fixed project information objects: developers as a one-row table with three Str cells,
 * supporters and sponsors as new empty lists. None of the methods reads its runtime parameter.
 */
package org.dortedor.tools;

import de.mn77.base.data.struct.table.MTable;

import java.util.ArrayList;

import org.dortedor.object.I_Object;
import org.dortedor.object.atom.Str;
import org.dortedor.object.struct.JMo_List;
import org.dortedor.object.struct.JMo_Table;
import org.dortedor.struct.runtime.CallRuntime;

public class Lib_Info {

	public static I_Object developers( final CallRuntime cr ) {
		final MTable<I_Object> table = new MTable<>( 3 );
		table.add( new I_Object[]{ new Str( "Alex Sample" ), new Str( "de" ), new Str( "dev@project.example" ) } );
		return new JMo_Table( table );
	}


	public static I_Object supporters( final CallRuntime cr ) {
		final ArrayList<I_Object> al = new ArrayList<>();
		return new JMo_List( al );
	}


	public static I_Object sponsors( final CallRuntime cr ) {
		final ArrayList<I_Object> al = new ArrayList<>();
		return new JMo_List( al );
	}
}
