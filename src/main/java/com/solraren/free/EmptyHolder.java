/*
 * Declares an empty final class with no fields or methods.
 */
package com.solraren.free;

public final class EmptyHolder {

}
