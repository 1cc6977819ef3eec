package com.zhihu.sdk.share;

/**
 * 当 ShareResult.code 不为 0 时, message 字段代表错误信息
 */
public class ShareResult {

    /**
     * 返回错误码
     * <code>
     * 0: 成功;
     * 1: 取消;
     * 2: 参数错误;
     * 4: 知乎未安装;
     * 5: appId 为空;
     * 6: 知乎版本不支持;
     * 7: 未能打开知乎;
     * </code>
     */
    public int code;
    /**
     * 返回错误描述
     */
    public String message;

    /**
     * message may be null, e.g. when the result intent carries no message extra.
     */
    public ShareResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
