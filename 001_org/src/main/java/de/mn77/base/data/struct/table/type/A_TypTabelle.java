package de.mn77.base.data.struct.table.type;

import de.mn77.base.data.convert.ConvObject;
import de.mn77.base.data.form.FormText;
import de.mn77.base.data.struct.I_ListSet;
import de.mn77.base.data.struct.sort.Sort;
import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

import java.util.Iterator;

/**
 * Das TypTabellenframework ist nur eine Hilfe zur Programmierung.
 * Es dient der Konsistenzpruefung und der Zugriffsvereinheitlichung.
 * Intern wird mit einer unabhaengigen Liste je Spalte gearbeitet.
 *
 * Die TypTabelle ist indiziert:
 * * Zeile 0 ist nicht verwendet
 *
 * Die TypTabelle besteht aus einem Tabellentyp und mehreren Tabellenspaltentypen
 */
public abstract class A_TypTabelle<TG,TART extends I_ListSet<?>> implements I_TypeTable<TG,TART> {

	private static final String ERR_ADD_WIDTH = "Count of items don't fit to the width of the table";
	/**
	 * One class per column, in column order; the class for column col sits at index col - 1. Its
	 * length must match getWidth().
	 */
	private final Class<?>[]   classes;


	protected A_TypTabelle(final Class<?>... classes) {
		this.classes = classes;
	}

	@Override
	public abstract int getWidth();

	@Override
	public abstract TG getRow(int row);

	@Override
	public abstract TART getCol(int col);

	@Override
	public abstract <T> TART getCol(int col, Class<T> typ);

	/**
	 * Unlike getCol, this returns the column list the table itself holds. sortLike uses it so the
	 * columns are reordered in place.
	 */
	protected abstract TART getColDirect(int col);

	// ---- ---- GET ---- ----

	@Override
	public Object get(final int col, final int row) {
		return this.getCol(col).get(row);
	}

	@Override
	public TG get(final int row) {
		return this.getRow(row);
	}

	/**
	 * Iterates over all rows, starting with row 1.
	 * Removing rows over the iterator is not supported.
	 */
	@Override
	public Iterator<TG> iterator() {
		final A_TypTabelle<TG,?> table = this;
		return new Iterator<TG>() {

			// Row 0 is unused, so iteration starts at 1.
			private int nextRow = 1;

			@Override
			public boolean hasNext() {
				return this.nextRow <= table.size();
			}

			@Override
			public TG next() {
				// Calling next() after the last row fails here instead of reading past the end of
				// the columns.
				Err.ifToBig(table.size(), this.nextRow);
				return table.getRow(this.nextRow++);
			}

			/**
			 * Nicht verwenden, wird nicht unterstuetzt.
			 */
			@Override
			public void remove() {
				Err.forbidden();
			}
		};
	}

	/**
	 * Describes the List on the Debug channel.
	 */
	@Override
	public void describe() {
		MOut.debugVersetzt(1, this.toStringDebug());
	}

	// ---- ---- Misc ---- ----

	@Override
	public String toStringDebug() {
		final StringBuilder sb = new StringBuilder();
		sb.append("\n");
		// Each column's width is the length of its longest debug text. A column holding "7" and
		// "123" gets width 3, so its cells line up. Index i belongs to column i + 1.
		final int[] width = new int[this.getWidth()];
		for(int i = 0; i < this.getWidth(); i++) {
			for(final Object o : this.getCol(i + 1)) {
				final int osl = ConvObject.toTextDebug(o).length();
				if(osl > width[i]) width[i] = osl;
			}
		}

		for(int y = 1; y <= this.size(); y++) {
			sb.append("| ");
			for(int x = 1; x <= this.getWidth(); x++) {
				if(x > 1) sb.append(" | ");
				sb.append(FormText.width(width[x - 1], ConvObject.toTextDebug(this.get(x, y)), false));
			}
			sb.append(" |");
			// There is no newline after the last row.
			if(y != this.size()) sb.append("\n");
		}
		return sb.toString();
	}

	@Override
	public I_TypeTable<TG,TART> copy() {
		throw Err.todo();
	}

	/**
	 * The row count is read from column 1 only. It is valid because every p-method changes all
	 * columns together. With no rows it is 0, and the iterator yields nothing.
	 */
	@Override
	public int size() {
		// TODO es muss gesagt werden ob Spaltenbezogen oder Zeilenbezogen
		return this.getCol(1).size();
	}

	/**
	 * TODO Potential to speed up.
	 */
	@Override
	public boolean isEmpty() {
		if(this.size() == 0) return true;
		return false;
	}

	// ---- ---- SET ---- ----

	@Override
	public void set(final int col, final int row, final Object object) {
		// Bounds and type are checked before writing. pSet relies on this and casts without
		// checking.
		Err.ifOutOfBounds(1.0, this.size(), row);
		Err.ifOutOfBounds(1.0, this.getWidth(), col);
		this.isValid(col, object);
		this.pSet(col, row, object);
	}

	/**
	 * Replaces the data of all columns of a destinct row
	 *
	 * @param row
	 * @param objects
	 */
	@Override
	public void replace(final int row, final Object... objects) {
		Err.ifOutOfBounds(this.size(), row);
		Err.ifEqual(row, 0);
		// Every value is type-checked before any column changes, so a rejected value leaves the
		// row as it was.
		for(int s = 1; s <= this.getWidth(); s++) this.isValid(s, objects[s - 1]);
		this.pReplace(row, objects);
	}

	@Override
	public void exchange(final int row_a, final int row_b) {
		Err.ifEqual(row_a, 0);
		Err.ifEqual(row_b, 0);
		Err.ifOutOfBounds(1.0, this.size(), Math.abs(row_a));
		Err.ifOutOfBounds(1.0, this.size(), Math.abs(row_b));
		// Once the range checks pass, equal indices only produce a warning and leave the columns
		// untouched.
		if(row_a == row_b) {
			MOut.warnung("Exchange of " + row_a + " and " + row_b + " not necessary!");
			return;
		}
		this.pExchange(row_a, row_b);
	}

	/**
	 * Adds a row at the end of the table
	 *
	 * @param row
	 */
	@Override
	public void add(final Object... row) {
		// A row needs exactly one value per column; otherwise the column lists would end up with
		// different lengths.
		Err.ifNot(this.getWidth(), row.length, ERR_ADD_WIDTH);
		for(int i = 1; i <= this.getWidth(); i++) this.isValid(i, row[i - 1]);
		this.pAdd(row);
	}

	/**
	 * Einfuegen einer Zeile in eine Tabelle
	 * Erlaubt nur, bis zur bestehenden Zeilenanzahl auf 1 (nullte ist verboten!)
	 *
	 * @param row
	 * @param objects
	 */
	@Override
	public void insert(final int row, final Object... objects) {
		Err.ifNot(this.getWidth(), objects.length, ERR_ADD_WIDTH);
		Err.ifEqual(row, 0);
		for(int i = 1; i <= this.getWidth(); i++) this.isValid(i, objects[i - 1]);
		this.pInsert(row, objects);
	}

	@Override
	public TG remove(final int pos) {
		// The row is read before removal so that its values can be returned.
		final TG row = this.getRow(pos);
		this.pRemove(pos);
		return row;
	}

	@Override
	public TG removeLast() {
		final int size = this.size();
		final TG row = this.getRow(size);
		this.pRemove(size);
		return row;
	}

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		for(int row = 1; row <= this.size(); row++) {
			for(int col = 1; col <= this.getWidth(); col++) sb.append(this.get(col, row) + (col != this.getWidth() ? "," : ""));
			sb.append("\n");
		}
		return sb.toString();
	}

	// ---- ---- SORT ---- ----

	@Override
	public void sort(final int... columnOrder) {
		Sort.sort(this, columnOrder);
	}

	@Override
	public void sortRandom() {
		Sort.random(this);
	}

	/**
	 * Sortiert die einzelnen Spalten individuell in der gleichen Reine folge
	 */
	@Override
	public void sortLike(final int[] like) {
		// The same order is applied to every column list so that the rows stay aligned.
		for(int col = 1; col <= this.getWidth(); col++) {
			this.getColDirect(col).sortLike(like);
		}

	}


	// ---- ---- Konsistenzmethoden ---- ----

	protected abstract void pAdd(Object[] row);

	protected abstract void pInsert(int row, Object[] objects);

	protected abstract void pReplace(int row, Object[] objects);

	protected abstract void pExchange(int row_a, int row_b);

	protected abstract void pSet(int col, int row, Object object);

	protected abstract void pRemove(int row);


	/**
	 * Prueft, ob das Objekt zur Spalte passt
	 */
	protected void isValid(final int col, final Object o) {
		// null fits any column. Any other value must be of the column class or a subtype of it.
		if(o != null && !this.classes[col - 1].isAssignableFrom(o.getClass()))
			Err.invalid(o);
	}

}
