/*
 * Declares a package-private class that has no members at all.
 */
package com.telrazo.news.view.adpter;

class EmptyPlaceholder {
}
