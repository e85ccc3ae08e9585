package de.mn77.base.data.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.mn77.base.error.Err_Runtime;

import java.awt.Dimension;
import java.io.File;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class Lib_ClassTest {

	@Test
	public void newInstance() {
		assertEquals( "ab", Lib_Class.newInstance( StringBuilder.class, "ab" ).toString() );
		// primitive parameters take their wrapper objects
		assertEquals( new Dimension( 3, 4 ), Lib_Class.newInstance( Dimension.class, 3, 4 ) );
		// a parameter fits a subclass instance: ArrayList(Collection)
		assertEquals( Arrays.asList( 1, 2 ), Lib_Class.newInstance( ArrayList.class, Arrays.asList( 1, 2 ) ) );

		// a wrapper of another primitive does not fit: Double(double) is skipped for Double(String)
		assertEquals( Double.valueOf( 1.5 ), Lib_Class.newInstance( Double.class, "1.5" ) );

		try {
			Lib_Class.newInstance( File.class, 5 );
			fail();
		}
		catch( final Err_Runtime e ) {
			assertTrue( e.toString().contains( "No constructor found" ) );
		}
	}

	@Test
	public void classByNameAndDescent() {
		assertEquals( ArrayList.class, Lib_Class.getClassByName( Arrays.asList( "java.lang", "java.util" ), "ArrayList" ) );
		// not in the imports: found in a package already known to the class loader
		assertEquals( Lib_Class.class, Lib_Class.getClassByName( List.of( "java.util" ), "Lib_Class" ) );
		assertNull( Lib_Class.getClassByName( List.of( "java.util" ), "NoSuchClass4711" ) );

		assertTrue( Lib_Class.descent( new ArrayList<>(), AbstractList.class ) );
		assertFalse( Lib_Class.descent( "x", Number.class ) );
		assertTrue( Lib_Class.descent( Integer.class, Number.class ) );
		assertFalse( Lib_Class.descent( Number.class, Integer.class ) );
	}
}
