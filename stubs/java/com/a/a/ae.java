// Stand-in for the animation library's TypeEvaluator (short names).
package com.a.a;

/** Gives the value at a fraction between a start and an end value. */
public interface ae<T> {
    T a(float fraction, T startValue, T endValue);
}
