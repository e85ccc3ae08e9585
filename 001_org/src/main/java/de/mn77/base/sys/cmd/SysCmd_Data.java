package de.mn77.base.sys.cmd;

import de.mn77.base.sys.file.I_Directory;

/**
 * What SysCmd should run: the command line, the folder to run it in (null: the working
 * directory) and whether to wait for its end.
 */
public class SysCmd_Data {

	public final Value<I_Directory>	startDir	= new Value<>( null );
	public final Value<String>		command		= new Value<>( null );
	public final Value<Boolean>		wait		= new Value<>( false );


	public static class Value<T> {

		private T value;


		private Value( final T init ) {
			this.value = init;
		}

		public void set( final T newValue ) {
			this.value = newValue;
		}

		public T get() {
			return this.value;
		}
	}
}
