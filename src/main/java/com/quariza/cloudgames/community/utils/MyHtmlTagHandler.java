/*
 * Adds colour and pixel-size spans to the text inside one named custom tag when passed to
 * Html.fromHtml as its tag handler. On an opening tag, handleTag reads the tag's color and size
 * attributes from the parser's private fields and pushes them, with the current output length as
 * the start, onto a stack. On the closing tag it pops that entry and spans from the recorded start
 * to the current end of the output. Because the stack is last-in-first-out, nested tags of the
 * same name each close their own range.
 */
package com.quariza.cloudgames.community.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Html.TagHandler for one custom tag (e.g. "myfont") carrying color and size attributes:
 * {@code <myfont color=#ffffff size=22px;>12</myfont>} colours the enclosed text and sets its size
 * in pixels. Html.fromHtml hands unknown tags over without their attributes, so they are read from
 * the parser's current element.
 */
public class MyHtmlTagHandler implements Html.TagHandler {
    /**
     * Compared ignoring case, so "MyFont" and "myfont" both match.
     */
    private final String tagName;
    /**
     * Pending opening tags, innermost on top; the stack lives as long as the handler, across
     * calls.
     */
    private final Deque<Open> opened = new ArrayDeque<>();

    public MyHtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!tagName.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            Attributes atts = attributes(xmlReader);
            // The output length at the opening tag is where the enclosed text will begin, since
            // the parser appends the text only after this call.
            opened.push(new Open(output.length(),
                    atts == null ? null : atts.getValue("color"),
                    atts == null ? null : atts.getValue("size")));
            return;
        }
        // A closing tag with no recorded opening tag is ignored.
        if (opened.isEmpty()) {
            return;
        }
        Open open = opened.pop();
        int end = output.length();
        // An empty tag, such as one closed right after opening, gets no span.
        if (open.start >= end) {
            return;
        }
        if (open.color != null && !open.color.isEmpty()) {
            try {
                // trim drops stray spaces around the value, so " #ff0000" still parses;
                // Color.parseColor takes #RRGGBB, #AARRGGBB or a colour name.
                output.setSpan(new ForegroundColorSpan(Color.parseColor(open.color.trim())),
                        open.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException ignored) {
                // not a colour the platform knows: the text keeps its colour
            }
        }
        if (open.size != null) {
            // Keeps only the digits, so "22px;" becomes "22" and the text is set to 22 pixels; a
            // value with no digits gets no size span.
            String digits = open.size.replaceAll("[^0-9]", "");
            if (!digits.isEmpty()) {
                output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(digits)), open.start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Returns null when the reader lacks these fields or they cannot be read; the tag then gets
     * neither span.
     */
    private static Attributes attributes(XMLReader xmlReader) {
        try {
            Field element = xmlReader.getClass().getDeclaredField("theNewElement");
            element.setAccessible(true);
            Object newElement = element.get(xmlReader);
            // No element is pending, so there are no attributes to read.
            if (newElement == null) {
                return null;
            }
            Field atts = newElement.getClass().getDeclaredField("theAtts");
            atts.setAccessible(true);
            return (Attributes) atts.get(newElement);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * One opening tag still waiting for its close: where its text starts and its raw color and
     * size values.
     */
    private static final class Open {
        final int start;
        final String color;
        final String size;

        Open(int start, String color, String size) {
            this.start = start;
            this.color = color;
            this.size = size;
        }
    }
}
