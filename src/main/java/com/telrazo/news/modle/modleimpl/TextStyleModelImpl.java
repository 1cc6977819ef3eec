package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.modle.GetTextStyleModel;

/**
 * 文章正文字体样式脚本；首页只创建它，不发起请求（正文使用assets中的textstyle.js或偏好"text_style"）
 */
public class TextStyleModelImpl implements GetTextStyleModel {
}
