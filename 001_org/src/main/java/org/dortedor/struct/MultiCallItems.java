package org.dortedor.struct;

/**
 * The items of a scope chain that are called one after the other.
 */
public class MultiCallItems {}
