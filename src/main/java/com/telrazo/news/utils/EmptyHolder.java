/*
 * Declares a package-private class with no fields or methods.
 */
package com.telrazo.news.utils;

class EmptyHolder {
}
