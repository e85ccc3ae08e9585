/*
 * Holds a four-column table as four parallel lists, one per column, so that row n is the n-th
 * element of each list, and every write method changes all four lists together. The base class
 * checks bounds, row width and column types against the classes given to the constructor, then
 * calls the protected p methods here, which only cast and forward to each list. Reads build a
 * Group4 from the same index of each list. getCol hands out copies, while getColDirect hands out
 * the live lists that the base class sorts in place.
 */
package de.mn77.base.data.struct.table.type;

import de.mn77.base.data.group.Group4;
import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.data.struct.list.MList;
import de.mn77.base.error.Err;

import java.util.Objects;

public class TypTabelle4<TA,TB,TC,TD> extends A_TypTabelle<Group4<TA,TB,TC,TD>,I_List<?>> {

	/**
	 * The four lists must stay of equal length; the base class takes the row count from column 1
	 * alone, so a shorter list would make getRow fail on the last rows.
	 */
	private final I_List<TA>	spalte1	= new MList<TA>();
	private final I_List<TB>	spalte2	= new MList<TB>();
	private final I_List<TC>	spalte3	= new MList<TC>();
	private final I_List<TD>	spalte4	= new MList<TD>();


	/**
	 * The base class keeps these classes in this order and checks each value with isAssignableFrom
	 * on add, insert, set and replace, so a subclass value passes for its column.
	 */
	public TypTabelle4(final Class<TA> ks1, final Class<TB> ks2, final Class<TC> ks3, final Class<TD> ks4) {
		super(ks1, ks2, ks3, ks4);
	}

	// ---- ---- Dimension ---- ----

	@Override
	public int getWidth() {
		return 4;
	}

	// ---- ---- GET ---- ----

	public I_List<TA> getCol1() {
		// A copy, so changes by the caller never reach the table; size() goes through getCol(1)
		// and so copies column 1 on every call.
		return this.spalte1.copy();
	}

	public I_List<TB> getCol2() {
		return this.spalte2.copy();
	}

	public I_List<TC> getCol3() {
		return this.spalte3.copy();
	}

	public I_List<TD> getCol4() {
		return this.spalte4.copy();
	}

	@Override
	public Group4<TA,TB,TC,TD> getRow(final int row) {
		return new Group4<>(this.spalte1.get(row), this.spalte2.get(row), this.spalte3.get(row), this.spalte4.get(row));
	}

	@Override
	public I_List<?> getCol(final int col) {
		if(col == 1) return this.getCol1();
		if(col == 2) return this.getCol2();
		if(col == 3) return this.getCol3();
		if(col == 4) return this.getCol4();
		throw Err.invalid(col);
	}

	@Override
	public I_List<?> getColDirect(final int col) {
		// Returns the live list, which sortLike in the base class reorders column by column with
		// the same order array, keeping the rows aligned.
		if(col == 1) return this.spalte1;
		if(col == 2) return this.spalte2;
		if(col == 3) return this.spalte3;
		if(col == 4) return this.spalte4;
		throw Err.invalid(col);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> I_List<T> getCol(final int col, final Class<T> typ) {
		// typ only fixes T for the caller and is never compared with the column's class, so this
		// unchecked cast cannot fail here.
		if(col == 1) return (I_List<T>)this.getCol1();
		if(col == 2) return (I_List<T>)this.getCol2();
		if(col == 3) return (I_List<T>)this.getCol3();
		if(col == 4) return (I_List<T>)this.getCol4();
		throw Err.invalid(col);
	}

	// ---- ---- Misc ---- ----

	public boolean knows(final TA obj_col1, final TB obj_col2, final TC obj_col3, final TD obj_col4) {
		// Scans rows 1 to size(); Objects.equals lets a null argument match a null cell, e.g.
		// knows(null, a, b, c) finds a row whose first cell is null.
		for(int p = 1; p <= this.size(); p++) {
			final Group4<TA,TB,TC,TD> g = this.getRow(p);
			if(Objects.equals(g.o1, obj_col1) && Objects.equals(g.o2, obj_col2) && Objects.equals(g.o3, obj_col3) && Objects.equals(g.o4, obj_col4)) return true;
		}
		return false;
	}

	// ---- ---- Standardkonsistenz ---- ----

	@SuppressWarnings("unchecked")
	@Override
	protected void pSet(final int col, final int row, final Object object) {

		// Unchecked casts; set in the base class has already run isValid for this column. A col
		// outside 1 to 4 changes nothing.
		if(col == 1) this.spalte1.set(row, (TA)object);
		if(col == 2) this.spalte2.set(row, (TB)object);
		if(col == 3) this.spalte3.set(row, (TC)object);
		if(col == 4) this.spalte4.set(row, (TD)object);
	}

	/**
	 * Ersetzt alle Werte einer bestehenden Zeile
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void pReplace(final int row, final Object[] objects) {
		this.spalte1.set(row, (TA)objects[0]);
		this.spalte2.set(row, (TB)objects[1]);
		this.spalte3.set(row, (TC)objects[2]);
		this.spalte4.set(row, (TD)objects[3]);
	}

	@Override
	protected void pExchange(final int zeile_a, final int zeile_b) {
		this.spalte1.exchange(zeile_a, zeile_b);
		this.spalte2.exchange(zeile_a, zeile_b);
		this.spalte3.exchange(zeile_a, zeile_b);
		this.spalte4.exchange(zeile_a, zeile_b);
	}

	/**
	 * Neue Zeile ganz ans Ende der Tabelle zuzufuegen
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void pAdd(final Object[] row) {
		this.spalte1.add((TA)row[0]);
		this.spalte2.add((TB)row[1]);
		this.spalte3.add((TC)row[2]);
		this.spalte4.add((TD)row[3]);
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
		// Before this call only the row width and row != 0 are checked, so each list's insert
		// decides whether row is in range.
		this.spalte1.insert(row, (TA)objects[0]);
		this.spalte2.insert(row, (TB)objects[1]);
		this.spalte3.insert(row, (TC)objects[2]);
		this.spalte4.insert(row, (TD)objects[3]);
	}

	@Override
	protected void pRemove(final int row) {
		this.spalte1.remove(row);
		this.spalte2.remove(row);
		this.spalte3.remove(row);
		this.spalte4.remove(row);
	}

}
