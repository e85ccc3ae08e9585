/*
 * Holds a five-column table in five parallel lists that are always changed together, so that row n
 * is the n-th element of each list. Public writes go through the base class, which checks bounds,
 * the row width and each value's class against the five classes given to the constructor. It then
 * calls the protected p methods here, which cast and forward to each list. getRow reads one index
 * from every list into a Group5. getCol returns copies, and getColDirect returns the live lists
 * that sortLike reorders.
 */
package de.mn77.base.data.struct.table.type;

import de.mn77.base.data.group.Group5;
import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.data.struct.list.MList;
import de.mn77.base.error.Err;

import java.util.Objects;

public class TypTabelle5<TA,TB,TC,TD,TE> extends A_TypTabelle<Group5<TA,TB,TC,TD,TE>,I_List<?>> {

	/**
	 * All five lists need equal length; size() counts only col1, so a shorter list elsewhere would
	 * break getRow at its last rows.
	 */
	private final I_List<TA>	col1	= new MList<TA>();
	private final I_List<TB>	col2	= new MList<TB>();
	private final I_List<TC>	col3	= new MList<TC>();
	private final I_List<TD>	col4	= new MList<TD>();
	private final I_List<TE>	col5	= new MList<TE>();


	/**
	 * Passed to the base class in column order; isValid uses isAssignableFrom on them, so null and
	 * subclass values are accepted for a column.
	 */
	public TypTabelle5(final Class<TA> ks1, final Class<TB> ks2, final Class<TC> ks3, final Class<TD> ks4, final Class<TE> ks5) {
		super(ks1, ks2, ks3, ks4, ks5);
	}

	// ---- ---- Dimension ---- ----

	@Override
	public int getWidth() {
		return 5;
	}

	// ---- ---- GET ---- ----

	public I_List<TA> getCol1() {
		return this.col1.copy();
	}

	public I_List<TB> getCol2() {
		return this.col2.copy();
	}

	public I_List<TC> getCol3() {
		return this.col3.copy();
	}

	public I_List<TD> getCol4() {
		return this.col4.copy();
	}

	public I_List<TE> getCol5() {
		// Each getColN returns a copy, so a caller can change it freely without touching the
		// table; size() pays for copying col1 each time it is called.
		return this.col5.copy();
	}

	@Override
	public Group5<TA,TB,TC,TD,TE> getRow(final int row) {
		return new Group5<>(this.col1.get(row), this.col2.get(row), this.col3.get(row), this.col4.get(row), this.col5.get(row));
	}

	@Override
	public I_List<?> getCol(final int col) {
		if(col == 1) return this.getCol1();
		if(col == 2) return this.getCol2();
		if(col == 3) return this.getCol3();
		if(col == 4) return this.getCol4();
		if(col == 5) return this.getCol5();
		throw Err.invalid(col);
	}

	@Override
	public I_List<?> getColDirect(final int col) {
		// Live lists, unlike getCol; the base class sortLike applies one order array to each of
		// them so rows keep their values together.
		if(col == 1) return this.col1;
		if(col == 2) return this.col2;
		if(col == 3) return this.col3;
		if(col == 4) return this.col4;
		if(col == 5) return this.col5;
		throw Err.invalid(col);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> I_List<T> getCol(final int col, final Class<T> typ) {
		// The class argument only sets T; the list is the same copy getCol(col) would give, cast
		// without any check.
		if(col == 1) return (I_List<T>)this.getCol1();
		if(col == 2) return (I_List<T>)this.getCol2();
		if(col == 3) return (I_List<T>)this.getCol3();
		if(col == 4) return (I_List<T>)this.getCol4();
		if(col == 5) return (I_List<T>)this.getCol5();
		throw Err.invalid(col);
	}

	// ---- ---- Misc ---- ----

	public boolean knows(final TA obj_col1, final TB obj_col2, final TC obj_col3, final TD obj_col4, final TE obj_col5) {
		// Linear search from row 1 to size(), building a Group5 per row; Objects.equals matches
		// null to null and stops at the first full match.
		for(int p = 1; p <= this.size(); p++) {
			final Group5<TA,TB,TC,TD,TE> g = this.getRow(p);
			if(Objects.equals(g.o1, obj_col1) && Objects.equals(g.o2, obj_col2) && Objects.equals(g.o3, obj_col3) && Objects.equals(g.o4, obj_col4)
				&& Objects.equals(g.o5, obj_col5)) return true;
		}
		return false;
	}

	// ---- ---- Standardkonsistenz ---- ----

	@SuppressWarnings("unchecked")
	@Override
	protected void pSet(final int col, final int row, final Object object) {

		// Casts are unchecked; isValid in the base class set has already checked the value. Any
		// col outside 1 to 5 is silently ignored.
		if(col == 1) this.col1.set(row, (TA)object);
		if(col == 2) this.col2.set(row, (TB)object);
		if(col == 3) this.col3.set(row, (TC)object);
		if(col == 4) this.col4.set(row, (TD)object);
		if(col == 5) this.col5.set(row, (TE)object);
	}

	/**
	 * Ersetzt alle Werte einer bestehenden Zeile
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void pReplace(final int row, final Object[] objects) {
		// objects[0] to objects[4] map to columns 1 to 5. The base class replace checks the row
		// range and each value's class, but not the array length.
		this.col1.set(row, (TA)objects[0]);
		this.col2.set(row, (TB)objects[1]);
		this.col3.set(row, (TC)objects[2]);
		this.col4.set(row, (TD)objects[3]);
		this.col5.set(row, (TE)objects[4]);
	}

	@Override
	protected void pExchange(final int zeile_a, final int zeile_b) {
		// Each list swaps the same two positions, so every row moves as a whole.
		this.col1.exchange(zeile_a, zeile_b);
		this.col2.exchange(zeile_a, zeile_b);
		this.col3.exchange(zeile_a, zeile_b);
		this.col4.exchange(zeile_a, zeile_b);
		this.col5.exchange(zeile_a, zeile_b);
	}

	/**
	 * Neue Zeile ganz ans Ende der Tabelle zuzufuegen
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void pAdd(final Object[] row) {
		this.col1.add((TA)row[0]);
		this.col2.add((TB)row[1]);
		this.col3.add((TC)row[2]);
		this.col4.add((TD)row[3]);
		this.col5.add((TE)row[4]);
	}


	/**
	 * Einfuegen einer Zeile in eine Tabelle
	 * Erlaubt nur, bis zur bestehenden Zeilenanzahl auf 1 (nullte ist verboten!)
	 *
	 * @param row
	 * @param objects
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void pInsert(final int row, final Object[] objects) {
		// Before this call only the row width and row != 0 are checked; whether row is in range is
		// left to each list's insert.
		this.col1.insert(row, (TA)objects[0]);
		this.col2.insert(row, (TB)objects[1]);
		this.col3.insert(row, (TC)objects[2]);
		this.col4.insert(row, (TD)objects[3]);
		this.col5.insert(row, (TE)objects[4]);
	}

	@Override
	protected void pRemove(final int row) {
		// Removes the same index from each list in turn, keeping the five lengths equal after a
		// successful call.
		this.col1.remove(row);
		this.col2.remove(row);
		this.col3.remove(row);
		this.col4.remove(row);
		this.col5.remove(row);
	}

}
