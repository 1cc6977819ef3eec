/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.telrazo.news.view.adpter;

class AdapterPlaceholderTwo {
}
