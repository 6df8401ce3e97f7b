package com.brabeza;

import net.sf.mpxj.common.RtfHelper;

/**
 * Task notes, which may be RTF, read as plain text.
 */
public class RtfText {
    private String text;

    public RtfText(String rtf) {
        if (null == rtf) {
            this.text = "";
        } else {
            // Only text beginning with "{\rtf" is stripped. Any other text is kept as it is.
            this.text = rtf.startsWith("{\\rtf") ? RtfHelper.strip(rtf) : rtf;
        }
    }

    public String getText() {
        return text;
    }
}
