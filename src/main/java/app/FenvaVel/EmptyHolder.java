/*
 * Declares a final class with no fields or methods.
 */
package app.FenvaVel;

public final class EmptyHolder {
}
