/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.telrazo.news.stock.stock.fragment;

class QuoteConverter
{
}
