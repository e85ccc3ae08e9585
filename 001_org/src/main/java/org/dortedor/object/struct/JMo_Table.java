/*
 * Wraps a fixed-width table of script objects and exposes it to the interpreter as named calls
 * dispatched in call2. A table either comes ready-made from the third constructor or is built in
 * init from buffered width, row count and fill arguments. call2 and its helpers read tab without a
 * null check, so init has to have built it first. add, addRows, addAll, set, sort and reverse
 * change this table and return it, while concat, search, rows, columns and rotate return a new
 * JMo_Table. Rows reach scripts as JMo_List objects made by rowToList, and positions are 1-based,
 * x for column and y for row.
 */
package org.dortedor.object.struct;

import de.mn77.base.data.constant.position.POSITION_H;
import de.mn77.base.data.form.FormText;
import de.mn77.base.data.struct.I_Sequence;
import de.mn77.base.data.struct.list.MList;
import de.mn77.base.data.struct.table.I_Table;
import de.mn77.base.data.struct.table.MTable;
import de.mn77.base.error.Err;

import java.util.ArrayList;

import org.dortedor.error.ExecError;
import org.dortedor.object.A_Object;
import org.dortedor.object.Handle_Loop;
import org.dortedor.object.I_Object;
import org.dortedor.object.atom.A_IntNumber;
import org.dortedor.object.atom.A_Number;
import org.dortedor.object.atom.I_AtomicValue;
import org.dortedor.object.atom.Int;
import org.dortedor.object.atom.Nil;
import org.dortedor.object.pseudo.Return;
import org.dortedor.struct.Call;
import org.dortedor.struct.I_AutoBlockDo;
import org.dortedor.struct.I_AutoBlockList;
import org.dortedor.struct.ObjectCallResult;
import org.dortedor.struct.ParCallBuffer;
import org.dortedor.struct.runtime.BlockExecArgs;
import org.dortedor.struct.runtime.CallRuntime;
import org.dortedor.tools.Lib_Convert;
import org.dortedor.tools.Lib_Error;
import org.dortedor.tools.Lib_Exec;

public class JMo_Table extends A_Object implements I_AutoBlockDo, I_AutoBlockList {

	/**
	 * Null until init when a Call constructor was used; set directly by the table constructor.
	 */
	private I_Table<I_Object>	tab;
	/**
	 * Unevaluated constructor arguments; rows and fill are null in the width-only form, and all
	 * three are null for a ready-made table, which tells init to do nothing.
	 */
	private final ParCallBuffer	width, rows, fill;

	public JMo_Table(final Call width) {
		this.width = new ParCallBuffer(width);
		this.rows = null;
		this.fill = null;
	}

	public JMo_Table(final Call width, final Call rows, final Call fill) {
		this.width = new ParCallBuffer(width);
		this.rows = new ParCallBuffer(rows);
		this.fill = new ParCallBuffer(fill);
	}

	public JMo_Table(final I_Table<I_Object> init_tab) {
		this.tab = init_tab;
		this.width = null;
		this.rows = null;
		this.fill = null;
	}

	@Override
	public void init(final CallRuntime cr) {
		// A table must not exist yet when the width argument is evaluated; Err.invalid is raised
		// if one does.
		if(this.width != null) {
			this.width.init(cr, this, A_IntNumber.class);
			if(this.tab != null) Err.invalid(this.tab);

			final int w = Lib_Convert.getIntValue(cr, this.width.get());
			this.tab = new MTable<>(w);

			// The fill argument is evaluated once and the same object goes into every cell, so
			// width 3 and rows 2 give two rows holding three references to one f.
			if(this.rows != null) {
				final int r = Lib_Convert.getIntValue(cr, this.rows.init(cr, this, A_IntNumber.class));
				final I_Object f = this.fill.init(cr, this, null);

				for(int ir = 1; ir <= r; ir++) {
					final MList<I_Object> l = new MList<>();
					for(int iw = 1; iw <= w; iw++)
						l.add(f);
					this.tab.add(l);
				}
			}
		}
	}

	@Override
	protected ObjectCallResult call2(final CallRuntime cr, final String method) {
		switch(method) {
			// All three aliases give the row count; the column count comes from "width".
			case "length":
			case "size":
			case "len":
				cr.pars(Int.class);
				return stdResult(new Int(this.tab.size()));

			case "set":
				return stdResult(this.set(cr));

			case "addAll":
				return stdResult(this.addAll(cr));

			case "concat":
			case "++":
				return stdResult(this.concat(cr));

			case "add":
			case "+":
				return stdResult(this.add(cr));

			case "addRows":
				return stdResult(this.addRows(cr));

			case "getItem":
				return stdResult(this.getItem(cr));

			case "getRow":
				return stdResult(this.getRow(cr));

			case "getCol":
			case "getColumn":
			case "col":
				return stdResult(this.getColumn(cr));

			case "get":
				return stdResult(this.get(cr));

			case "rows":
				return stdResult(this.rows(cr));

			case "columns":
				return stdResult(this.columns(cr));

			case "search":
				return stdResult(this.search(cr));

			case "searchFirst":
				return stdResult(this.searchFirst(cr));

			case "sort":
				return stdResult(this.sort(cr));

			case "reverse":
				return stdResult(this.reverse(cr));

			case "rotate":
				return stdResult(this.rotate(cr));

			case "each":
				return this.each(cr);

			case "width":
				cr.pars(Int.class);
				return stdResult(new Int(this.tab.getWidth()));
			default:
				return null;
		}
	}

	@Override
	public I_Object autoBlockDo(final CallRuntime cr) {
		return this.each(cr).obj;
	}

	@Override
	public ArrayList<I_Object> autoBlockToList(final CallRuntime cr) {
		final ArrayList<I_Object> result = new ArrayList<>();
		for(final I_Sequence<I_Object> s : this.tab) {
			final ArrayList<I_Object> row = new ArrayList<>();
			for(final I_Object si : s)
				row.add(si);
			result.add(new JMo_List(row));
		}
		return result;
	}

	public I_Table<I_Object> getInternalObject() {
		return this.tab;
	}

	@Override
	public String toDebug(final CallRuntime cr) {
		return this.toText(cr, true);
	}

	@Override
	public String toString() {
		return this.toText(null, false);
	}

	/**
	 * Pads every column to its widest cell, joins columns with '|' and rows with newlines,
	 * aligning A_Number cells to the right and all others to the left.
	 */
	private String toText(final CallRuntime cr, final boolean debug) {
		if(this.tab == null) return "Table";

		// Indexed [column][row] from zero, while the MTable get calls below take (column, row)
		// from one.
		final boolean[][] right = new boolean[this.tab.getWidth()][this.tab.size()];
		final MTable<String> otab = new MTable<>(this.tab.getWidth());
		int y = 0;
		for(final I_Sequence<I_Object> z : this.tab) {
			final String[] sa = new String[z.size()];
			for(int x = 0; x < sa.length; x++) {
				final I_Object o = z.get(x + 1);
				right[x][y] = o instanceof A_Number;
				sa[x] = debug ? o.toDebug(cr) : o.toString();
			}
			otab.add(sa);
			y++;
		}

		// Widest text per column, e.g. cells "7" and "123" in column 1 give maxw[0] = 3.
		final int[] maxw = new int[this.tab.getWidth()];
		for(int spalte = 1; spalte <= this.tab.getWidth(); spalte++) {
			int max = 0;
			for(int zeile = 1; zeile <= this.tab.size(); zeile++)
				max = Math.max(max, otab.get(spalte, zeile).length());
			maxw[spalte - 1] = max;
		}

		final StringBuilder sb = new StringBuilder();
		y = 0;
		for(final I_Sequence<String> zeile : otab) {
			// In debug form only the first row is shown: when the second row is reached, the
			// newline written after row one is swapped for "¶…" and output stops; a one-row table
			// ends without this marker.
			if(debug && y == 1) {
				sb.replace(sb.length() - 1, sb.length(), "¶…");
				break;
			}
			for(int spalte = 1; spalte <= this.tab.getWidth(); spalte++) {
				final String o = zeile.get(spalte);
				final POSITION_H pos = right[spalte - 1][y] ? POSITION_H.RIGHT : POSITION_H.LEFT;
				sb.append(FormText.width(maxw[spalte - 1], ' ', o, pos, false));
				if(spalte != this.tab.getWidth()) sb.append('|');
			}
			y++;
			// Newlines go only between rows, so the text has no trailing line break.
			if(y < this.tab.size()) sb.append('\n');
		}

		return sb.toString();
	}

	private JMo_Table add(final CallRuntime cr) {
		// Minimum and maximum argument count are both the width, so exactly one value per column
		// is required.
		final I_Object[] pars = cr.parsFlex(JMo_Table.class, this, this.tab.getWidth(), this.tab.getWidth());

		this.tab.add(pars);
		return this;
	}

	private JMo_Table addRows(final CallRuntime cr) {
		// Takes at least one argument; each must be a JMo_List whose size equals the table width
		// or an ExecError is thrown.
		final I_Object[] pars = cr.parsFlex(JMo_Table.class, this, 1);

		for(final I_Object par : pars) {
			final JMo_List pl = (JMo_List)cr.parType(par, JMo_List.class);
			final ArrayList<I_Object> list = pl.getInternalObject();
			if(list.size() != this.tab.getWidth()) throw new ExecError(cr, "Invalid size of row", "Table width is " + this.tab.getWidth() + ", but should add a row with " + list.size() + " items.");
			final I_Object[] row = list.toArray(new I_Object[list.size()]);
			this.tab.add(row);
		}
		return this;
	}

	private JMo_Table concat(final CallRuntime cr) {
		// Copies the rows of this table and then of tab2 into a new table of this table's width;
		// neither source table is altered.
		final JMo_Table tab2 = (JMo_Table)cr.pars(JMo_Table.class, this, JMo_Table.class)[0];

		final MTable<I_Object> newTab = new MTable<>(this.tab.getWidth());
		this.tab.forEach(item -> newTab.add(item));
		tab2.getInternalObject().forEach(item -> newTab.add(item));

		return new JMo_Table(newTab);
	}

	private JMo_Table addAll(final CallRuntime cr) {
		final JMo_Table tab2 = (JMo_Table)cr.pars(JMo_Table.class, this, JMo_Table.class)[0];

		// Appends tab2's rows to this table in place.
		tab2.getInternalObject().forEach(item -> this.tab.add(item));
		return this;
	}

	/**
	 * Executes the block or stream once per row, passing the row as a JMo_List. A Return from
	 * loopResult stops the loop and its loop result is returned; otherwise the last block result
	 * is returned, or Nil when there are no rows.
	 */
	private ObjectCallResult each(final CallRuntime crOld) {
		final I_Object[] pars = crOld.parsBlockFlex(this, 0, 1);
		if(crOld.getStream() == null && crOld.getCallBlock() == null) Err.impossible("No block, no stream, what should I do?");

		final CallRuntime cpNew = crOld.copyLoop(new Handle_Loop(this));
		// One BlockExecArgs is shared by all iterations, so only the row object changes between
		// runs.
		final BlockExecArgs args = new BlockExecArgs(pars); // Reuse for iterations
		I_Object result = Nil.NIL;
		for(final I_Sequence<I_Object> it : this.tab) {
			final I_Object itO = this.rowToList(it);

			result = Lib_Exec.execBlock(cpNew, args, itO);
			result = Lib_Exec.loopResult(result);
			if(result instanceof Return) return ((Return)result).getLoopResult();
		}
		return new ObjectCallResult(result, true);
	}

	private I_Object getItem(final CallRuntime cr) {
		// Unlike get, no range check is made here, so bounds are left to tab.get.
		final I_Object[] pars = cr.pars(null, this, A_IntNumber.class, A_IntNumber.class);
		final int x = Lib_Convert.getIntValue(cr, pars[0]);
		final int y = Lib_Convert.getIntValue(cr, pars[1]);
		return this.tab.get(x, y);
	}

	private I_Object getRow(final CallRuntime cr) {
		final I_Object y = cr.pars(null, this, A_IntNumber.class)[0];
		final int iy = Lib_Convert.getIntValue(cr, y);

		// The row number must lie in 1..size before the row is copied into a list.
		Lib_Error.ifNotBetween(cr, 1, this.tab.size(), iy);
		return this.rowToList(this.tab.get(iy));
	}

	private I_Object get(final CallRuntime cr) {
		// With one argument get acts as getRow; with two, x is checked against width and y against
		// size before the cell is read.
		if(cr.parCount() == 1) return this.getRow(cr);

		final I_Object[] xy = cr.pars(null, this, A_IntNumber.class, A_IntNumber.class);
		final int ix = Lib_Convert.getIntValue(cr, xy[0]);
		final int iy = Lib_Convert.getIntValue(cr, xy[1]);

		Lib_Error.ifNotBetween(cr, 1, this.tab.getWidth(), ix);
		Lib_Error.ifNotBetween(cr, 1, this.tab.size(), iy);
		return this.tab.get(ix, iy);
	}

	private I_Object getColumn(final CallRuntime cr) {
		final I_Object x = cr.pars(null, this, A_IntNumber.class)[0];
		final int ix = Lib_Convert.getIntValue(cr, x);

		Lib_Error.ifNotBetween(cr, 1, this.tab.getWidth(), ix);
		// The column must lie in 1..width; its cells are copied top to bottom into a JMo_List.
		return this.rowToList(this.tab.getCol(ix));
	}

	private I_Object rowToList(final I_Sequence<I_Object> it) {
		final ArrayList<I_Object> al = new ArrayList<>();
		for(final I_Object item : it)
			al.add(item);
		return new JMo_List(al);
	}

	/**
	 * Compares each cell's string value with the search value's string; a row is kept as soon as
	 * one cell matches, so a matching row appears once in the result however many of its cells
	 * match.
	 */
	private JMo_Table search(final CallRuntime cr) {
		final I_AtomicValue searcho = (I_AtomicValue)cr.pars(JMo_Table.class, this, I_AtomicValue.class)[0];
		final String search = Lib_Convert.getStringValue(cr, searcho);

		final I_Table<I_Object> res = new MTable<>(this.tab.getWidth());
		for(int y = 1; y <= this.tab.size(); y++) {
			boolean add = false;
			for(int x = 1; x <= this.tab.getWidth(); x++) {
				final I_Object o = this.tab.get(x, y);
				final String s = Lib_Convert.getStringValue(cr, o);
				if(s.equals(search)) {
					add = true;
					break;
				}
			}
			if(add)
				res.add(this.tab.get(y));
		}
		return new JMo_Table(res);
	}

	private I_Object searchFirst(final CallRuntime cr) {
		// Scans rows top to bottom and cells left to right, returning the first row with a
		// matching cell as a JMo_List, or Nil when none matches.
		final I_AtomicValue searcho = (I_AtomicValue)cr.pars(JMo_List.class, this, I_AtomicValue.class)[0];
		final String search = Lib_Convert.getStringValue(cr, searcho);

		for(int y = 1; y <= this.tab.size(); y++) {
			for(int x = 1; x <= this.tab.getWidth(); x++) {
				final I_Object o = this.tab.get(x, y);
				final String s = Lib_Convert.getStringValue(cr, o);
				if(s.equals(search)) {
					final I_Sequence<I_Object> row = this.tab.get(y);
					final ArrayList<I_Object> row2 = new ArrayList<>();
					for(final I_Object item : row)
						row2.add(item);
					return new JMo_List(row2);
				}
			}
		}
		return Nil.NIL;
	}

	private JMo_Table set(final CallRuntime cr) {
		// Replaces the cell at column x, row y with the third argument, with no range check in
		// this method.
		final I_Object[] xyo = cr.pars(JMo_Table.class, this, A_IntNumber.class, A_IntNumber.class, I_Object.class);

		final int x = Lib_Convert.getIntValue(cr, xyo[0]);
		final int y = Lib_Convert.getIntValue(cr, xyo[1]);
		this.tab.set(x, y, xyo[2]);
		return this;
	}

	/**
	 * Zero or more column numbers, no more than the width; a negative number passes when its
	 * absolute value names a column, and the signed values reach tab.sort unchanged.
	 */
	private I_Object sort(final CallRuntime cr) {
		final I_Object[] pars = cr.parsFlex(JMo_Table.class, this, 0);
		final int parLen = pars.length;
		final int tabWidth = this.tab.getWidth();
		if(parLen > tabWidth) throw new ExecError(cr, "Too much parameters", "This table has only " + tabWidth + " colums. Got " + parLen + " columns to sort.");

		final int[] colOrder = new int[parLen];
		for(int i = 0; i < parLen; i++)
			colOrder[i] = Lib_Convert.getIntValue(cr, cr.parType(pars[i], A_IntNumber.class));

		for(final int col : colOrder)
			Lib_Error.ifNotBetween(cr, 1, this.tab.getWidth(), Math.abs(col));

		this.tab.sort(colOrder);
		return this;
	}

	private I_Object reverse(final CallRuntime cr) {
		cr.pars(JMo_Table.class);
		final int size = this.tab.size();
		// Lists row positions from last to first, e.g. size 3 gives [3, 2, 1], which sortLike uses
		// to reverse the rows in place.
		final int[] order = new int[size];
		for(int i = 0; i < size; i++)
			order[i] = size - i;

		this.tab.sortLike(order);
		return this;
	}

	private I_Object rotate(final CallRuntime cr) {
		cr.pars(JMo_Table.class);
		// The new width is the old row count and each old column becomes a row, last column first:
		// a table 2 wide with 3 rows becomes 3 wide with 2 rows whose first row is old column 2.
		final MTable<I_Object> newTab = new MTable<>(this.tab.size());

		for(int col = this.tab.getWidth(); col >= 1; col--)
			newTab.add(this.tab.getCol(col));

		return new JMo_Table(newTab);
	}

	/**
	 * Builds a table of the given columns in argument order, repeats allowed; every number is
	 * checked against the width before any row is copied.
	 */
	private JMo_Table columns(final CallRuntime cr) {
		final I_Object[] pars = cr.parsFlex(JMo_Table.class, this, 1);
		final int parLen = pars.length;
		final int[] parsi = new int[parLen];
		for(int i = 0; i < parLen; i++)
			parsi[i] = Lib_Convert.getIntValue(cr, cr.parType(pars[i], A_IntNumber.class));
		for(final int col : parsi)
			Lib_Error.ifNotBetween(cr, 1, this.tab.getWidth(), col);

		final MTable<I_Object> newTab = new MTable<>(parLen);
		for(int row = 1; row <= this.tab.size(); row++) {
			final I_Object[] items = new I_Object[parLen];
			for(int i = 0; i < parLen; i++) {
				items[i] = this.tab.get(parsi[i], row);
			}
			newTab.add(items);
		}

		return new JMo_Table(newTab);
	}

	/**
	 * Picks rows by number in argument order, repeats allowed, into a new table of the same width;
	 * each number must lie in 1..size.
	 */
	private JMo_Table rows(final CallRuntime cr) {
		final I_Object[] pars = cr.parsFlex(JMo_Table.class, this, 1);
		final MTable<I_Object> newTab = new MTable<>(this.tab.getWidth());

		for(final I_Object par : pars) {
			final int parRow = Lib_Convert.getIntValue(cr, cr.parType(par, A_IntNumber.class));
			Lib_Error.ifNotBetween(cr, 1, this.tab.size(), parRow);
			newTab.add(this.tab.getRow(parRow));
		}
		return new JMo_Table(newTab);
	}
}
