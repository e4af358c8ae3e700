/*
 * Declares an empty class with no fields or methods.
 */
package com.talvario.totalpool;

public class Stats {
}
