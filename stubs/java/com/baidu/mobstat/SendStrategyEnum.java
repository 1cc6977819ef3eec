// Stand-in for the statistics SDK's log-sending strategies.
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START
}
