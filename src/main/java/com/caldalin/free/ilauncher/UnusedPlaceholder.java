/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.caldalin.free.ilauncher;

class UnusedPlaceholder {
}
