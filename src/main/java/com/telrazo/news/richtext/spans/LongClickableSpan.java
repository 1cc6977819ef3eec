package com.telrazo.news.richtext.spans;

/**
 * URLSpan 和 ImageSpan 的基类
 *
 */
public interface LongClickableSpan extends Clickable, LongClickable {

}
