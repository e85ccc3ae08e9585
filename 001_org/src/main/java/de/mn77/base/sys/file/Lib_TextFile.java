/*
 * Static helpers for reading and writing text files through RandomAccessFile. Each method opens
 * the file, does its work, and closes it in a finally block. Read or write failures are wrapped by
 * Err.fsAccess, while a failure on close is only shown, so it cannot hide the result or the first
 * exception. The utf flag chooses between UTF-8 encoding and a one-byte-per-char mapping, where
 * bytes 0 to 255 map directly to chars.
 */
package de.mn77.base.sys.file;

import de.mn77.base.data.convert.ConvText;
import de.mn77.base.data.struct.I_Sequence;
import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.data.struct.list.MList;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * WARNING: This class are designed to support text-files, not binary!
 */
public class Lib_TextFile {

	/**
	 * Reads all lines from the beginning of a file
	 */
	@SuppressWarnings("resource")
	public static I_List<String> readLines( final File file, final boolean utf ) throws Err_FileSys {
		// The UTF-8 path decodes the whole file with read and then splits the text on "\n", so it
		// shares read's behaviour for empty or large files.
		if(utf) {
			final String text = Lib_TextFile.read( file, true );
			return ConvText.toList( "\n", text );
		}
		else {
			final I_List<String> result = new MList<>();
			RandomAccessFile raf = null;

			try {
				raf = new RandomAccessFile( file, "r" );
				// The loop runs until the pointer reaches the file length. readLine strips the
				// line terminator and maps each byte to one char, so multi-byte characters come
				// out split.
				while(raf.getFilePointer() < raf.length()) {
					result.add( raf.readLine() );
				}
				return result;
			}
			catch(final Exception err) {
				throw Err.fsAccess( err );
			}
			finally {
				try {
					if(raf != null) raf.close();
				}
				catch(final Exception e) {
					Err.show( e );
				}
			}
		}
	}

	/**
	 * Splits the raw bytes at any of the given delimiter chars. Each byte becomes one char, so
	 * only single-byte delimiters can match.
	 */
	public static I_List<String> readWords( final I_File file, final char[] delimiters ) throws Err_FileSys {
		final I_List<String> result = new MList<>();

		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile( file.getFile(), "r" );
			String word = "";

			while(raf.getFilePointer() < raf.length()) {
				final char c = (char)raf.readUnsignedByte();

				boolean isDelimiter = false;
				for(final char tr:delimiters) {
					if(tr == c) {
						isDelimiter = true;
						break;
					}
				}
				// A delimiter always closes the current word, even an empty one, so "a,,b" split
				// on ',' gives "a", "", "b".
				if(isDelimiter) {
					result.add( word );
					word = "";
				}
				else
					word += c;
			}
			// A last word with no delimiter after it is kept, but a trailing delimiter adds no
			// empty word, so "a,b," gives "a", "b".
			if(word.length() > 0) result.add( word );
			return result;
		}
		catch(final Exception err) {
			throw Err.fsAccess( err );
		}
		finally {
			try {
				if(raf != null) raf.close();
			}
			catch(final Exception e) {
				Err.show( e );
			}
		}
	}

	public static void addRow( final I_File file, final String s ) throws Err_FileSys {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile( file.getFile(), "rw" );
			// Seeking to the current length makes the write an append. writeBytes keeps only the
			// low byte of each char, and the row always ends with "\n".
			raf.seek( raf.length() );
			raf.writeBytes( s + "\n" );
		}
		catch(final Exception err) {
			throw Err.fsAccess( err );
		}
		finally {
			try {
				if(raf != null) raf.close();
			}
			catch(final Exception e) {
				Err.show( e );
			}
		}
	}

	@SuppressWarnings("resource")
	public static String read( final File file, final boolean utf ) throws Err_FileSys {
		Err.ifNull( file );

		final StringBuilder sb = new StringBuilder();
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile( file, "r" );

			if(!utf)
				while(raf.getFilePointer() < raf.length())
					sb.append( (char)raf.readUnsignedByte() );
			else {
				// The whole file goes into one array sized from its length, so the file must fit
				// in an int-sized byte array.
				final byte btr[] = new byte[(int)raf.length()];
				raf.readFully( btr );
				sb.append( new String( btr, "UTF-8" ) );
			}
		}
		catch(final Exception err) {
			throw Err.fsAccess( err );
		}
		finally {
			try {
				if(raf != null) raf.close();
			}
			catch(final Exception e) {
				Err.show( e );
			}
		}
		return sb.toString();
	}

	public static void set( final File file, final String s, final boolean utf ) throws Err_FileSys {
		set( file, null, s, utf );
	}

	/**
	 * Writing data to a file by using RandomAccess. Creates the file if not exists, else modifies the existing.
	 */
	public static void set( final File file, final Long index_pos, final String s, final boolean utf ) throws Err_FileSys {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile( file, "rw" );

			// With a null position the file is truncated first, so the content is replaced. With a
			// position, bytes are overwritten from there and the file is never shortened.
			if(index_pos == null) raf.setLength( 0 ); // Delete all
			else
				raf.seek( index_pos );

			if(utf) raf.write( s.getBytes( "UTF-8" ) );
			else
				raf.writeBytes( s );
		}
		catch(final Exception err) {
			throw Err.fsAccess( err, file, s );
		}
		finally {
			try {
				if(raf != null) raf.close();
			}
			catch(final Exception e) {
				Err.show( e );
			}
		}
	}

	public static void set( final File file, final I_Sequence<String> lines, final boolean utf ) throws Err_FileSys {
		final StringBuilder sb = new StringBuilder();
		// Each line gets "\n" and the last one is then removed, so ["a","b"] becomes "a\nb" and an
		// empty sequence empties the file.
		lines.forEach( s -> sb.append( s + "\n" ) );
		if(sb.length() > 0) sb.deleteCharAt( sb.length() - 1 );
		Lib_TextFile.set( file, sb.toString(), utf );
	}

	/**
	 * RandomAccess append data to a file
	 */
	public static void append( final File file, final String s, final boolean utf ) throws Err_FileSys {
		RandomAccessFile raf = null;

		try {
			raf = new RandomAccessFile( file, "rw" );
			// Unlike addRow, this takes a plain File, supports UTF-8, and adds no line break.
			raf.seek( raf.length() );
			if(utf) raf.write( s.getBytes( "UTF-8" ) );
			else
				raf.writeBytes( s );
		}
		catch(final Exception err) {
			throw Err.fsAccess( err, file, s );
		}
		finally {
			try {
				if(raf != null) raf.close();
			}
			catch(final Exception e) {
				Err.show( e );
			}
		}
	}

}
