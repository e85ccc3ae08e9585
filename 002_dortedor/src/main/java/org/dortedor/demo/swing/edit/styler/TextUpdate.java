/*
 * Records one edit's offset, removed length and inserted length; inserting 5 characters gives
 * (offset, 0, 5).
 */
package org.dortedor.demo.swing.edit.styler;

public class TextUpdate {

	public final int	offset;
	public final int	lengthOld;
	public final int	lengthNew;


	public TextUpdate(final int offset, final int lenOld, final int lenNew) {
		this.offset		= offset;
		this.lengthOld	= lenOld;
		this.lengthNew	= lenNew;
	}
}
