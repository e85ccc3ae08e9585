package de.mn77.base.data.type;

import de.mn77.base.error.Err;

import java.lang.reflect.Constructor;

public class Lib_Class {


	public static String getName( final Object o ) {
		// A null reference prints as the literal "null" instead of throwing.
		if(o == null) return "null";                // Bsp: String, Integer, MyGrafikkarte ...
		// A Class argument yields its own simple name rather than "Class", so a type and its
		// instances print alike.
		return Lib_Class.getName(o instanceof Class ? (Class<?>)o : o.getClass());
	}

	public static String getName( final Class<?> k ) {
		return k.getSimpleName();
	}


	/**
	 * Erzeugt die Instanz eines beliebigen Typs über einen passenden öffentlichen Konstruktor.
	 */
	@SuppressWarnings( "unchecked" )
	public static <T> T newInstance( final Class<T> type, final Object ...args ) {
		Err.ifNull(type, args);

		// The first public constructor whose parameters fit the runtime classes of args is used;
		// the order of getConstructors is not fixed, so overloads that both fit may be chosen
		// either way.
		final Constructor<?> c = Lib_Class.getConstructor(type, args);
		if(c != null) try {return (T)c.newInstance(args);}
		catch(final Exception e) {throw Err.exit(e, "Can't create the Instance!");}
		else throw Err.invalid("No constructor found", type, args, type.getConstructors());
	}


	/**
	 * Checks if the given object is the same or a sub class of the given parent.
	 */
	public static boolean descent( final Object obj, final Class<?> ofClass ) {return ofClass.isAssignableFrom(obj.getClass());}

	/**
	 * Checks if the given class is the same or a sub class of the __second__ given class.
	 */
	public static boolean descent( final Class<?> objclass, final Class<?> ofClass ) {return ofClass.isAssignableFrom(objclass);}


	/**
	 * Not optimal, because the first found class is returned.
	 */
	public static Class<?> getClassByName( final Iterable<String> imports, final String name ) {
		// Imports are tried in iteration order and the first class that loads wins, even if a
		// later package holds one of the same name.
		for(final String pack : imports)
			try {return Class.forName(pack + '.' + name);}
			catch(final ClassNotFoundException e) {}

		// Fallback: every package known to the calling class loader, then null if none has the
		// class.
		for(final Package p : Package.getPackages())
			try {return Class.forName(p.getName() + '.' + name);}
			catch(final ClassNotFoundException e) {} // Used classloader not visible!

		return null;
	}



	// --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---
	// --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---

	/**
	 * Sucht einen passenden Konstruktor entsprechend den gegebenen Parametern.
	 * Unterscheidet nicht zwischen primitive auf und down.
	 */
	public static Constructor<?> getConstructor( final Class<?> type, final Object[] args ) {
		for(final Constructor<?> c : type.getConstructors()) {
			final Class<?>[] cpars = c.getParameterTypes();
			if(cpars.length != args.length) continue;

			boolean ok = true;
			for(int j = 0; j < cpars.length; j++) {
				final Class<?> cl = cpars[j];
				final Class<?> ocl = args[j].getClass();

				// A parameter fits on the exact class, on a primitive and its wrapper, or when the
				// argument is an instance of the parameter type.
				if(cl != ocl && !Lib_Class.isAtomicValid(cl, ocl) && !cl.isInstance(args[j])) {ok = false; break;}
			}
			if(ok) return c;
		}
		return null;
	}

	/**
	 * Vergleich zweier Klassen vom Datentyp und mit primitve und object:
	 * byte==Byte, float==Float, int==Integer, ...
	 */
	private static boolean isAtomicValid( final Class<?> cl, final Class<?> ocl ) {
		// Runtime argument classes are never primitive, so this branch runs for every primitive
		// parameter; a wrapper that does not belong to it does not fit.
		if(cl.isPrimitive() && !ocl.isPrimitive()) {
			if(cl == boolean.class && ocl == Boolean.class) return true;
			if(cl == byte.class && ocl == Byte.class) return true;
			if(cl == short.class && ocl == Short.class) return true;
			if(cl == int.class && ocl == Integer.class) return true;
			if(cl == long.class && ocl == Long.class) return true;
			if(cl == char.class && ocl == Character.class) return true;
			if(cl == float.class && ocl == Float.class) return true;
			if(cl == double.class && ocl == Double.class) return true;
			return false;
		}
		else return false;
	}
}
