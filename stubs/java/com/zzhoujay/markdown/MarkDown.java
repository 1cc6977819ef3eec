// Stand-in for the markdown-to-Spanned library: a small parser of common markdown forms.
package com.zzhoujay.markdown;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Blocks: ATX headings (# to ######), block quotes (>), unordered (-, *, +) and ordered (1.)
 * list items, fenced code (```), rules (---) and paragraphs (lines joined until a blank line).
 * Inline: images ![alt](src) as ImageSpan with the source, links [text](url) as URLSpan, **bold**,
 * *italic* (also with _), `code`, ~~strike~~ and backslash escapes.
 */
public class MarkDown {

    private static final float[] HEADING_SIZES = {2.0f, 1.5f, 1.25f, 1.1f, 1.0f, 0.9f};
    private static final Pattern HEADING = Pattern.compile("^(#{1,6})\\s+(.*?)\\s*#*\\s*$");
    private static final Pattern ORDERED = Pattern.compile("^\\s{0,3}(\\d+)[.)]\\s+(.*)$");
    private static final Pattern BULLET = Pattern.compile("^\\s{0,3}[-*+]\\s+(.*)$");
    private static final Pattern RULE = Pattern.compile("^\\s{0,3}([-*_])(\\s*\\1){2,}\\s*$");

    private final Html.ImageGetter imageGetter;
    private final SpannableStringBuilder out = new SpannableStringBuilder();

    private MarkDown(Html.ImageGetter imageGetter) {
        this.imageGetter = imageGetter;
    }

    /**
     * Parses the markdown source. Images come from imageGetter, or are transparent placeholders
     * when it is null; textView is the view the text is meant for.
     */
    public static Spanned fromMarkdown(String source, Html.ImageGetter imageGetter, TextView textView) {
        // textView is never read in this stub, whereas the library builds its spans with that
        // view; here the result depends only on source and imageGetter.
        MarkDown parser = new MarkDown(imageGetter);
        if (source != null) {
            parser.parseBlocks(source.replace("\r\n", "\n").replace('\r', '\n').split("\n", -1));
        }
        return parser.out;
    }

    private void newBlock(boolean tight) {
        if (out.length() == 0) {
            return;
        }
        if (out.charAt(out.length() - 1) != '\n') {
            out.append('\n');
        }
        if (!tight) {
            out.append('\n');
        }
    }

    private void parseBlocks(String[] lines) {
        StringBuilder paragraph = new StringBuilder();
        boolean lastWasItem = false;
        boolean hardBreak = false;
        int i = 0;
        while (i < lines.length) {
            String line = lines[i];
            String trimmed = line.trim();
            Matcher m;
            if (trimmed.isEmpty()) {
                flushParagraph(paragraph);
                i++;
                continue;
            }
            if (trimmed.startsWith("```")) {
                flushParagraph(paragraph);
                StringBuilder code = new StringBuilder();
                i++;
                while (i < lines.length && !lines[i].trim().startsWith("```")) {
                    if (code.length() > 0) {
                        code.append('\n');
                    }
                    code.append(lines[i]);
                    i++;
                }
                i++;
                newBlock(false);
                int start = out.length();
                out.append(code);
                out.setSpan(new TypefaceSpan("monospace"), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                out.setSpan(new BackgroundColorSpan(0xFFEEEEEE), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                lastWasItem = false;
                continue;
            }
            if ((m = HEADING.matcher(trimmed)).matches()) {
                flushParagraph(paragraph);
                newBlock(false);
                int start = out.length();
                parseInline(m.group(2));
                int level = m.group(1).length();
                out.setSpan(new StyleSpan(Typeface.BOLD), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                out.setSpan(new RelativeSizeSpan(HEADING_SIZES[level - 1]), start, out.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                lastWasItem = false;
            } else if (RULE.matcher(line).matches()) {
                flushParagraph(paragraph);
                newBlock(false);
                int start = out.length();
                out.append("\u2014\u2014\u2014\u2014\u2014\u2014");
                out.setSpan(new android.text.style.ForegroundColorSpan(Color.LTGRAY), start, out.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                lastWasItem = false;
            } else if (trimmed.startsWith(">")) {
                flushParagraph(paragraph);
                newBlock(lastWasItem);
                int start = out.length();
                parseInline(trimmed.substring(1).trim());
                out.setSpan(new QuoteSpan(), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                lastWasItem = true;
            } else if ((m = BULLET.matcher(line)).matches()) {
                flushParagraph(paragraph);
                newBlock(lastWasItem);
                int start = out.length();
                parseInline(m.group(1));
                out.setSpan(new BulletSpan(), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                lastWasItem = true;
            } else if ((m = ORDERED.matcher(line)).matches()) {
                flushParagraph(paragraph);
                newBlock(lastWasItem);
                out.append(m.group(1)).append(". ");
                parseInline(m.group(2));
                lastWasItem = true;
            } else {
                if (paragraph.length() == 0) {
                    newBlock(false);
                } else {
                    // A line ending in two spaces breaks the line; otherwise lines join with a space.
                    paragraph.append(hardBreak ? '\n' : ' ');
                }
                paragraph.append(trimmed);
                hardBreak = line.endsWith("  ");
                lastWasItem = false;
            }
            i++;
        }
        flushParagraph(paragraph);
    }

    private void flushParagraph(StringBuilder paragraph) {
        if (paragraph.length() > 0) {
            parseInline(paragraph.toString());
            paragraph.setLength(0);
        }
    }

    /** Appends the inline markdown text to out, with its spans. */
    private void parseInline(String s) {
        int i = 0;
        int n = s.length();
        while (i < n) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < n && "\\`*_{}[]()#+-.!~>".indexOf(s.charAt(i + 1)) >= 0) {
                out.append(s.charAt(i + 1));
                i += 2;
                continue;
            }
            if (c == '!' && i + 1 < n && s.charAt(i + 1) == '[') {
                int[] link = findLink(s, i + 1);
                if (link != null) {
                    String src = s.substring(link[1], link[2]).trim();
                    int start = out.length();
                    out.append('\uFFFC');
                    out.setSpan(new ImageSpan(image(src), src), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    i = link[2] + 1;
                    continue;
                }
            }
            if (c == '[') {
                int[] link = findLink(s, i);
                if (link != null) {
                    String url = s.substring(link[1], link[2]).trim();
                    int space = url.indexOf(' ');
                    if (space > 0) {
                        url = url.substring(0, space);
                    }
                    int start = out.length();
                    parseInline(s.substring(i + 1, link[0]));
                    out.setSpan(new URLSpan(url), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    i = link[2] + 1;
                    continue;
                }
            }
            if (c == '`') {
                int end = s.indexOf('`', i + 1);
                if (end > i) {
                    int start = out.length();
                    out.append(s, i + 1, end);
                    out.setSpan(new TypefaceSpan("monospace"), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    i = end + 1;
                    continue;
                }
            }
            if ((c == '*' || c == '_' || c == '~') && i + 1 < n && s.charAt(i + 1) == c) {
                String mark = s.substring(i, i + 2);
                int end = s.indexOf(mark, i + 2);
                if (end > i + 2) {
                    int start = out.length();
                    parseInline(s.substring(i + 2, end));
                    Object span = c == '~' ? new StrikethroughSpan() : new StyleSpan(Typeface.BOLD);
                    out.setSpan(span, start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    i = end + 2;
                    continue;
                }
            }
            if ((c == '*' || c == '_') && i + 1 < n && !Character.isWhitespace(s.charAt(i + 1))) {
                int end = s.indexOf(c, i + 1);
                if (end > i + 1) {
                    int start = out.length();
                    parseInline(s.substring(i + 1, end));
                    out.setSpan(new StyleSpan(Typeface.ITALIC), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    i = end + 1;
                    continue;
                }
            }
            out.append(c);
            i++;
        }
    }

    /**
     * For "[text](target)" starting at open: the index of ']', the start of the target and the
     * index of ')'; null when the text there is no link.
     */
    private static int[] findLink(String s, int open) {
        int depth = 0;
        for (int j = open; j < s.length(); j++) {
            char c = s.charAt(j);
            if (c == '[') {
                depth++;
            } else if (c == ']') {
                depth--;
                if (depth == 0) {
                    if (j + 1 < s.length() && s.charAt(j + 1) == '(') {
                        int close = s.indexOf(')', j + 2);
                        if (close > 0) {
                            return new int[]{j, j + 2, close};
                        }
                    }
                    return null;
                }
            }
        }
        return null;
    }

    private Drawable image(String src) {
        Drawable d = imageGetter != null ? imageGetter.getDrawable(src) : null;
        if (d == null) {
            d = new ColorDrawable(Color.TRANSPARENT);
            d.setBounds(0, 0, 1, 1);
        }
        return d;
    }
}
