/*
 * Declares an empty package-private class with no members.
 */
package com.zhihu.sdk.share;

class ShareReserved {
}
