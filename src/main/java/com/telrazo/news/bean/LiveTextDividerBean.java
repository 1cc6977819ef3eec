/*
 * Declares no fields or methods, so all instances are stateless and interchangeable.
 */
package com.telrazo.news.bean;

public class LiveTextDividerBean {
}
