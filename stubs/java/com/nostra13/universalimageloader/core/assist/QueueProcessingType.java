// Stand-in for the image loader's task order: first in first out, or last in first out.
package com.nostra13.universalimageloader.core.assist;

public enum QueueProcessingType {
    FIFO, LIFO
}
