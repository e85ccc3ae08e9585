package de.mn77.base.data.constant.position;

/**
 * Horizontal position of a text within its width.
 */
public enum POSITION_H {
	LEFT,
	CENTER,
	RIGHT
}
