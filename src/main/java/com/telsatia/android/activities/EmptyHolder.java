/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.telsatia.android.activities;

class EmptyHolder {
}
